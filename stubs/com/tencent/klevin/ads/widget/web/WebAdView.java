// Stand-in for the Klevin ad SDK's web ad page contract (not served).
package com.tencent.klevin.ads.widget.web;

import android.view.View;

import com.tencent.klevin.ads.widget.render.OnRenderTimeoutListener;

public interface WebAdView {
    interface Listener {
        void onAdReady();

        void onAdLoadFailed(int errorCode, String errorMessage);

        /** 0 a tap on the ad, else a tap on its close button. */
        void onClickAd(int type);

        void onAdImpression();

        void onClickClose();
    }

    void setTimeout(long timeoutMillis);

    void setRenderListener(OnRenderTimeoutListener listener);

    void loadData(String html);

    void setBaseUrl(String baseUrl);

    void load();

    View getWebView();

    void destroy();
}
