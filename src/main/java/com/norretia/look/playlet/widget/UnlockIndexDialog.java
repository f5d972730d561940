/*
 * Builds a dialog as wide as the screen with an optional head image, title, subtitle, money line,
 * confirm button, double-count badge, close icon, pay area, agreement link and optional banner.
 * Builder setters only store values. create(boolean) inflates the layout, finds each view by id,
 * shows or hides it by whether its value was set, and wires the click listeners. The framework
 * later calls onCreate, which widens the window. After setIshome(), showing the dialog calls
 * WmExtKt.canelTimer() and dismissing it calls WmExtKt.setTimeTask(activity), so the two calls
 * bracket the time the dialog is on screen.
 */
package com.norretia.look.playlet.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.talrevo.base.YSky;
import com.norretia.look.playlet.R;
import com.norretia.look.playlet.ext.WmExtKt;
import com.norretia.look.playlet.ui.mine.CkMineFragment;
import com.norretia.look.playlet.ui.web.WmWebHelper;
import com.norretia.look.playlet.util.ScreenUtils;

public class UnlockIndexDialog extends Dialog {


    public UnlockIndexDialog(Context context) {
        this(context, R.style.AlertDialog);
    }


    public UnlockIndexDialog(Context context, int themeResId) {
        super(context, themeResId);
        // This is the default for dialogs built directly with the constructor. create() replaces
        // it with the builder's canceledOnTouchOutside value.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is applied here, after the content view is set, because the framework calls
        // onCreate when the dialog is first created for display. It therefore also holds for
        // layouts passed to setLayout.
        initDialogWidth();
    }

