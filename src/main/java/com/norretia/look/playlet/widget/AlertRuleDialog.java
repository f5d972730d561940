/*
 * Builds a rule-notice dialog with an optional title, a message, a close icon, an ad slot and a
 * confirm button that always dismisses it. A Builder stores title, message, gravity, colour and
 * flags; create() inflates the layout, binds those fields to the views and wires the close and
 * confirm buttons to dismiss. When the dialog is created, its window width is set to 89% of the
 * screen width.
 */
package com.norretia.look.playlet.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrevo.base.YSky;
import com.norretia.look.playlet.R;
import com.norretia.look.playlet.ui.mine.CkMineFragment;
import com.norretia.look.playlet.util.ScreenUtils;

public class AlertRuleDialog extends Dialog {

    /**
     * Defaults to the shared AlertDialog theme, as the builder does.
     */
    public AlertRuleDialog(Context context) {
        this(context, R.style.AlertDialog);
    }

    public AlertRuleDialog(Context context, int theme) {
        super(context, theme);
        // Builder.create() later overrides this with its own outside-touch setting.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialogWidth();
    }

    private void initDialogWidth() {
        Window alertWindow = getWindow();
        if (alertWindow != null) {
            WindowManager.LayoutParams alertParams = alertWindow.getAttributes();
            int screenWidth = ScreenUtils.getScreenWidth();
            // For example, a 720 px wide screen gives (int) 640.8 = 640 px.
            alertParams.width = (int) (screenWidth * 0.89);
            alertWindow.setAttributes(alertParams);
        }
    }

    /**
     * Setters only store values; nothing touches views until create(), so setters can be called in
     * any order.
     */
    public static class Builder {

        private Context mContext;

        private boolean isShowClose = false;
        private CharSequence mTitle;

        private CharSequence mMessage;

        private View.OnClickListener mPositiveListener;
        private View.OnClickListener mNegativeListener;
        private View.OnClickListener mKnowListener;
        private View.OnClickListener mLeaveListener;
        /**
         * 0 selects the default rule layout; a custom layout must contain the title, message,
         * close, ad and submit ids, because the lookups are used unchecked.
         */
        private int layoutId = 0;
        private boolean canceledOnTouchOutside = false;
        private boolean istextStyleBold = true;
        /**
         * Colour resource id; 0 leaves the layout colour.
         */
        private int color = 0;
        /**
         * Null keeps the layout's gravity.
         */
        private Integer textGravity;
        private Activity activity;

        public Builder(Context context, Activity activity) {
            this.mContext = context;
            this.activity = activity;
        }

        public Builder setTitle(CharSequence title){
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message){
            this.mMessage = message;
            return this;
        }

        public Builder setMessage(CharSequence message, int gravity) {
            this.mMessage = message;
            this.textGravity = gravity;
            return this;
        }


        public Builder setTextStyleBold(boolean istextStyleBold) {
            this.istextStyleBold = istextStyleBold;
            return this;
        }

        public Builder setMessageColor(int color) {
            this.color = color;
            return this;
        }



        public Builder setPositiveButton(View.OnClickListener listener){
            this.mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(View.OnClickListener listener){
            this.mNegativeListener = listener;
            return this;
        }

        public Builder setKnowButton(View.OnClickListener listener){
            this.mKnowListener = listener;
            return this;
        }


        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setCloseBtnVisible(boolean isShowClose) {
            this.isShowClose = isShowClose;
            return this;
        }


        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Shorthand for create(true), so back-press cancel is on by default.
         */
        public AlertRuleDialog create(){
            return create(true);
        }

        /**
         * Builds a fresh dialog from the current fields on every call and returns it unshown.
         */
        public AlertRuleDialog create(boolean isCancelable) {
            final AlertRuleDialog dialog = new AlertRuleDialog(mContext);
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            dialog.setContentView(layoutId > 0 ? layoutId : R.layout.dialog_alert_rule);

            TextView tvTitle = (TextView) dialog.findViewById(com.bytedance.pangrowthsdk.R.id.tv_title);
            TextView tvMessage = (TextView) dialog.findViewById(com.talrevo.luck.mergedep.R.id.tv_message);

            ImageView ivClose = dialog.findViewById(com.bytedance.pangrowthsdk.R.id.iv_close);

            FrameLayout flAdView = dialog.findViewById(R.id.flAd);

            TextView knowView = dialog.findViewById(R.id.bt_submit);

            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());


            if (!TextUtils.isEmpty(mTitle)){
                tvTitle.setText(mTitle);
                tvTitle.setVisibility(View.VISIBLE);
            }else {
                tvTitle.setVisibility(View.GONE);
            }

            // Gravity and colour are applied only when the message is non-empty, since otherwise
            // the view is hidden.
            if (!TextUtils.isEmpty(mMessage)){
                tvMessage.setText(mMessage);
                if (textGravity != null) {
                    tvMessage.setGravity(textGravity);
                }
                // For example, setMessageColor(0) is skipped and the layout colour stays.
                if (color > 0) {
                    tvMessage.setTextColor(ContextCompat.getColor(tvMessage.getContext(), color));
                }
                tvMessage.setVisibility(View.VISIBLE);
            }else {
                tvMessage.setVisibility(View.GONE);
            }

            // The ad container is shown and filled through CkMineFragment only when
            // YSky.getYIsShow() is true, using the builder's activity.
            if (YSky.getYIsShow()) {
                flAdView.setVisibility(View.VISIBLE);
                CkMineFragment.Companion.showAd(activity, flAdView);
            } else {
                flAdView.setVisibility(View.GONE);
            }

            // The close icon's visibility follows the flag, but its tap always dismisses.
            ivClose.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The confirm button always just dismisses, so the dialog can be closed even when the
            // close icon is hidden.
            knowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            return dialog;
        }
    }

}
