/*
 * Builds a full-width new-user VIP offer dialog with a pay button, a toggleable radio image, a
 * service-agreement text and a close button. The pay button posts a NewUserPayEvent on the default
 * EventBus and then dismisses, so the purchase is carried out by whichever subscriber handles that
 * event. The radio's checked state is kept in the Builder's isChecked field and only swaps the
 * radio's image. The service text is set up by MakeMoneyExtKt.setUserVipServiceText from a fixed
 * sentence.
 */
package com.norretia.look.playlet.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norretia.look.playlet.R;
import com.norretia.look.playlet.bean.hgBean.NewUserPayEvent;
import com.norretia.look.playlet.ext.MakeMoneyExtKt;
import com.norretia.look.playlet.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 新用户vip体验
 */
public class NewUserVipExperienceDialog extends Dialog {

    public NewUserVipExperienceDialog(Context context) {
        // Delegates with the R.style.AlertDialog theme, the one Builder.create uses.
        this(context, R.style.AlertDialog);
    }

    public NewUserVipExperienceDialog(Context context, int themeResId) {
        super(context, themeResId);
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
        private CharSequence mTitle,mMessage;
        private boolean isShowClose = false;
        private int layoutId = 0;
        private boolean canceledOnTouchOutside = false;
        private boolean istextStyleBold = true;//标题是否加粗
        private int color = 0;//文本颜色
        private View.OnClickListener mPayClickListener;
        private Activity activity;
        /**
         * Lives on the Builder rather than the dialog, so every dialog created from one Builder
         * toggles the same flag. It starts false, so the first tap sets it true.
         */
        private Boolean isChecked = false;

        public Builder(Context context,Activity activity) {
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
         * 设置弹窗文字
         */
        public Builder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        /**
         * 设置弹窗文字
         */
        public Builder setMessage(CharSequence message, int colorRis) {
            this.mMessage = message;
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

        public Builder setPayListener(View.OnClickListener listener){
            this.mPayClickListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public NewUserVipExperienceDialog create() {
            // Passes true, so back-key cancelling stays on unless create(false) is used.
            return create(true);
        }

        /**
         * The parameter sets back-key cancelling, while outside-touch dismissal comes from the
         * Builder field of the same name.
         */
        public NewUserVipExperienceDialog create(boolean canceledOnTouchOutside) {
            // instantiate the dialog with the custom Theme
            final NewUserVipExperienceDialog dialog = new NewUserVipExperienceDialog(mContext);
            dialog.setCancelable(canceledOnTouchOutside);
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            // A custom layout must contain ll_pay_button, tv_service, cb_pay_method and iv_close,
            // since each is used without a null check.
            dialog.setContentView(layoutId > 0 ? layoutId : R.layout.dialog_new_user_vip_experience);
            RelativeLayout ll_pay_button = dialog.findViewById(R.id.ll_pay_button);
            TextView tvService = dialog.findViewById(R.id.tv_service);
            ImageView cb_pay_method = dialog.findViewById(R.id.cb_pay_method);
            ImageView iv_close_btn = dialog.findViewById(R.id.iv_close);
            // Each tap flips the flag and then picks the image from the new value: the first tap
            // shows ic_radio_selected_white, and the next tap shows ic_radio_unselect again.
            cb_pay_method.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isChecked=!isChecked;
                    if (isChecked){
                        cb_pay_method.setImageResource(R.mipmap.ic_radio_selected_white);
                    }else {
                        cb_pay_method.setImageResource(R.mipmap.ic_radio_unselect);
                    }
                }
            });
            // The text view is prepared by MakeMoneyExtKt from the fixed sentence and the
            // Builder's context.
            MakeMoneyExtKt.setUserVipServiceText(mContext,"到期按季度自动续费，可随时取消，开通前请阅读《会员服务协议》（含自动续费条款）",tvService);
            ll_pay_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event is posted before dismiss, so subscribers receive it while the
                    // dialog is still showing. The checkbox state is not included in it.
                    EventBus.getDefault().post(new NewUserPayEvent());
                    dialog.dismiss();
                }
            });
            // The close icon only dismisses; no event is posted.
            iv_close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Returned unshown; the caller must call show() for onCreate and the width to apply.
            return dialog;
        }
    }

}