    private void initDialogWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Only the width is overridden. The height and the other window attributes keep the
            // values given by the theme, which is R.style.AlertDialog when the one-argument
            // constructor is used.
            lp.width = ScreenUtils.getScreenWidth();
            window.setAttributes(lp);
        }
    }

    /**
     * Holds texts, images and listeners. Nothing is applied until create(). create() only reads
     * the builder's fields.
     */
    public static class Builder {
        /**
         * Defaults to true, so the close icon shows unless setCloseBtnVisible(false) is called.
         */
        private boolean isShowClose = true;
        /**
         * Only setIshome() changes this, and only to true. A builder cannot switch the home hooks
         * off again.
         */
        private boolean isHome = false;
        private boolean isShowLottieLight = true;
        /**
         * A value of 0 or less makes create() use R.layout.dialog_alert_unlock_index.
         */
        private int layoutId = 0;
        private int color = 0;
        private int doubleCount = 0;
        private Context mContext;
        private Activity activity;

        /**
         * When both head fields are set, the drawable wins and the URL in headImageResource is
         * ignored.
         */
        private Drawable heaImageDrawable;

        private CharSequence headImageResource;

        private View.OnClickListener mCloseListener;

        /**
         * Defaults to false, so a touch outside the dialog does not cancel it unless this is
         * enabled.
         */
        private boolean canceledOnTouchOutside = false;

        private CharSequence mTitle;
        private CharSequence mSubTitle;
        private CharSequence mMoneyMessage;
        private CharSequence mKnowText;
        private boolean istextStyleBold = true;
        private Integer textGravity;

        private View.OnClickListener mKnowListener;

        private View.OnClickListener mPayListener;

        public Builder(Context context, Activity activity) {
            this.mContext = context;
            this.activity = activity;
        }


        public Builder setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }


        public Builder setSubTitle(CharSequence subTitle) {
            this.mSubTitle = subTitle;
            return this;
        }

        public Builder setMoney(CharSequence money) {
            this.mMoneyMessage = money;
            return this;
        }

        public Builder setDoubleCount(int doubleCount) {
            this.doubleCount = doubleCount;
            return this;
        }


        public Builder setTextStyleBold(boolean b) {
            this.istextStyleBold = b;
            return this;
        }


        public Builder setMessageColor(int color) {
            this.color = color;
            return this;

        }


        public Builder setCloseListener(View.OnClickListener CloseBtnListener) {
            this.mCloseListener = CloseBtnListener;
            return this;
        }


        public Builder setKnowButton(View.OnClickListener KnowBtnListener) {
            this.mKnowListener = KnowBtnListener;
            return this;
        }

        public Builder setMemberPayListener(View.OnClickListener PayBtnListener) {
            this.mPayListener = PayBtnListener;
            return this;
        }

        /**
         * A non-empty knowText overrides the resource label that create() would otherwise pick
         * from doubleCount.
         */
        public Builder setKnowButton(String knowText, View.OnClickListener KnowBtnListener) {
            this.mKnowText = knowText;
            this.mKnowListener = KnowBtnListener;
            return this;
        }


        /**
         * This is ignored whenever setImageHead(Drawable) has also been called with a non-null
         * drawable.
         */
        public Builder setImageHead(String url) {
            this.headImageResource = url;
            return this;
        }

        public Builder setImageHead(Drawable drawable) {
            this.heaImageDrawable = drawable;
            return this;
        }

        /**
         * 设置自定义布局，小于等于 0 时使用默认布局
         */
        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }


        public Builder setCloseBtnVisible(boolean isShow) {
            this.isShowClose = isShow;
            return this;
        }


        public Builder setShowlottie_light(boolean isShow) {
            this.isShowLottieLight = isShow;
            return this;
        }

        public Builder setIshome() {
            this.isHome = true;
            return this;
        }


        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }


        /**
         * Passes true, so the back key can cancel the dialog.
         */
        public UnlockIndexDialog create() {
            return create(true);
        }


        /**
         * The cancellable flag goes to Dialog.setCancelable and controls whether the back key
         * cancels. Touches outside are governed separately by the builder's
         * canceledOnTouchOutside.
         */
        public UnlockIndexDialog create(boolean cancellable) {

            // Each call makes a new dialog from the current field values. Calling it twice on one
            // builder also repeats the ad call below.
            final UnlockIndexDialog dialog = new UnlockIndexDialog(mContext);

            dialog.setCancelable(cancellable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            //加载布局
            dialog.setContentView(layoutId > 0 ? layoutId : R.layout.dialog_alert_unlock_index);

            ImageView mCloseIcon = dialog.findViewById(R.id.iv_close);

            FrameLayout bannerContainer = dialog.findViewById(R.id.bannerContainer);

            TextView mTitleTv = dialog.findViewById(R.id.tv_title);

            TextView mSubTitleTv = dialog.findViewById(R.id.tv_sub_title);

            TextView mMoneyTv = dialog.findViewById(R.id.tv_money_message);

            TextView mKnowTv = dialog.findViewById(R.id.tv_know);

            ImageView mHeadImage = dialog.findViewById(R.id.iv_head);

            TextView mDoubleCountTv = dialog.findViewById(R.id.tv_double_count);

            RelativeLayout mPayTv = dialog.findViewById(R.id.ll_btn_pay);


            TextView mRuleTv = dialog.findViewById(R.id.tv_rule_agreement);


            // TextUtils.isEmpty treats both null and "" as empty. The image view is hidden only
            // when neither a URL nor a drawable was given.
            if (TextUtils.isEmpty(headImageResource) && heaImageDrawable == null) {
                mHeadImage.setVisibility(View.GONE);
            } else {
                mHeadImage.setVisibility(View.VISIBLE);
                if (heaImageDrawable != null) {
                    Glide.with(mContext).load(heaImageDrawable).into(mHeadImage);
                } else {
                    Glide.with(mContext).load(headImageResource).into(mHeadImage);
                }
            }

            // The title, subtitle and money lines follow the same rule: null or empty text hides
            // the view, and any other text is set and shown.
            if (!TextUtils.isEmpty(mTitle)) {
                mTitleTv.setText(mTitle);
                mTitleTv.setVisibility(View.VISIBLE);
            } else {
                mTitleTv.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(mSubTitle)) {
                mSubTitleTv.setText(mSubTitle);
                mSubTitleTv.setVisibility(View.VISIBLE);
            } else {
                mSubTitleTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mMoneyMessage)) {
                mMoneyTv.setText(mMoneyMessage);
                mMoneyTv.setVisibility(View.VISIBLE);
            } else {
                mMoneyTv.setVisibility(View.GONE);
            }

            // set the confirm button
            if (mKnowListener != null) {
                // Reached only when a know listener was given. Otherwise tv_know keeps the
                // visibility and text that the layout defines.
                mKnowTv.setOnClickListener(mKnowListener);
                mKnowTv.setText(!TextUtils.isEmpty(mKnowText) ? mKnowText
                        : mContext.getResources().getString(doubleCount == 0 ? R.string.to_double : R.string.again_double));

                mKnowTv.setVisibility(View.VISIBLE);
            }


            // Without custom text, the button above shows the to_double or again_double string
            // chosen by doubleCount. A doubleCount of 3 shows the badge as "x3", and 0 hides it.
            if (doubleCount == 0) {
                mDoubleCountTv.setVisibility(View.GONE);
            } else {
                mDoubleCountTv.setText("x" + doubleCount);
                mDoubleCountTv.setVisibility(View.VISIBLE);
            }

            //广告
            if (YSky.getYIsShow()) {
                // The container is made visible before CkMineFragment.Companion.showAd receives
                // it. The call happens at create() time, not when the dialog is shown, and uses
                // the builder's activity.
                bannerContainer.setVisibility(View.VISIBLE);
                CkMineFragment.Companion.showAd(activity, bannerContainer);
            } else {
                bannerContainer.setVisibility(View.GONE);
            }

            // Visibility is independent of the listener: a hidden icon still gets a click listener
            // below.
            mCloseIcon.setVisibility(isShowClose ? View.VISIBLE : View.GONE);


            //close
            if (mCloseListener != null) {
                // A custom close listener replaces the default dismiss. It must call dismiss
                // itself if the dialog should close.
                mCloseIcon.setOnClickListener(mCloseListener);
            } else {
                mCloseIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }


            if (mPayListener != null) {
                mPayTv.setOnClickListener(mPayListener);
            } else {
                mPayTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

            //会员协议
            mRuleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens a fixed address with a fixed page title through WmWebHelper, passing
                    // the builder's context rather than its activity.
                    WmWebHelper.INSTANCE.showWeb(mContext, "https://h5.vendor.example/protocol-config/member-service.html", "会员服务协议");
                }
            });

            if (isHome) {
                // A dialog holds one dismiss listener and one show listener. A caller that sets
                // its own after create() replaces these, and the timer calls stop.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        LogUtils.e("CkMineFragment-----setOnDismissListener");
                        WmExtKt.setTimeTask(activity);
                    }

                });

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        WmExtKt.canelTimer();
                    }
                });
            }
            // The dialog is returned without being shown. The caller must call show(), which
            // triggers onCreate and the home show listener.
            return dialog;
        }
    }

}
