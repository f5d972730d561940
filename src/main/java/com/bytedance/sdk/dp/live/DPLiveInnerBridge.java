/*
 * Implements DrawRoomService by routing live-room, follow-list and preview-card calls to the live
 * plugin helpers and to LiveRoomManager. init must run first: it stores the live config, which
 * alone decides isLive, then initializes ConfigManager and LiveRoomManager in that order. Almost
 * every view and preview method first checks LiveRoomManager's initialized flag and returns null,
 * false or nothing when it is unset. The follow-list view created last is kept in a field, and
 * refresh and both listener setters act only on that view.
 */
package com.bytedance.sdk.dp.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bytedance.android.live.base.api.IBaseHorizontalLiveListView;
import com.bytedance.android.live.base.api.callback.Callback;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.ILiveListener;
import com.bytedance.sdk.dp.core.DevInfo;
import com.bytedance.sdk.dp.live.vod.LivePreviewCoverView;
import com.bytedance.sdk.dp.live.vod.TTLiveCardHelper;
import com.bytedance.sdk.dp.live.vod.TTLiveHelper;
import com.bytedance.sdk.dp.proguard.token.TokenManager;
import com.bytedance.sdk.dp.proguard.liveroom.LiveRoomManager;
import com.bytedance.sdk.dp.proguard.config.ConfigManager;
import com.bytedance.sdk.dp.proguard.liveapi.DrawRoomService;
import com.bytedance.sdk.dp.proguard.liveapi.PreviewCoverView;
import com.bytedance.sdk.dp.proguard.liveapi.ValueCallback;

public final class DPLiveInnerBridge implements DrawRoomService {

    /**
     * Set by each getFollowListView call made after initialization, including to null when the
     * helper returns none; later refresh and listener calls do nothing while it is null.
     */
    private IBaseHorizontalLiveListView mLiveListView;

    @Override
    public boolean isLive() {
        // Depends only on init having stored a config, not on LiveRoomManager finishing its own
        // initialization; isLiveInitialized reports that instead.
        return DevInfo.sLiveConfig != null;
    }

    @Override
    public void init(DPSdkConfig.LiveConfig config, Context context) {
        // Stored before the managers initialize, so isLive reports true from here on even if one
        // of the following calls throws.
        DevInfo.sLiveConfig = config;
        ConfigManager.getInstance().init();
        LiveRoomManager.INSTANCE.init(context);
    }

    @Override
    public boolean isLiveInitialized() {
        return LiveRoomManager.INSTANCE.isInitialized();
    }

    @Override
    public void prepareLive(final ILiveListener listener) {
        // Listeners are registered under a tag; this path uses live_card, while
        // registerLiveListener uses developer_register.
        LiveRoomManager.INSTANCE.registerListener(listener, "live_card");
    }

    @Override
    public void enterRoomWithDraw() {
        LiveRoomManager.INSTANCE.enterRoomWithDraw();
    }

    @Override
    public View getFollowListView(String enterFromMerge) {
        if (!isLiveInitialized()) {
            return null;
        }
        // Replaces any previously kept list view, so refresh and the listener setters afterwards
        // target only this newest one.
        mLiveListView = TTLiveCardHelper.getFollowListView(enterFromMerge);
        if (mLiveListView != null) {
            return mLiveListView.self();
        }
        return null;
    }

    @Override
    public void refreshFollowListView() {
        if (!isLiveInitialized()) {
            return;
        }
        if (mLiveListView != null) {
            mLiveListView.refresh();
        }
    }

    @Override
    public void setFollowListViewEmptyListener(final ValueCallback<Boolean> callback) {
        if (!isLiveInitialized()) {
            return;
        }
        if (mLiveListView != null) {
            // Adapts the plugin's untyped callback by casting its argument to Boolean before
            // handing it to the caller's ValueCallback.
            mLiveListView.setEmptyListener(new Callback() {
                @Override
                public void invoke(Object empty) {
                    callback.onResult((Boolean) empty);
                }
            });
        }
    }

    @Override
    public void setFollowListViewErrorListener(final ValueCallback<Boolean> callback) {
        if (!isLiveInitialized()) {
            return;
        }
        if (mLiveListView != null) {
            mLiveListView.setErrorListener(new Callback() {
                @Override
                public void invoke(Object errorOrNot) {
                    callback.onResult((Boolean) errorOrNot);
                }
            });
        }
    }

    @Override
    public View getLiveCardView(Context context, int width, int height) {
        if (!isLiveInitialized()) {
            return null;
        }
        return TTLiveCardHelper.getLiveCardView(context, width, height);
    }

    @Override
    public void bindRoom(View cardView, String enterFromMerge, String enterMethod, String categoryName, String groupId, boolean previewStreaming, boolean previewLive, boolean previewAudio) {
        if (!isLiveInitialized()) {
            return;
        }
        TTLiveCardHelper.bindRoom(cardView, enterFromMerge, enterMethod, categoryName, groupId, previewStreaming, previewLive, previewAudio);
    }

    @Override
    public void startPreview(View cardView) {
        if (!isLiveInitialized()) {
            return;
        }
        TTLiveCardHelper.startPreview(cardView);
    }

    @Override
    public void stopPreview(View cardView, boolean fromClick) {
        if (!isLiveInitialized()) {
            return;
        }
        TTLiveCardHelper.stopPreview(cardView, fromClick);
    }

    public boolean enablePreview(View cardView) {
        if (!isLiveInitialized()) {
            return false;
        }
        return TTLiveCardHelper.enablePreview(cardView);
    }

    @Override
    public PreviewCoverView makePreviewCoverView(Context context, String enterFromMerge, String enterMethod) {
        if (!isLiveInitialized()) {
            return null;
        }
        // Both values go to the plugin in a Bundle under the keys enter_from_merge and
        // enter_method; null strings are stored as given.
        Bundle params = new Bundle();
        params.putString("enter_from_merge", enterFromMerge);
        params.putString("enter_method", enterMethod);
        // Wraps the plugin's cover view so callers see only the PreviewCoverView interface.
        return new LivePreviewCoverView(TTLiveHelper.makePreviewCoverView(context, params));
    }

    @Override
    public boolean isLiveInited() {
        // Gives the same answer as isLiveInitialized; both names are part of the DrawRoomService
        // interface.
        return isLiveInitialized();
    }

    @Override
    public boolean isFirstLaunch() {
        return LiveRoomManager.INSTANCE.isFirstLaunch();
    }

    @Override
    public void setPersonalRec(boolean personalRec) {
        LiveRoomManager.INSTANCE.setPersonalRec(personalRec);
    }

    @Override
    public void registerLiveListener(ILiveListener listener) {
        // Same registration as prepareLive, but tagged developer_register.
        LiveRoomManager.INSTANCE.registerListener(listener, "developer_register");
    }

    @Override
    public void onTokenRefresh() {
        // Forwards to TokenManager with no initialization check.
        TokenManager.INSTANCE.onTokenRefresh();
    }
}
