/*
 * Shows a button-style layout whose light image sweeps across it a fixed number of times after
 * inflation. onFinishInflate finds the text and light views, hides the light, and queues two
 * messages on a main-thread SweepHandler. Each message calls startSweep, which shows the light,
 * runs the translate animation and hides the light again when the animation ends. The XML
 * attribute start_anim_time sets the delay before the first sweep. onDetachedFromWindow removes
 * queued messages and cancels the running animation so nothing fires on a detached view.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;

import com.miui.zeus.mimo.sdk.R;

import java.lang.ref.WeakReference;

public class SweepLightBtn extends RelativeLayout {
    /**
     * Message code for a queued sweep; onDetachedFromWindow removes pending messages by this
     * value.
     */
    private static final int MSG_WHAT_ANIMATE = 10011;
    private TextView textView;
    /**
     * Delay in milliseconds before the first sweep, read from start_anim_time; stays 0 when the
     * single-argument constructor is used.
     */
    private int startAnimTime;
    private ImageView lightImage;
    private Animation animation;
    private SweepHandler handler;

    /**
     * Loads a fresh animation on every call and keeps it in the animation field, so
     * onDetachedFromWindow cancels the latest one; the end listener hides the light, so it is
     * visible only while a sweep runs.
     */
    public void startSweep() {
        // 开启动画,闪掠光片切换
        lightImage.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(getContext(), ResourceUtils.getAnimId("mimo_anim_trans_x"));
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getLightImage(SweepLightBtn.this) != null) {
                    getLightImage(SweepLightBtn.this).setVisibility(GONE);
                }
            }
        });
        lightImage.startAnimation(animation);
    }

    public static class SweepHandler extends Handler {
        /**
         * The weak reference lets the view be collected while messages are still queued;
         * handleMessage then drops them.
         */
        private final WeakReference<SweepLightBtn> activityRef;

        public SweepHandler(SweepLightBtn activity) {
            // Bound to the main looper so startSweep touches views on the UI thread.
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SweepLightBtn activity;
            if (null == activityRef) {
                return;
            }
            activity = activityRef.get();

            if (null == activity) {
                return;
            }
            if (msg.what == MSG_WHAT_ANIMATE) {
                activity.startSweep();
            }
        }
    }

    @Override
    public void clearAnimation() {
        if (lightImage != null) {
            lightImage.clearAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeMessages(MSG_WHAT_ANIMATE);
            handler = null;
        }
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        if (lightImage != null) {
            lightImage.clearAnimation();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_sweep_light_btn"));
        lightImage = (ImageView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_sweep_light_img"));
        lightImage.setVisibility(GONE);// 初始将蒙层视图隐藏
        handler = new SweepHandler(this);
        // Two sweeps 600 ms apart, e.g. startAnimTime 500 gives sweeps at 500 ms and 1100 ms after
        // inflation.
        handler.sendEmptyMessageDelayed(MSG_WHAT_ANIMATE, startAnimTime);
        handler.sendEmptyMessageDelayed(MSG_WHAT_ANIMATE, startAnimTime + 600);
    }

    public SweepLightBtn(Context context) {
        super(context);
    }

    public SweepLightBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SweepLightBtnView);
            startAnimTime = a.getInt(R.styleable.SweepLightBtnView_start_anim_time, 0);
            a.recycle();
        }
    }

    /**
     * Only usable after onFinishInflate, which is where textView is assigned.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public static ImageView getLightImage(SweepLightBtn sweepLightBtn) {
        return sweepLightBtn.lightImage;
    }
}
