/*
 * Inflates the dialog layout that offers to abandon or continue the reward video. It binds the two
 * buttons once inflation finishes and lets the caller attach a click listener to each.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;

public class RewardVideoTipsView extends LinearLayout {
    private TextView abandonBtn;
    private TextView continueBtn;

    public RewardVideoTipsView(Context context) {
        super(context);
    }

    public RewardVideoTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardVideoTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Build the view with one of these inflate methods: the buttons are bound only in
     * onFinishInflate, and the cast needs the inflated result to be this class.
     */
    public static RewardVideoTipsView inflate(Context context) {
        return (RewardVideoTipsView) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_reward_video_tips_dialog"));
    }

    public static RewardVideoTipsView inflate(ViewGroup parent) {
        return (RewardVideoTipsView) ViewUtils.inflate(parent, ResourceUtils.getLayoutId("mimo_reward_video_tips_dialog"));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both setters below dereference these fields, so the layout must contain both ids and
        // inflation must have finished before either setter is called.
        abandonBtn = findViewById(ResourceUtils.getId("mimo_reward_video_abandon"));
        continueBtn = findViewById(ResourceUtils.getId("mimo_reward_video_continue"));
    }

    public void setClickAbandonBtn(OnClickListener listener) {
        abandonBtn.setOnClickListener(listener);
    }

    /**
     * Attaches the listener to continueBtn, the view found under mimo_reward_video_continue.
     */
    public void setContinueCancelBtn(OnClickListener listener) {
        continueBtn.setOnClickListener(listener);
    }

}
