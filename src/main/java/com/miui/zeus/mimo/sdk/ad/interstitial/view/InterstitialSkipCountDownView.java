/*
 * Shows an interstitial ad's countdown text next to a skip button and its divider, and is created
 * by inflating a layout through from(parent). onFinishInflate looks up the three children and
 * sends taps on the countdown and skip views to one shared ClickListener. hideSkip and showSkip
 * switch the skip button and its divider together. The child fields stay null until inflation
 * finishes, so hideSkip, showSkip and setCountDown must only be called on an inflated instance.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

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

public class InterstitialSkipCountDownView extends LinearLayout {
    private TextView countDownView;
    private TextView skipView;
    private ClickListener clickListener;
    private View skipDividerView;

    public InterstitialSkipCountDownView(Context context) {
        super(context);
    }

    public InterstitialSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialSkipCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static InterstitialSkipCountDownView from(ViewGroup parent) {
        return (InterstitialSkipCountDownView) ViewUtils.inflateInto(parent, ResourceUtils.getLayoutId("mimo_interstitial_skip_count_down_view"));
    }

    /**
     * Hides the divider along with the skip button so no separator is left beside the countdown;
     * GONE also frees their space in the row.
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
        countDownView = (TextView) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_tv_count_down"), ClickAreaType.TYPE_COUNTDOWN);
        skipView = (TextView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_skip"));
        skipDividerView = ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_skip_diver"));

        // Both handlers read the listener field when the tap happens, so setOnItemClickListener
        // may be called before or after inflation. While no listener is set, taps are dropped.
        countDownView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCountDownClick(v);
                }
            }
        });

        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSkipClick(v);
                }

            }
        });
    }

    /**
     * Null or empty text shows 0 instead of a blank countdown. Any other string, for example "5",
     * is shown as given and is never parsed.
     */
    public void setCountDown(String countDown) {
        if(TextUtils.isEmpty(countDown)){
            countDownView.setText(String.valueOf(0));
        }else{
            countDownView.setText(countDown);
        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the tapped view for each of the two tappable children; one instance handles both,
     * set through setOnItemClickListener.
     */
    public interface ClickListener {
        void onCountDownClick(View v);

        void onSkipClick(View v);
    }
}
