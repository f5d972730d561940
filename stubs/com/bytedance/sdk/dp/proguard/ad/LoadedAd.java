// Stand-in for a loaded reward ad of the content SDK (no ad network is rebuilt): show() reports
// its callbacks in the order a real one does (show, play, complete, reward, close).
package com.bytedance.sdk.dp.proguard.ad;

import android.content.Context;
import android.view.View;

import java.util.Map;

public class LoadedAd {
    public interface RewardAdListener {
        void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onAdClose();

        void onVideoError(int what, int extra);

        void onProgressUpdate(long position, long duration);

        void onSkippedVideo();

        void onVideoCached();

        void onAdShow(LoadedAd ad);

        void onAdClicked(View view, LoadedAd ad);

        void onAdCreativeClicked(View view, LoadedAd ad);

        void onVideoStart();

        void onVideoPause(long current, long duration);

        void onVideoResume();

        void onVideoComplete(long current);
    }

    private final AdRequestInfo request;
    private RewardAdListener listener;

    LoadedAd(AdRequestInfo request) {
        this.request = request;
    }

    public Map<String, Object> getExtras() {
        return request.extras;
    }

    public Object getMediaExtra() {
        return null;
    }

    public void setRewardListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void show(Context context) {
        if (listener == null) return;
        listener.onAdShow(this);
        listener.onVideoStart();
        listener.onVideoComplete(0);
        listener.onRewardVerify(true, 1, "解锁", 0, "");
        listener.onAdClose();
    }
}
