// Stand-in for the Mimo ad SDK's interstitial ad (not served; no ad network is rebuilt): loads a
// plain picture ad from StandInAdService and shows it through the SDK's own controller, the template
// one (InterstitialUIControllerNew) or the older InterstitialUIController for a template type that
// names an older layout (TemplateUtils).
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import mimo.internal.sdk.core.impl.ad.StandInAdService;
import sdk.ads.core.base.internal.util.TemplateUtils;

public class InterstitialAd {
    private BaseAdInfo adInfo;
    private InterstitialUIController olderController;
    private InterstitialUIControllerNew controller;

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int code, String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    public void loadAd(String upId, final InterstitialAdLoadListener listener) {
        StandInAdService.load(upId, false, new StandInAdService.Callback() {
            @Override
            public void onLoaded(BaseAdInfo loaded) {
                adInfo = loaded;
                listener.onAdRequestSuccess();
                listener.onAdLoadSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onAdLoadFailed(code, msg);
            }
        });
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        if (adInfo != null && TemplateUtils.getLayoutId(adInfo.getTemplateType()) != 0) {
            olderController = new InterstitialUIController();
            olderController.show(activity, adInfo, listener);
        } else {
            controller = new InterstitialUIControllerNew();
            controller.show(activity, adInfo, listener);
        }
    }

    public void destroy() {
        if (olderController != null) {
            olderController.destroy();
        }
        if (controller != null) {
            controller.destroy();
        }
    }
}
