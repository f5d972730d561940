/*
 * Adapts the Mimo SplashAd to the framework's splash contract, in which the SDK loads and renders
 * in one step. After the unit_id check and SDK init, loadAndShowSplash has the SplashAd load and
 * show into a FrameLayout that the adapter owns and has not yet attached; onAdLoaded then marks
 * the ad ready. show later attaches that container to the host's container and reports the
 * impression itself. It also sets shown, so that the SDK's dismissal is reported at most once per
 * show. Render failures are reported through the impression listener as show failures.
 */
package com.anythink.network.mimo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.miui.zeus.mimo.sdk.SplashAd;

import java.util.Map;

public class MimoATSplashAdapter extends CustomSplashAdapter {


    private final String logTag = getClass().getSimpleName();
    private String placementId = "";

    private SplashAd splashAd;
    private ViewGroup splashContainer;
    private boolean adReady = false;

    /**
     * Guards the dismiss report: true from show until the first dismissal is reported.
     */
    private boolean shown = false;

    private SplashAd.SplashAdListener splashListener = new SplashAd.SplashAdListener() {

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdClick() {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            // A dismissal is forwarded only while shown is true, and clearing the flag first means
            // a repeated onAdDismissed, or one arriving before show, is ignored.
            if (mImpressionListener != null && shown) {
                shown = false;
                mImpressionListener.onSplashAdDismiss();
            }
        }

        @Override
        public void onAdLoaded() {
            adReady = true;
            // A fresh load resets shown, so a dismissal from an earlier show cannot be reported
            // against this ad.
            shown = false;
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onAdLoadFailed(int code, String msg) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(code + "", msg);
            }
        }

        @Override
        public void onAdRenderFailed() {

            Log.e(logTag, "Mimo Callback onAdRenderFailed()");

            // Dismiss type 99 is recorded before the show failure is reported, so the framework
            // can read it when handling that failure.
            mDismissType = 99;
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode("4006", "", "onAdRenderFailed"));
            }
        }
    };


    private void loadAndShowSplash(final Context context) {

        if (splashAd == null) {
            splashAd = new SplashAd();
        }
        // The container is created once from the load's context and reused by later loads until
        // destory clears it.
        if (splashContainer == null) {
            splashContainer = new FrameLayout(context);


        }
        // The SDK renders into the detached container, which becomes visible only when show adds
        // it to the host's layout.
        splashAd.loadAndShow(splashContainer, placementId, splashListener);
    }


    @Override
    public void show(Activity activity, ViewGroup container) {

        // The container fills the host on both axes; Android's addView throws if the view already
        // has a parent, so it must be detached from any earlier host before a second show.
        container.addView(splashContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Readiness is cleared as soon as the ad is shown, so each loaded splash serves one show.
        adReady = false;
        shown = true;

        if (mImpressionListener != null) {
            mImpressionListener.onSplashAdShow();
        }
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        placementId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");

        if (TextUtils.isEmpty(placementId)) {

            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "unit_id is empty!");
            }
            return;
        }

        MimoATInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                try {

                    loadAndShowSplash(context);

                } catch (Throwable e) {
                    e.printStackTrace();

                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", "Mimo: startLoadAd error, " + e.getMessage());
                    }

                }

            }

            @Override
            public void onFail(String error) {

                if (mLoadListener != null) {

                    mLoadListener.onAdLoadError("", error);
                }
            }
        });

    }

    @Override
    public void destory() {
        if (splashAd != null) {
            splashAd.destroy();
            // Both references are cleared so the next load builds a new SplashAd and container;
            // the container is cleared only when a SplashAd existed.
            splashContainer = null;
            splashAd = null;
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return MimoATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return MimoATInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean isAdReady() {
        return adReady;
    }
}
