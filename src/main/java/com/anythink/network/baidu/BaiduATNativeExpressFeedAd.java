/*
 * Wraps a Baidu express feed ad response as a native ad for the mediation layer. The constructor
 * derives an interaction type from the response. prepare() attaches listeners, asks the response
 * to render, and moves its ad view into a private FrameLayout. getAdMediaView() returns that
 * FrameLayout. Click, exposure and dislike callbacks are forwarded as notify calls, and destroy()
 * empties and drops the container.
 */
package com.anythink.network.baidu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.baidu.mobads.sdk.api.ExpressResponse;

public class BaiduATNativeExpressFeedAd extends CustomNativeAd {

    private final Context context;
    private final ExpressResponse expressResponse;
    private FrameLayout mediaContainer;

    public BaiduATNativeExpressFeedAd(final Context context, ExpressResponse expressResponse) {
        this.context = context;
        this.expressResponse = expressResponse;
        mediaContainer = new FrameLayout(context);
        // Maps Baidu's ad action type to the native interaction type
        int interactionType = 0;
        // Action types 1 and 2 swap values and 3 is kept, so action type 2 yields 1. Any other
        // value leaves 0.
        switch (expressResponse.getAdActionType()) {
            case 1:
                interactionType = 2;
                break;
            case 2:
                interactionType = 1;
                break;
            case 3:
                interactionType = 3;
                break;
        }
        setNativeInteractionType(interactionType);
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        if (expressResponse == null) {
            return;
        }
        // Listeners are set inside before render() is called, and this runs again on every
        // prepare() call.
        bindListenersAndRender(expressResponse);
        View expressView = expressResponse.getExpressAdView();
        // destroy() nulls the container, so a prepare() after destroy() builds a fresh one.
        if (mediaContainer == null) {
            mediaContainer = new FrameLayout(context);
        }
        // Clearing first keeps at most one ad view in the container across repeated prepare()
        // calls.
        if (mediaContainer.getChildCount() > 0) {
            mediaContainer.removeAllViews();
        }

        if (expressView != null) {
            // A View may have only one parent, and addView throws IllegalStateException if the
            // view is still attached elsewhere, so it is detached first.
            ViewParent viewParent = expressView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(expressView);
            }
            mediaContainer.addView(expressView);
        }
    }

    @Override
    public View getAdMediaView(Object... object) {
        // Yields null only between destroy() and the next prepare().
        return mediaContainer != null ? mediaContainer : null;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mediaContainer != null) {
            mediaContainer.removeAllViews();
            mediaContainer = null;
        }
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    private void bindListenersAndRender(ExpressResponse expressResponse) {
        // Only onAdClick and onAdExposed reach the mediation layer; the union-click and render
        // callbacks do nothing.
        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdUnionClick() {
            }

            @Override
            public void onAdClick() {
                notifyAdClicked();
            }

            @Override
            public void onAdExposed() {
                notifyAdImpression();
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {

            }

            @Override
            public void onAdRenderFail(View view, String reason, int errorCode) {

            }
        });

        expressResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeWindowShow() {
            }

            @Override
            public void onDislikeItemClick(String s) {
                // Whatever reason string is chosen, a single dislike click is reported and the
                // string itself is not passed on.
                notifyAdDislikeClick();
            }

            @Override
            public void onDislikeWindowClose() {

            }
        });
        expressResponse.render();
    }
}
