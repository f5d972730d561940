// Stand-in for the AnyThink/TopOn SDK (not served): a native ad rendered as one plain view in the
// given container; a click on it is reported as an ad click.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATStandInAd;
import com.anythink.core.api.AdError;

public class ATNative extends ATStandInAd {
    private final Context context;
    private final ATNativeListener listener;

    public ATNative(Context context, String placementId, ATNativeListener listener) {
        super(placementId);
        this.context = context;
        this.listener = listener;
    }

    public void makeAdRequest() {
        request();
    }

    public void renderAdContainer(ViewGroup container) {
        if (!takeForShow()) {
            listener.onNativeAdLoadFail(new AdError("4003", "ad not ready"));
            return;
        }
        TextView view = new TextView(context);
        view.setText("广告");
        view.setOnClickListener(v -> listener.onAdClicked(info()));
        container.removeAllViews();
        container.addView(view);
        listener.onAdImpressed(info());
        listener.onAdVideoStart();
        listener.onAdVideoProgress(100);
        listener.onAdVideoEnd();
    }

    @Override
    protected void onLoaded() {
        listener.onNativeAdLoaded();
    }

    @Override
    protected void onLoadFail(AdError error) {
        listener.onNativeAdLoadFail(error);
    }
}
