/*
 * Builds and configures a reusable alert dialog that holds an optional head image, a title, one of
 * three message areas, an ad slot and either a two-button row or a single confirm button. Callers
 * chain Builder setters to store their choices in fields, then call create(), which inflates the
 * layout, looks up every view and sets each one's text, visibility and click listener from those
 * fields. The dialog then widens its own window during onCreate. When the home flag is set,
 * showing the dialog calls WmExtKt.canelTimer and dismissing it calls WmExtKt.setTimeTask with the
 * builder's activity, so the two calls alternate with each show.
 */
package com.norretia.look.playlet.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.talrevo.base.YSky;
import com.norretia.look.playlet.R;
import com.norretia.look.playlet.ext.WmExtKt;
import com.norretia.look.playlet.ui.mine.CkMineFragment;
import com.norretia.look.playlet.util.ScreenUtils;

/**
 * Dialog whose content comes entirely from Builder.create(); the class itself only fixes the
 * theme, disables outside-touch cancel by default and sets the window width.
 */
public class AlertChoiceDialog extends Dialog {

    /**
     * Uses R.style.AlertDialog as the theme, so plain construction and Builder.create() produce
     * the same look.
     */
    public AlertChoiceDialog(Context context) {
        this(context, R.style.AlertDialog);
    }

    public AlertChoiceDialog(Context context, int theme) {
        super(context, theme);
        // This is only the default; Builder.create() overwrites it with the builder's
        // canceledOnTouchOutside value.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width has to be set after super.onCreate, because the window attributes it changes
        // are read from the window that exists at this point; it runs once, when the dialog is
        // first created.
        initDialogWidth();
    }

    private void initDialogWidth() {
        Window alertWindow = getWindow();
        if (alertWindow != null) {
            WindowManager.LayoutParams alertParams = alertWindow.getAttributes();
            int screenWidth = ScreenUtils.getScreenWidth();
            // The width is 89% of the screen width, truncated; for example a 1080 px screen gives
            // (int) 961.2 = 961 px. Height keeps whatever the theme supplies.
            alertParams.width = (int) (screenWidth * 0.89);
            alertWindow.setAttributes(alertParams);
        }
    }

    /**
     * Collects display options in fields and only touches views inside create(), so setters may be
     * called in any order and the last call to a setter wins.
     */
    public static class Builder {

        private Context mContext;
        private boolean isShowClose = false;
        private boolean isHome = false;
        private CharSequence mTitle;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private CharSequence mLeaveText;
        private CharSequence mWarn;
        private CharSequence mKnowText;
        private CharSequence mMessage;
        private CharSequence headImageResource;
        private Drawable heaImageDrawable;
        private CharSequence mMoneyMessage;
        private CharSequence mostMoneyMessage;

        private Drawable dialogBgDrawable;

        private View.OnClickListener mPositiveListener;
        private View.OnClickListener mNegativeListener;
        private View.OnClickListener mKnowListener;
        private View.OnClickListener mLeaveListener;
        private int layoutId = 0;
        private boolean canceledOnTouchOutside = false;
        /**
         * Null means the layout's own gravity is kept; it is set only by the two-argument
         * setMessage.
         */
        private Integer textGravity;
        private boolean istextStyleBold = true;
        /**
         * Colour resource id for the message; 0 means "leave the layout colour", because create()
         * applies it only when it is greater than 0.
         */
        private int color = 0;
        /**
         * Passed to the ad call and to WmExtKt.setTimeTask, so it must be a live activity whenever
         * ads or the home flag are in use.
         */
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

        /**
         * Sets the message and its gravity together; the gravity only takes effect when the
         * message is the text that ends up shown, not a money string.
         */
        public Builder setMessage(CharSequence message, int gravity) {
            this.mMessage = message;
            this.textGravity = gravity;
            return this;
        }

