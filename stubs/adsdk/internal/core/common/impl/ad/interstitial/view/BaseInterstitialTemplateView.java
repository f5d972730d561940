// Stand-in for the Mimo ad SDK's internals (not served): the base of the interstitial templates. Once
// inflated it runs the templates' hooks in turn (find views, bind them, outline, corners, ready);
// onShow runs when the template goes on screen and onViewReleased when it leaves.
package adsdk.internal.core.common.impl.ad.interstitial.view;

import android.content.Context;
import android.util.AttributeSet;

import mimo.sdk.internal.core.lib.ad.template.render.TemplateView;

public abstract class BaseInterstitialTemplateView extends TemplateView {

    public BaseInterstitialTemplateView(Context context) {
        super(context);
    }

    public BaseInterstitialTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseInterstitialTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        bindViews();
        setClipChildren(shouldClipContent());
        setupOutline();
        applyRoundedCorners();
        onViewReady();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onViewReleased();
    }

    public void initViews() {
    }

    public void bindViews() {
    }

    public void onViewReady() {
    }

    public void onViewReleased() {
    }

    public void onShow() {
    }

    public void setupOutline() {
    }

    public void applyRoundedCorners() {
    }

    public boolean shouldClipContent() {
        return true;
    }
}
