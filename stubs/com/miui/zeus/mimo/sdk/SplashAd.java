// Stand-in for the Mimo ad SDK's splash ad (not served; no ad network is rebuilt): loads a plain
// picture ad from StandInAdService and puts it into the container. Once on screen it counts down
// SHOW_MS and is dismissed (or at once with its skip button).
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import mimo.internal.sdk.core.impl.ad.StandInAdService;

public class SplashAd {
    public static final int SHOW_MS = 5000;
    private View adView;
    private boolean dismissed;
    private final Runnable dismiss = this::dismiss;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMsg);

        void onAdRenderFailed();
    }

    public void loadAndShow(final ViewGroup container, String upId, final SplashAdListener listener) {
        this.listener = listener;
        StandInAdService.load(upId, false, new StandInAdService.Callback() {
            @Override
            public void onLoaded(BaseAdInfo adInfo) {
                listener.onAdLoaded();
                adView = StandInAdService.plainView(container.getContext(), adInfo, "跳过",
                        () -> {
                            listener.onAdShow();
                            adView.postDelayed(dismiss, SHOW_MS);
                        },
                        listener::onAdClick,
                        dismiss);
                container.addView(adView, new ViewGroup.LayoutParams(-1, -1));
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onAdLoadFailed(code, msg);
            }
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onAdDismissed();
        }
    }

    public void destroy() {
        if (adView != null) {
            adView.removeCallbacks(dismiss);
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView = null;
        }
    }
}
