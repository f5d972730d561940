/*
 * Static entry points into the live plugin for initialization and card-style views. initLive hands
 * the host application, a signature, a parameter builder and a callback to LivePluginHelper.
 * getFollowListView asks the plugin's room service for a follow-list view built with the host
 * context, and DPLiveInnerBridge keeps the result.
 */
package com.bytedance.sdk.dp.live.vod;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bytedance.android.live.base.api.IBaseHorizontalLiveListView;
import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.openliveplugin.LivePluginHelper;
import com.bytedance.sdk.dp.utils.HostContext;

public class TTLiveCardHelper {

    public static void initLive(String sign, ILiveHostContextParam.Builder paramsBuilder,
                                ILiveInitCallback initCallback) {
        // HostContext.getContext() must return an Application instance, or this cast throws
        // ClassCastException before the plugin is called.
        LivePluginHelper.initLive((Application) HostContext.getContext(), sign, paramsBuilder, initCallback);
    }

    public static View getLiveCardView(Context context, int width, int height) {
        return null;
    }

    public static void bindRoom(View cardView, String enterFromMerge, String enterMethod,
                                String categoryName, String groupId, boolean previewStreaming, boolean previewLive,
                                boolean previewAudio) {
    }

    public static void startPreview(View cardView) {
    }

    public static void stopPreview(View cardView, boolean fromClick) {
    }

    public static boolean enablePreview(View cardView) {
        return false;
    }

    public static IBaseHorizontalLiveListView getFollowListView(String enterFromMerge) {
        // Null when the plugin has no room service yet, which DPLiveInnerBridge turns into a null
        // follow-list view.
        IOuterLiveRoomService liveRoomService = LivePluginHelper.getLiveRoomService();
        if (liveRoomService != null) {
            Bundle params = new Bundle();
            params.putString("enter_from_merge", enterFromMerge);
            // The host context is used rather than any caller context, and the third argument is
            // passed as null.
            return liveRoomService.makeFollowListView(HostContext.getContext(), params, null);
        }
        return null;
    }

}
