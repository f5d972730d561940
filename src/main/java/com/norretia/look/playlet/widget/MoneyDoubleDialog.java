/*
 * Builds a full-width dialog that offers to multiply a money reward. It reuses the image dialog
 * layout but fills the title, head image and subtitle with fixed content. create() derives the
 * button text from doubleCount, replacing any text stored by setKnowButton, and shows an "x" badge
 * when the count is non-zero. As in the image dialog, the home flag makes showing cancel the
 * WmExtKt timer and dismissing restart it for the stored activity. The ad container is filled
 * through CkMineFragment when YSky.getYIsShow is true.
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
import com.talrevo.base.YSky;
import com.norretia.look.playlet.R;
import com.norretia.look.playlet.ext.MakeMoneyExtKt;
import com.norretia.look.playlet.ext.WmExtKt;
import com.norretia.look.playlet.ui.mine.CkMineFragment;
import com.norretia.look.playlet.util.ScreenUtils;

public class MoneyDoubleDialog extends Dialog {

    public MoneyDoubleDialog(Context context) {
        this(context, R.style.AlertDialog);
    }

    public MoneyDoubleDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Outside touches are off by default until Builder.create applies its own setting.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    public static class Builder {

        private Context mContext;
        private CharSequence mTitle;
        private CharSequence headImageResource;
        private Drawable heaImageDrawable;
        private View.OnClickListener mCloseListener;
        private View.OnClickListener mKnowListener;
        private CharSequence mKnowText;
        private Activity activity;
        private int type = 0;
        private boolean isShowClose = false;
        private boolean isHome = false;
        private int layoutId = 0;
        private boolean canceledOnTouchOutside = false;
        private int color = 0;//文本颜色
        /**
         * Unlike the image dialog, this has no explicit initializer, but as an int field it still
         * starts at 0, which selects the to_double text and hides the badge.
         */
        private int doubleCount;//是否两倍 如果不等于0 则说明是两倍 次数是当日两倍次数
        private CharSequence mCount;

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
         * 设置两倍问题
         */
        public Builder setDoubleCount(int doubleCount) {
            this.doubleCount = doubleCount;
            return this;
        }


        /**
         * 设置弹窗类型
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * 金币数量
         */
        public Builder setMoneyText(CharSequence mCount) {
            // This is the only caller text create() puts in tvMoneyMessage; an empty or null value
            // hides that view.
            this.mCount = mCount;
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
         * 设置按钮
         */
        public Builder setKnowButton(View.OnClickListener listener) {
            this.mKnowListener = listener;
            return this;
        }

        /**
         * create() always overwrites mKnowText from doubleCount, so the name passed here does not
         * reach the button.
         */
        public Builder setKnowButton(String buttonName, final View.OnClickListener listener) {
            this.mKnowText = buttonName;
            this.mKnowListener = listener;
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
         * 设置头图
         */
        public Builder setImageHead(String url) {
            this.headImageResource = url;
            return this;
        }

        public Builder setImageHead(Drawable heaImageDrawable) {
            this.heaImageDrawable = heaImageDrawable;
            return this;
        }

        /**
         * 外部布局
         */
        public Builder setLayout(int layoutId) {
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
         * Unlike the image dialog's setter, this one takes a flag, so home behaviour can be
         * switched back off.
         */
        public Builder setIshome(boolean isHome) {
            this.isHome = isHome;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MoneyDoubleDialog create() {
            // Passes true, so back-key cancelling stays on unless create(false) is used.
            return create(true);
        }

        /**
         * The parameter sets back-key cancelling, while the Builder field of the same name sets
         * outside-touch dismissal.
         */
        public MoneyDoubleDialog create(boolean canceledOnTouchOutside) {
            // instantiate the dialog with the custom Theme
            final MoneyDoubleDialog dialog = new MoneyDoubleDialog(mContext);
            dialog.setCancelable(canceledOnTouchOutside);
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            // Any positive id replaces dialog_alert_image_new. A custom layout must hold every id
            // used below, since none of the lookups is null-checked.
            dialog.setContentView(layoutId > 0 ? layoutId : R.layout.dialog_alert_image_new);

            ImageView ivClose = dialog.findViewById(R.id.iv_close);
            FrameLayout adzbLayout = dialog.findViewById(R.id.adzb_Layout);
            TextView tvTitle = dialog.findViewById(R.id.tv_title);
            TextView tvSubTitle = dialog.findViewById(R.id.tv_sub_title);
            TextView tvMoneyMessage = dialog.findViewById(R.id.tv_money_message);
            TextView btnKnow = dialog.findViewById(R.id.btn_confirm);
            ImageView ivHead = dialog.findViewById(R.id.iv_head);
            TextView tv_double_count = dialog.findViewById(R.id.tv_double_count);

            // Title and head image are fixed here regardless of what the Builder holds.
            tvTitle.setText("观看视频广告");
            ivHead.setImageResource(R.mipmap.ic_dialog_double_get_money_head);
            // The span is built from a string resource and two fixed fragments by
            // MakeMoneyExtKt.priceDoubleTitleSpan. It replaces mTitle, so a value set through
            // setTitle is discarded, and the span is shown as the subtitle.
            mTitle = MakeMoneyExtKt.priceDoubleTitleSpan(mContext,mContext.getResources().getString(R.string.the_most_watch_ad),"99倍","，是否翻倍领取？");

            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(mTitle);

            if (!TextUtils.isEmpty(mCount)) {
                tvMoneyMessage.setText(mCount);
                tvMoneyMessage.setVisibility(View.VISIBLE);
            } else {
                tvMoneyMessage.setVisibility(View.GONE);
            }

            // For example, 0 gives the to_double text with no badge, and 3 gives the again_double
            // text with the badge showing "x3".
            if (doubleCount ==0){
                mKnowText = mContext.getResources().getString(R.string.to_double);
                tv_double_count.setVisibility(View.GONE);
            }else {
                mKnowText = mContext.getResources().getString(R.string.again_double);
                tv_double_count.setText("x"+doubleCount);
                tv_double_count.setVisibility(View.VISIBLE);
            }
            // With no listener the button is hidden outright. The image dialog instead leaves the
            // layout's own visibility in place.
            if (mKnowListener != null) {
                btnKnow.setOnClickListener(mKnowListener);
                if (!TextUtils.isEmpty(mKnowText)) {
                    btnKnow.setText(mKnowText);
                }
                btnKnow.setVisibility(View.VISIBLE);
            }else {
                btnKnow.setVisibility(View.GONE);
            }
            // A custom close listener replaces the default dismiss and must dismiss the dialog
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
            // With the home flag, every show cancels the timer and every dismiss restarts it for
            // the stored activity.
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
            //需要判断yicon是否需要请求广告
            if (YSky.getYIsShow()){
                //一定要在展示之前将广告view add到当前界面中
                adzbLayout.setVisibility(View.VISIBLE);
                // Runs last, after all views and listeners are set. The container is made visible
                // before it is handed to showAd with the Builder's activity.
                CkMineFragment.Companion.showAd(activity,adzbLayout);
            }else {
                adzbLayout.setVisibility(View.GONE);
            }
            // Returned unshown; the caller must call show().
            return dialog;
        }
    }

}
