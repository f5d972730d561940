/*
 * Builds a full-screen-width dialog from an optional head image, title, subtitle, money text,
 * action button, multiplier badge and ad container, all configured through the nested Builder. The
 * Builder's setters only store values. create() inflates the layout, looks up each view by id and
 * applies the stored values, hiding text views whose value is null or empty. The window width is
 * applied later, in onCreate, which the base Dialog runs on first create or show. When the home
 * flag is set, showing the dialog calls WmExtKt.canelTimer and dismissing it calls
 * WmExtKt.setTimeTask with the stored activity, so those two calls bracket the time the dialog is
 * visible.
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
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.talrevo.base.YSky;
import com.norretia.look.playlet.R;
import com.norretia.look.playlet.ext.WmExtKt;
import com.norretia.look.playlet.ui.mine.CkMineFragment;
import com.norretia.look.playlet.util.ScreenUtils;

/**
 * 图片广告弹窗
 */
public class ImageCommonDialog extends Dialog {

    /**
     * Delegates to the two-argument constructor with the R.style.AlertDialog theme, which is the
     * constructor Builder.create uses.
     */
    public ImageCommonDialog(Context context) {
        this(context, R.style.AlertDialog);
    }

    public ImageCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Outside touches do not dismiss by default. Builder.create overrides this afterwards with
        // the Builder's own canceledOnTouchOutside value.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base class has set up the dialog, so the width change below applies to
        // the already-attached window each time onCreate runs.
        initDialogWidth();
    }

    private void initDialogWidth() {
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //设置宽度
            lp.width = ScreenUtils.getScreenWidth();
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Collects settings in fields with chainable setters and reads them all at once in create().
     * Nothing reaches a view until create() is called.
     */
    public static class Builder {

        private Context mContext;
        private CharSequence mTitle;
        private CharSequence mSubTitle;
        private CharSequence mMoneyMessage;
        private CharSequence headImageResource;
        private Drawable heaImageDrawable;
        private View.OnClickListener mCloseListener;
        private View.OnClickListener mKnowListener;
        private CharSequence mKnowText;
        private Activity activity;
        private Integer textGravity;//文本左右居中
        private boolean isShowClose = true;
        private boolean isShowMostMore = false;
        private boolean isHome = false;
        private boolean isShowLottieLight = true;
        private int layoutId = 0;
        private boolean canceledOnTouchOutside = false;
        private boolean istextStyleBold = true;//标题是否加粗
        private int color = 0;//文本颜色
        /**
         * The value 0 selects the to_double default button text and hides the badge. Any other
         * value, e.g. 2, shows the badge as "x2" and switches the default text to again_double.
         */
        private int doubleCount = 0;//是否两倍 如果不等于0 则说明是两倍 次数是当日两倍次数

        /**
         * mContext is used for inflating, resources and Glide, while activity is only handed to
         * the ad call and the timer restart on dismiss.
         */
        public Builder(Context context, Activity activity) {
            this.mContext = context;
            this.activity = activity;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }

        /**
         * 设置子标题
         */
        public Builder setSubTitle(CharSequence subTitle) {
            this.mSubTitle = subTitle;
            return this;
        }

        /**
         * 设置金额文字
         */
        public Builder setMoney(CharSequence message) {
            this.mMoneyMessage = message;
            return this;
        }

        /**
         * 设置倍数问题
         */
        public Builder setDoubleCount(int doubleCount) {
            this.doubleCount = doubleCount;
            return this;
        }

        /**
         * 文本加粗
         */
        public Builder setTextStyleBold(boolean isbold) {
            this.istextStyleBold = isbold;
            return this;
        }

        /**
         * 文本颜色
         */
        public Builder setMessageColor(int colorid) {
            this.color = colorid;
            return this;
        }

        /**
         * 关闭监听
         */
        public Builder setCloseListener(View.OnClickListener listener) {
            this.mCloseListener = listener;
            return this;
        }

        /**
         * 设置按钮
         */
        public Builder setKnowButton(View.OnClickListener listener) {
            this.mKnowListener = listener;
            return this;
        }

        /**
         * The text is only applied when a listener is also set, because create() sets button text
         * inside the listener check.
         */
        public Builder setKnowButton(String buttonName, final View.OnClickListener listener) {
            this.mKnowText = buttonName;
            this.mKnowListener = listener;
            return this;
        }

        /**
         * 设置头图
         */
        public Builder setImageHead(String url) {
            this.headImageResource = url;
            return this;
        }

        /**
         * When both a Drawable and a URL are set, create() loads the Drawable and ignores the URL.
         */
        public Builder setImageHead(Drawable heaImageDrawable) {
            this.heaImageDrawable = heaImageDrawable;
            return this;
        }

        /**
         * 外部布局
         */
        public Builder setLayout(int layoutId) {
            // A custom layout must contain every id that create() looks up. findViewById returns
            // null for a missing id, and the following calls on that view would throw.
            this.layoutId = layoutId;
            return this;
        }

        /**
         * 设置是否显示关闭按钮
         */
        public Builder setCloseBtnVisible(boolean visible) {
            this.isShowClose = visible;
            return this;
        }

        /**
         * 设置更多金币按钮
         */
        public Builder setMostMoreVisible(boolean visible) {
            this.isShowMostMore = visible;
            return this;
        }

        /**
         * 设置是否展示轮播渐变些型文字
         */
        public Builder setShowlottie_light(boolean visible) {
            this.isShowLottieLight = visible;
            return this;
        }

        /**
         * One-way switch with no way to clear it; it makes create() attach the show and dismiss
         * timer listeners.
         */
        public Builder setIshome() {
            this.isHome = true;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public ImageCommonDialog create() {
            // Passes true, so the dialog can be cancelled with the back key unless create(false)
            // is used instead.
            return create(true);
        }

        /**
         * The parameter only controls back-key cancelling through setCancelable. Outside-touch
         * dismissal comes from the Builder field of the same name, so the two can differ.
         */
        public ImageCommonDialog create(boolean canceledOnTouchOutside) {
            // instantiate the dialog with the custom Theme
            final ImageCommonDialog dialog = new ImageCommonDialog(mContext);
            dialog.setCancelable(canceledOnTouchOutside);
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            // Any positive id replaces the default layout. A value of 0, or anything negative,
            // falls back to dialog_alert_image_new.
            dialog.setContentView(layoutId > 0 ? layoutId : R.layout.dialog_alert_image_new);

            ImageView ivClose = dialog.findViewById(R.id.iv_close);
            FrameLayout adzbLayout = dialog.findViewById(R.id.adzb_Layout);
            TextView tvTitle = dialog.findViewById(R.id.tv_title);
            TextView tvSubTitle = dialog.findViewById(R.id.tv_sub_title);
            TextView tvMoneyMessage = dialog.findViewById(R.id.tv_money_message);
            TextView btnKnow = dialog.findViewById(R.id.btn_confirm);
            ImageView ivHead = dialog.findViewById(R.id.iv_head);
            TextView tv_double_count = dialog.findViewById(R.id.tv_double_count);
            TextView tv_more = dialog.findViewById(R.id.tv_more);
            // The head image is hidden only when the URL is null or empty and no Drawable is set.
            // For example, a URL plus a Drawable shows the Drawable, and only a URL loads that URL
            // with Glide.
            if (TextUtils.isEmpty(headImageResource) && heaImageDrawable == null) {
                ivHead.setVisibility(View.GONE);
            } else {
                ivHead.setVisibility(View.VISIBLE);
                if (heaImageDrawable != null){
                    Glide.with(mContext).load(heaImageDrawable).into(ivHead);
                }else {
                    Glide.with(mContext).load(headImageResource).into(ivHead);
                }
            }
            if (!TextUtils.isEmpty(mTitle)) {
                tvTitle.setText(mTitle);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mSubTitle)){
                tvSubTitle.setText(mSubTitle);
                tvSubTitle.setVisibility(View.VISIBLE);
            }else {
                tvSubTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mMoneyMessage)) {
                tvMoneyMessage.setText(mMoneyMessage);
                tvMoneyMessage.setVisibility(View.VISIBLE);
            } else {
                tvMoneyMessage.setVisibility(View.GONE);
            }

            if (isShowMostMore) {
                tv_more.setVisibility(View.VISIBLE);
            } else {
                tv_more.setVisibility(View.GONE);
            }

            // Without a listener the button keeps whatever text and visibility the layout
            // declares. With one, an empty mKnowText falls back to a string resource chosen by
            // doubleCount.
            if (mKnowListener != null) {
                btnKnow.setOnClickListener(mKnowListener);
                btnKnow.setText(!TextUtils.isEmpty(mKnowText) ? mKnowText
                        : mContext.getResources().getString(doubleCount == 0 ? R.string.to_double : R.string.again_double));
                btnKnow.setVisibility(View.VISIBLE);
            }
            // The badge text is the count prefixed with "x", e.g. 5 becomes "x5".
            if (doubleCount ==0){
                tv_double_count.setVisibility(View.GONE);
            }else {
                tv_double_count.setText("x"+doubleCount);

                tv_double_count.setVisibility(View.VISIBLE);
            }
            // The container is made visible before CkMineFragment.Companion.showAd receives it,
            // together with the Builder's activity rather than mContext.
            if (YSky.getYIsShow()){
                //一定要在展示之前将广告view add到当前界面中
                adzbLayout.setVisibility(View.VISIBLE);
                CkMineFragment.Companion.showAd(activity,adzbLayout);
            }else {
                adzbLayout.setVisibility(View.GONE);
            }
            // isShowClose defaults to true, so the close icon is shown unless
            // setCloseBtnVisible(false) is called.
            ivClose.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
            // A custom close listener replaces the default dismiss, so it must dismiss the dialog
            // itself if that is wanted.
            if (mCloseListener != null) {
                ivClose.setOnClickListener(mCloseListener);
            } else {
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            // Both listeners are attached only for home use. Each later show cancels the timer,
            // and each dismiss restarts it for the stored activity.
            if (isHome){
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        LogUtils.e("CkMineFragment-----setOnDismissListener");
                        WmExtKt.setTimeTask(activity);
                    }
                });
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        WmExtKt.canelTimer();
                    }
                });
            }
            // The dialog is returned unshown; the caller must call show(), which is also what
            // triggers onCreate and the width setting.
            return dialog;
        }
    }

}
