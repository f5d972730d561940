// Stand-in for the AnyThink/TopOn SDK (not served): a splash that puts a plain view into the given
// container, reports show, then takes the view away again and reports dismiss.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATStandInAd;
import com.anythink.core.api.AdError;

public class ATSplashAd extends ATStandInAd {
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        super(placementId);
        this.listener = listener;
    }

    public void loadAd() {
        request();
    }

    public void show(Activity activity, ViewGroup container) {
        if (!takeForShow()) {
            listener.onNoAdError(new AdError("4003", "ad not ready"));
            return;
        }
        TextView view = new TextView(activity);
        view.setText("广告");
        container.addView(view);
        listener.onAdShow(info());
        MAIN.post(() -> {
            container.removeView(view);
            listener.onAdDismiss(info());
        });
    }

    @Override
    protected void onLoaded() {
        listener.onAdLoaded(false);
    }

    @Override
    protected void onLoadFail(AdError error) {
        listener.onNoAdError(error);
    }
}
