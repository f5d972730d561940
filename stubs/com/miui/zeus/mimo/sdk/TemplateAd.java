// Stand-in for the Mimo ad SDK's template (express) ad (not served; no ad network is rebuilt): loads a
// plain picture ad from StandInAdService and renders it into the given container until its close
// button.
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import mimo.internal.sdk.core.impl.ad.StandInAdService;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

public class TemplateAd {
    private BaseAdInfo adInfo;
    private View adView;

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String msg);
    }

    public void load(String upId, final TemplateAdLoadListener listener) {
        StandInAdService.load(upId, false, new StandInAdService.Callback() {
            @Override
            public void onLoaded(BaseAdInfo loaded) {
                adInfo = loaded;
                listener.onAdLoaded();
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onAdLoadFailed(code, msg);
            }
        });
    }

    public void show(FrameLayout container, final TemplateAdInteractionListener listener) {
        adView = StandInAdService.plainView(container.getContext(), adInfo, "关闭", listener::onAdShow, listener::onAdClick, () -> {
            destroy();
            listener.onAdDismissed();
        });
        container.addView(adView, new FrameLayout.LayoutParams(-1, DimenUtils.dpToPx(container.getContext(), 180)));
    }

    public void destroy() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
