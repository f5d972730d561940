// Stand-in for the content SDK's live service contract (its own code is not in the tree), which
// DPLiveInnerBridge fills: the public live service and the live room entry, with the live views.
package com.bytedance.sdk.dp.proguard.liveapi;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.IDPLiveService;
import com.bytedance.sdk.dp.ILiveListener;

public interface DrawRoomService extends IDPLiveService, com.bytedance.sdk.dp.proguard.live.DrawRoomService {
    boolean isLive();

    void init(DPSdkConfig.LiveConfig config, Context context);

    boolean isLiveInitialized();

    void prepareLive(ILiveListener listener);

    View getFollowListView(String enterFromMerge);

    void refreshFollowListView();

    void setFollowListViewEmptyListener(ValueCallback<Boolean> callback);

    void setFollowListViewErrorListener(ValueCallback<Boolean> callback);

    View getLiveCardView(Context context, int width, int height);

    void bindRoom(View cardView, String enterFromMerge, String enterMethod, String categoryName, String groupId,
                  boolean previewStreaming, boolean previewLive, boolean previewAudio);

    void startPreview(View cardView);

    void stopPreview(View cardView, boolean fromClick);

    PreviewCoverView makePreviewCoverView(Context context, String enterFromMerge, String enterMethod);

    void onTokenRefresh();
}
