/*
 * Button-like layout whose looping animator pulses a hand image and the label text to suggest a
 * tap. onFinishInflate looks up the views and builds and starts the animator; attaching restarts
 * it if stopped, and detaching cancels it. The animation work happens as a side effect inside a
 * custom interpolator, which on every frame resizes the hand and text and toggles the label's
 * ripple state. startHandGuide and stopHandGuide show or hide the hand and run or cancel that same
 * animator.
 */
package com.miui.zeus.mimo.sdk.view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;

public class HandGuideBtn extends RelativeLayout {
    private ValueAnimator animator;
    private TextView contentText;
    private ImageView handImage;

    public HandGuideBtn(Context context) {
        this(context, (AttributeSet) null);
    }

    public HandGuideBtn(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Static accessors the anonymous interpolator uses to reach the private views.
     */
    public static ImageView getHandImage(HandGuideBtn handGuideBtn) {
        return handGuideBtn.handImage;
    }

    public static TextView getContentText(HandGuideBtn handGuideBtn) {
        return handGuideBtn.contentText;
    }

    /**
     * Builds a new 500 ms animator from 0 to 1 with repeat count -1 and repeat mode 1; callers
     * start it themselves.
     */
    private ValueAnimator getAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        valueAnimator.setRepeatCount(-1);
        valueAnimator.setRepeatMode(1);
        valueAnimator.setDuration(500);
        // Shrinks the hand and text and shows the pressed ripple during part of each cycle.
        valueAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                float scale = 1.0f;
                if (((double) input) < 0.5d) {
                    double value = (double) input;
                } else if (((double) input) != 0.5d) {
                    double value = (double) input;
                }
                // Only inputs above 0.5 and up to 0.82 get scale 0.9; at 500 ms per cycle that is
                // roughly 250 ms to 410 ms in, and every other input keeps 1.0.
                if (((double) input) > 0.5d && ((double) input) <= 0.82d) {
                    scale = 0.9f;
                }
                HandGuideBtn.getHandImage(HandGuideBtn.this).setScaleX(scale);
                HandGuideBtn.getHandImage(HandGuideBtn.this).setScaleY(scale);
                // Text size moves between 16 and 14.4 (16 * 0.9) in unit 1, in step with the hand.
                HandGuideBtn.getContentText(HandGuideBtn.this).setTextSize(1, scale * 16.0f);
                // The ripple state is set only on API 21 and up, and a label background of any
                // other type is left alone.
                if (Build.VERSION.SDK_INT >= 21) {
                    Drawable background = HandGuideBtn.getContentText(HandGuideBtn.this).getBackground();
                    if (background instanceof RippleDrawable) {
                        RippleDrawable rippleDrawable = (RippleDrawable) background;
                        // Exact float comparison holds because scale is only ever assigned the
                        // literals 1.0f or 0.9f.
                        if (scale == 0.9f) {
                            rippleDrawable.setState(new int[]{16842919, 16842910});
                        } else {
                            rippleDrawable.setState(new int[]{16842910});
                        }
                    }
                }
                // Returns the input unchanged, so timing stays linear and the interpolator acts
                // only through its side effects.
                return input;
            }
        });
        return valueAnimator;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ValueAnimator valueAnimator = this.animator;
        // Restarts the loop after a detach cancelled it; skipped before inflation, when no
        // animator exists yet.
        if (valueAnimator != null && !valueAnimator.isRunning()) {
            this.animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    @Override
    public void onFinishInflate() {
        // The animator starts as soon as the view is inflated, so the guide runs by default until
        // stopHandGuide is called.
        super.onFinishInflate();
        this.contentText = (TextView) ViewUtils.findView((View) this, ResourceUtils.getId("mimo_btn_content"));
        this.handImage = (ImageView) ViewUtils.findView((View) this, ResourceUtils.getId("mimo_hand_img"));
        ValueAnimator newAnimator = getAnimator();
        this.animator = newAnimator;
        newAnimator.start();
    }

    /**
     * Needs onFinishInflate to have run, since contentText is only set there.
     */
    public void setText(CharSequence charSequence) {
        this.contentText.setText(charSequence);
    }

    public void startHandGuide() {
        // Builds an animator if none exists; otherwise restarts the one stopHandGuide cancelled.
        if (this.animator == null) {
            this.animator = getAnimator();
        }
        ImageView imageView = this.handImage;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        this.animator.start();
    }

    /**
     * Hides the hand and cancels the loop but keeps the animator, so a later startHandGuide or
     * attach can run it again.
     */
    public void stopHandGuide() {
        ImageView imageView = this.handImage;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
            this.animator.removeAllListeners();
        }
    }
}
