/*
 * Builds a dialog as wide as the screen that reports a coin amount, with an optional title, a
 * count line, an optional confirm button, a close icon and an optional banner. With doubleCount 0
 * the money line shows the amount followed by 金币. Otherwise it shows a fixed text and an xN badge.
 * Builder setters only store values. create(boolean) inflates the layout, fills each view in order
 * and wires the listeners. The framework later calls onCreate, which widens the window to the
 * screen width.
 */
package com.norretia.look.playlet.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevo.base.YSky;
import com.norretia.look.playlet.R;
import com.norretia.look.playlet.ui.mine.CkMineFragment;
import com.norretia.look.playlet.util.ScreenUtils;

public class VideoGetMoneyDialog extends Dialog {


    public VideoGetMoneyDialog(Context context) {
        this(context, R.style.AlertDialog);
    }


    public VideoGetMoneyDialog(Context context, int themeResId) {
        super(context, themeResId);
        // create() replaces this default with the builder's canceledOnTouchOutside value.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs when the framework first creates the dialog for display, after create() has
        // set the content view, so the width also applies to custom layouts.
        initDialogWidth();
    }

    private void initDialogWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Only the width changes. The height and the other attributes come from the theme.
            lp.width = ScreenUtils.getScreenWidth();
            window.setAttributes(lp);
        }
    }

    public static class Builder {
        private int doubleCount = 0;
        private boolean isShowLottieLight = true;
        /**
         * A value of 0 or less selects R.layout.dialog_video_get_money_image.
         */
        private int layoutId = 0;
        private Context mContext;
        private Activity activity;
        private View.OnClickListener mCloseListener;

        /**
         * Defaults to false, so touches outside the dialog do not cancel it unless enabled.
         */
        private boolean canceledOnTouchOutside = false;

        private CharSequence mTitle;
        private CharSequence mKnowText;
        /**
         * This is an int that defaults to 0. Without setMoneyCount, the dialog shows "0金币" and a
         * count of "0".
         */
        private int mMoneyMessage;

        private View.OnClickListener mKnowListener;

        public Builder(Context context, Activity activity) {
            this.mContext = context;
            this.activity = activity;
        }


        public Builder setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }


        public Builder setMoneyCount(int moneyMessage) {
            this.mMoneyMessage = moneyMessage;
            return this;
        }


        public Builder setKnowButton(View.OnClickListener knowBtnListener) {
            this.mKnowListener = knowBtnListener;
            return this;
        }


        /**
         * A non-empty knowText replaces the resource label that would otherwise be chosen by
         * doubleCount.
         */
        public Builder setKnowButton(String knowText, View.OnClickListener knowBtnListener) {
            this.mKnowText = knowText;
            this.mKnowListener = knowBtnListener;
            return this;
        }


        public Builder setCloseListener(View.OnClickListener CloseBtnListener) {
            this.mCloseListener = CloseBtnListener;
            return this;
        }


        /**
         * 设置自定义布局，小于等于 0 时使用默认布局
         */
        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * 设置翻倍次数，0 表示未翻倍
         */
        public Builder setDoubleCount(int doubleCount) {
            this.doubleCount = doubleCount;
            return this;
        }


        public Builder setShowlottie_light(boolean isShow) {
            this.isShowLottieLight = isShow;
            return this;
        }


        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }


        public VideoGetMoneyDialog create() {
            return create(true);
        }


        /**
         * Dialog.setCancelable(cancellable) decides whether the back key cancels. The no-argument
         * create() passes true.
         */
        public VideoGetMoneyDialog create(boolean cancellable) {

            // Each call builds a new dialog from the current fields and calls the ad method again
            // when the banner is enabled.
            final VideoGetMoneyDialog dialog = new VideoGetMoneyDialog(mContext);

            dialog.setCancelable(cancellable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            //加载布局
            dialog.setContentView(layoutId > 0 ? layoutId : R.layout.dialog_video_get_money_image);

            LinearLayout contentTv = dialog.findViewById(R.id.ll_content);

            TextView messageTv = dialog.findViewById(R.id.tv_message);

            TextView moneyTv = dialog.findViewById(R.id.tv_money);

            TextView knowTv = dialog.findViewById(R.id.tv_know);

            FrameLayout bannerContainer = dialog.findViewById(R.id.bannerContainer);

            TextView countTv = dialog.findViewById(R.id.tv_count);

            ImageView mCloseIcon = dialog.findViewById(R.id.iv_close);

            TextView mDoubleCountTv = dialog.findViewById(R.id.tv_double_count);

            // With doubleCount 0, an amount of 100 shows "100金币". Otherwise the money line reads
            // "翻倍奖励", and a count of 2 shows "x2".
            if (doubleCount == 0) {
                moneyTv.setText(mMoneyMessage + "金币");
                moneyTv.setVisibility(View.VISIBLE);
                mDoubleCountTv.setVisibility(View.GONE);
            } else {
                moneyTv.setText("翻倍奖励");
                moneyTv.setVisibility(View.VISIBLE);
                mDoubleCountTv.setVisibility(View.VISIBLE);
                mDoubleCountTv.setText("x" + doubleCount);
            }


            if (!TextUtils.isEmpty(mTitle)) {
                messageTv.setText(mTitle);
                messageTv.setVisibility(View.VISIBLE);
            } else {
                messageTv.setVisibility(View.GONE);
            }


            // The raw amount is always shown here, doubled or not. For example, 100 becomes "100".
            countTv.setText(mMoneyMessage + "");
            countTv.setVisibility(View.VISIBLE);

            // set the confirm button
            if (mKnowListener != null) {
                // Reached only with a know listener. tv_know is hidden when no listener is set.
                // Without text from setKnowButton(String, ...), doubleCount picks the resource text.
                knowTv.setOnClickListener(mKnowListener);
                knowTv.setText(!TextUtils.isEmpty(mKnowText) ? mKnowText
                        : mContext.getResources().getString(doubleCount == 0 ? R.string.money_double : R.string.again_double));

                knowTv.setVisibility(View.VISIBLE);
            } else {
                knowTv.setVisibility(View.GONE);
            }


            //close
            if (mCloseListener != null) {
                // A custom close listener replaces the default dismiss, so it must dismiss the
                // dialog itself if it should close.
                mCloseIcon.setOnClickListener(mCloseListener);
            } else {
                mCloseIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            if (YSky.getYIsShow()) {
                // The container is shown before showAd receives it. This happens when create()
                // runs, not when the dialog appears.
                bannerContainer.setVisibility(View.VISIBLE);
                CkMineFragment.Companion.showAd(activity, bannerContainer);
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
            // The returned dialog is not yet shown. show() triggers onCreate, which applies the
            // screen width.
            return dialog;
        }
    }

}
