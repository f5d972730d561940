/*
 * A bar showing a countdown value and a skip button with its divider, forwarding taps on either to
 * one listener. onFinishInflate looks up the children and attaches click handlers to the countdown
 * container and the skip text. Each handler reads the listener at click time through the static
 * getter, so a listener set after inflation still takes effect and taps with no listener are
 * dropped. hideSkip, showSkip and setCountDown act on the looked-up children, so they require
 * inflation to have finished.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

public class RewardSkipCountDownView extends LinearLayout {
    private TextView countDownView;
    private ViewGroup countDownContainer;
    private TextView skipView;
    private View skipDividerView;
    private CountDownClickListener itemClickListener;

    public RewardSkipCountDownView(Context context) {
        super(context);
    }

    public RewardSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardSkipCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static RewardSkipCountDownView inflate(ViewGroup container) {
        return (RewardSkipCountDownView) ViewUtils.inflate(container,
                ResourceUtils.getLayoutId("mimo_reward_skip_count_down_view"));
    }

    /**
     * The divider is hidden together with the skip text so no stray separator remains next to the
     * countdown.
     */
    public void hideSkip() {
        skipView.setVisibility(GONE);
        skipDividerView.setVisibility(GONE);
    }

    public void showSkip() {
        skipView.setVisibility(VISIBLE);
        skipDividerView.setVisibility(VISIBLE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        countDownView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_tv_count_down"));
        skipView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip"));
        skipDividerView = ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_diver"));
        // The container, not the number text, is the tap target and is registered with the
        // TYPE_COUNTDOWN click-area type.
        countDownContainer = (ViewGroup) ViewUtils.findView(this,
                ResourceUtils.getId("mimo_countdown_container"), ClickAreaType.TYPE_COUNTDOWN);
        countDownContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItemClickListener(RewardSkipCountDownView.this) != null) {
                    getItemClickListener(RewardSkipCountDownView.this).onCountDownClick(v);
                }
            }
        });
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItemClickListener(RewardSkipCountDownView.this) != null) {
                    getItemClickListener(RewardSkipCountDownView.this).onSkipClick(v);
                }
            }
        });
    }

    /**
     * Null or empty input shows "0" instead of a blank countdown.
     */
    public void setCountDown(String countDown) {
        if (TextUtils.isEmpty(countDown)) {
            countDownView.setText(String.valueOf(0));
        } else {
            countDownView.setText(countDown);
        }
    }


    public void setOnItemClickListener(CountDownClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns null when no listener has been set, which is why both click handlers check before
     * calling.
     */
    public static CountDownClickListener getItemClickListener(RewardSkipCountDownView rewardSkipCountDownView) {
        return rewardSkipCountDownView.itemClickListener;
    }

    /**
     * onCountDownClick receives the countdown container and onSkipClick receives the skip text
     * view.
     */
    public interface CountDownClickListener {
        void onCountDownClick(View view);

        void onSkipClick(View view);
    }

}
