/*
 * Wraps a Mimo template ad, which the SDK renders itself, into an empty FrameLayout that this
 * class creates. The host fetches that container through getAdMediaView, and prepare then asks the
 * TemplateAd to show into it. Show, click and dismiss callbacks are forwarded as framework
 * notifications, and a dismissed flag set on dismissal suppresses any later click reports.
 */
package com.anythink.network.mimo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.miui.zeus.mimo.sdk.TemplateAd;

public class MimoATNativeExpressAd extends CustomNativeAd {

    private Context appContext;
    private FrameLayout container;
    private TemplateAd templateAd;
    private boolean dismissed = false;

    protected MimoATNativeExpressAd(Context context, TemplateAd templateAd) {
        appContext = context.getApplicationContext();
        this.templateAd = templateAd;

        // Full width with wrap-content height, so the rendered template decides the height.
        container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dismissed = false;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getAdMediaView(Object... object) {
        return container;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo atNativePrepareInfo) {
        templateAd.show(container, new TemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdShow() {
                notifyAdImpression();
            }

            @Override
            public void onAdClick() {
                // clicks after dismissal are not reported
                if (!dismissed) {
                    notifyAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                // The flag is set before the dislike notification, so any click that arrives
                // afterwards is dropped.
                dismissed = true;
                notifyAdDislikeClick();
            }

            @Override
            public void onAdRenderFailed(int i, String s) {

            }
        });
    }
}
