/*
 * Calls into the live plugin's room service to make preview cover views and for enterRoomWithDraw,
 * logging and doing nothing else when the service is not available yet.
 */
package com.bytedance.sdk.dp.live.vod;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.android.live.base.api.ILiveOuterPreviewCoverView;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.IOuterLiveService;
import com.bytedance.android.openliveplugin.LivePluginHelper;
import com.bytedance.sdk.dp.utils.LG;

public class TTLiveHelper {

    public static ILiveOuterPreviewCoverView makePreviewCoverView(
            Context context, Bundle params) {
        try {
            // The service is cast to IOuterLiveService; a failed cast, like any other exception
            // here, is caught, printed, and turned into a null return.
            IOuterLiveService liveRoomService = (IOuterLiveService) LivePluginHelper.getLiveRoomService();
            if (liveRoomService == null) {
                LG.d("Live room service not ready.");
                return null;
            }
            return liveRoomService.makePreviewCoverView(context, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void enterRoomWithDraw() {
        // Unlike makePreviewCoverView, exceptions thrown by the plugin here are not caught.
        IOuterLiveRoomService liveRoomService = LivePluginHelper.getLiveRoomService();
        if (liveRoomService != null) {
            liveRoomService.enterRoomWithDraw();
        } else {
            LG.d("Live room service not ready.");
        }
    }

}