        public Builder setDialogBgDrawable(Drawable dialogBgDrawable) {
            this.dialogBgDrawable = dialogBgDrawable;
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

        public Builder setWarn(CharSequence warn){
            this.mWarn = warn;
            return this;
        }

        /**
         * This overload leaves the button text from the layout; supplying a listener is what makes
         * the button visible.
         */
        public Builder setPositiveButton(View.OnClickListener listener){
            this.mPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener){
            this.mPositiveText = text;
            this.mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(View.OnClickListener listener){
            this.mNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener){
            this.mNegativeText = text;
            this.mNegativeListener = listener;
            return this;
        }

        public Builder setKnowButton(View.OnClickListener listener){
            this.mKnowListener = listener;
            return this;
        }

        /**
         * The leave button is shown only when a know listener is also set and this text is
         * non-empty; otherwise the text and listener are ignored.
         */
        public Builder setKnowLeaveButton(String text, View.OnClickListener listener){
            this.mLeaveText = text;
            this.mLeaveListener = listener;
            return this;
        }

        public Builder setKnowButton(String text, View.OnClickListener listener){
            this.mKnowText = text;
            this.mKnowListener = listener;
            return this;
        }

        /**
         * A drawable passed to the other overload takes precedence over this string when both are
         * set.
         */
        public Builder setImageHead(String head) {
            this.headImageResource = head;
            return this;
        }

        public Builder setImageHead(Drawable head) {
            this.heaImageDrawable = head;
            return this;
        }

        /**
         * A non-empty money string hides the plain message and the most-money block, whatever else
         * was set.
         */
        public Builder setMoneyStr(String moneyMessage) {
            this.mMoneyMessage = moneyMessage;
            return this;
        }

        /**
         * Used only when the money string is empty; it then hides the plain message.
         */
        public Builder setMostMoneyStr(String mostMoneyMessage) {
            this.mostMoneyMessage = mostMoneyMessage;
            return this;
        }


        /**
         * A custom layout must contain every view id that create() looks up, because the results
         * are used without null checks; 0 or a negative value selects the default layout.
         */
        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setCloseBtnVisible(boolean isShowClose) {
            this.isShowClose = isShowClose;
            return this;
        }

        /**
         * When true, create() installs show and dismiss listeners that stop and restart the
         * WmExtKt timer.
         */
        public Builder setIshome(boolean isHome) {
            this.isHome = isHome;
            return this;
        }


        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Shorthand for create(true), so back-press cancel is on unless the caller asks otherwise.
         */
        public AlertChoiceDialog create(){
            return create(true);
        }

        public AlertChoiceDialog create(boolean isCancelable) {
            // A new dialog is built on every call from the builder's current fields, so one
            // builder can create several dialogs with the same settings.
            final AlertChoiceDialog dialogInstance = new AlertChoiceDialog(mContext);
            dialogInstance.setCancelable(isCancelable);
            dialogInstance.setCanceledOnTouchOutside(canceledOnTouchOutside);

            dialogInstance.setContentView(layoutId > 0 ? layoutId : R.layout.dialog_alert_choice);

            // Title, message and close ids are resolved through R classes from other packages, so
            // the chosen layout must use those exact ids.
            TextView tvTitle = (TextView) dialogInstance.findViewById(com.bytedance.pangrowthsdk.R.id.tv_title);
            TextView tvMessage = (TextView) dialogInstance.findViewById(com.talrevo.luck.mergedep.R.id.tv_message);
            TextView btnNegative = (TextView) dialogInstance.findViewById(R.id.btn_negative);
            TextView btnPositive = (TextView) dialogInstance.findViewById(R.id.btn_positive);
            View viewImageLine = dialogInstance.findViewById(R.id.view_image_line);
            ImageView ivHead = dialogInstance.findViewById(R.id.iv_dialog_head);
            LinearLayout llKnow = dialogInstance.findViewById(R.id.ll_know);
            LinearLayout llSelectBtn = dialogInstance.findViewById(R.id.ll_select_btn);
            TextView btnKnow = dialogInstance.findViewById(R.id.bt_submit);
            RelativeLayout rlMoney = dialogInstance.findViewById(R.id.rl_money);
            TextView tvMoney = dialogInstance.findViewById(R.id.tv_money);
            ImageView ivClose = dialogInstance.findViewById(com.bytedance.pangrowthsdk.R.id.iv_close);
            LinearLayout llContent = dialogInstance.findViewById(R.id.ll_content);
            TextView btnLeave = dialogInstance.findViewById(R.id.btn_leave);
            LinearLayout rlMostMoney = dialogInstance.findViewById(R.id.rl_most_money);
            TextView tvMostMoney = dialogInstance.findViewById(R.id.tv_most_money);

            FrameLayout flAdView = dialogInstance.findViewById(R.id.flAd);

            // Lets links inside a spanned message respond to taps.
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

            // set Head Image
            if (TextUtils.isEmpty(headImageResource) && heaImageDrawable == null) {
                viewImageLine.setVisibility(View.GONE);
                ivHead.setVisibility(View.GONE);
            } else {
                viewImageLine.setVisibility(View.VISIBLE);
                ivHead.setVisibility(View.VISIBLE);
                if (heaImageDrawable != null) {
                    // Glide loads into the view asynchronously, bound to mContext's lifecycle.
                    Glide.with(mContext).load(heaImageDrawable).into(ivHead);
                } else {
                    Glide.with(mContext).load(headImageResource).into(ivHead);
                }

            }

            if (dialogBgDrawable != null) {
                // Without a drawable the layout's own background stays.
                llContent.setBackground(dialogBgDrawable);
            }


            if (!TextUtils.isEmpty(mTitle)){
                tvTitle.setText(mTitle);
                tvTitle.setVisibility(View.VISIBLE);
            }else {
                tvTitle.setVisibility(View.GONE);
            }

            // Only one message area is visible: money first, then most-money, then the plain
            // message. For example, with money "5.00" and message "hi" set, only the money block
            // shows and "hi" is never applied.
            if (!TextUtils.isEmpty(mMoneyMessage)) {
                tvMoney.setText(mMoneyMessage);
                rlMoney.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.GONE);
                rlMostMoney.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(mostMoneyMessage)){
                tvMostMoney.setText(mostMoneyMessage);
                rlMoney.setVisibility(View.GONE);
                tvMessage.setVisibility(View.GONE);
                rlMostMoney.setVisibility(View.VISIBLE);
            } else {
                rlMoney.setVisibility(View.GONE);
                rlMostMoney.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(mMessage)){
                    tvMessage.setText(mMessage);
                    tvMessage.setVisibility(View.VISIBLE);
                    // Gravity is applied only inside the plain-message branch, so money dialogs
                    // ignore it.
                    if (textGravity != null) {
                        tvMessage.setGravity(textGravity);
                    }
                }else {
                    tvMessage.setVisibility(View.GONE);
                }
            }

            // Only the non-bold case is acted on; with the default true the layout's typeface is
            // kept, not forced to bold.
            if (!istextStyleBold) {
                tvMessage.setTypeface(null, Typeface.NORMAL);
            }

            // The id is resolved to a colour through the message view's own context.
            if (color > 0) {
                tvMessage.setTextColor(ContextCompat.getColor(tvMessage.getContext(), color));
            }

            // The ad container is shown and filled only when YSky.getYIsShow() is true; otherwise
            // it is collapsed with GONE.
            if (YSky.getYIsShow()) {
                flAdView.setVisibility(View.VISIBLE);
                CkMineFragment.Companion.showAd(activity, flAdView);
            } else {
                flAdView.setVisibility(View.GONE);
            }



            // Each button's visibility follows whether its listener was set; custom text is
            // optional and falls back to the layout text. The listeners do not dismiss the dialog,
            // so callers must do that themselves.
            if (mNegativeListener != null) {
                btnNegative.setOnClickListener(mNegativeListener);
                if (!TextUtils.isEmpty(mNegativeText)) {
                    btnNegative.setText(mNegativeText);
                }
                btnNegative.setVisibility(View.VISIBLE);
            }else {
                btnNegative.setVisibility(View.GONE);
            }

            if (mPositiveListener != null) {
                btnPositive.setOnClickListener(mPositiveListener);
                if (!TextUtils.isEmpty(mPositiveText)) {
                    btnPositive.setText(mPositiveText);
                }
                btnPositive.setVisibility(View.VISIBLE);
            } else {
                btnPositive.setVisibility(View.GONE);
            }

            // A know listener switches the dialog into single-button mode: the know row replaces
            // the positive/negative row, even if those listeners were also set, and the leave
            // button starts hidden.
            if(mKnowListener != null) {
                btnKnow.setOnClickListener(mKnowListener);
                if (!TextUtils.isEmpty(mKnowText)) {
                    btnKnow.setText(mKnowText);
                }
                llKnow.setVisibility(View.VISIBLE);
                llSelectBtn.setVisibility(View.GONE);
                btnKnow.setVisibility(View.VISIBLE);
                btnLeave.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(mLeaveText)) {
                    btnLeave.setText(mLeaveText);
                    btnLeave.setVisibility(View.VISIBLE);
                    btnLeave.setOnClickListener(mLeaveListener);
                }
            } else {
                // Without a know listener the two-button row shows, and each of its buttons is
                // still hidden unless its own listener was set.
                llKnow.setVisibility(View.GONE);
                llSelectBtn.setVisibility(View.VISIBLE);
                btnKnow.setVisibility(View.GONE);
            }

            // The close icon always dismisses when tapped; only its visibility depends on the
            // flag.
            ivClose.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogInstance.dismiss();
                }
            });

            // The show listener cancels the timer and the dismiss listener restarts it with the
            // activity, so the timer is paused exactly while this dialog is on screen. These
            // replace any listeners set earlier on the dialog.
            if (isHome) {
                dialogInstance.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        WmExtKt.setTimeTask(activity);
                    }
                });

                dialogInstance.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        WmExtKt.canelTimer();
                    }
                });
            }


            // The dialog is returned unshown; the caller must call show().
            return dialogInstance;
        }
    }

}
