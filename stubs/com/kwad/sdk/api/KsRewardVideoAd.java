// Stand-in for the Kuaishou ad SDK (not bundled; no ad network is rebuilt): a rewarded video that is shown once:
// it reports start, play end, reward and close, in that order, on the main thread.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsRewardVideoAd {
    public static final int ECPM = 1250;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long duration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int rewardType);
    }

    private RewardAdInteractionListener listener;
    private boolean enabled = true;

    public int getECPM() {
        return ECPM;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** A second play is never offered here. */
    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (!enabled) return;
        enabled = false;
        RewardAdInteractionListener shown = listener;
        if (shown == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            shown.onVideoPlayStart();
            shown.onVideoPlayEnd();
            shown.onRewardVerify();
            shown.onPageDismiss();
        });
    }
}
