// Stand-in for the Kuaishou ad SDK (not bundled; no ad network is rebuilt): loads fill on the main thread with
// the number of ads that the scene asks, unless the position id is not above 0 ("no fill").
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public static final int ERROR_NO_FILL = 40003;

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    private interface Fill<T> {
        T make();
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        main.post(() -> {
            if (scene.getPosId() <= 0) {
                listener.onError(ERROR_NO_FILL, "no fill");
                return;
            }
            List<KsRewardVideoAd> ads = fill(1, KsRewardVideoAd::new);
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        main.post(() -> {
            if (scene.getPosId() <= 0) {
                listener.onError(ERROR_NO_FILL, "no fill");
            } else {
                listener.onNativeAdLoad(fill(scene.getAdNum(), KsNativeAd::new));
            }
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        main.post(() -> {
            if (scene.getPosId() <= 0) {
                listener.onError(ERROR_NO_FILL, "no fill");
            } else {
                listener.onFeedAdLoad(fill(scene.getAdNum(), KsFeedAd::new));
            }
        });
    }

    /**
     * Ads are made locally, and at least one is always returned even when adNum is zero or
     * negative, whereas the SDK requests its ads from its servers.
     */
    private static <T> List<T> fill(int count, Fill<T> fill) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(count, 1); i++) ads.add(fill.make());
        return ads;
    }
}
