/*
 * Builds a dialog sized to 89% of the screen width, from dialog_member_vip or a caller-supplied
 * layout, whose confirm button dismisses it. The nested Builder stores settings through chainable
 * setters. create() applies the layout id and the two cancel flags and wires the confirm button,
 * then returns the dialog unshown. The width is applied in onCreate when the dialog is first
 * created or shown.
 */
package com.norretia.look.playlet.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norretia.look.playlet.R;
import com.norretia.look.playlet.util.ScreenUtils;

/**
 * 会员中心
 */
public class MemberVipDialog extends Dialog {

    public MemberVipDialog(Context context) {
        // Delegates with the R.style.AlertDialog theme, the one Builder.create uses.
        this(context, R.style.AlertDialog);
    }

    public MemberVipDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Outside touches are off by default. Builder.create then sets them from its own field.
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
            lp.width = (int)(ScreenUtils.getScreenWidth()*(0.89));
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

        public Builder(Context context) {
            this.mContext = context;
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



        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MemberVipDialog create() {
            // Passes true, so the back key can cancel the dialog unless create(false) is used.
            return create(true);
        }

        /**
         * The parameter drives back-key cancelling through setCancelable, while outside-touch
         * dismissal uses the Builder field, so the two are independent.
         */
        public MemberVipDialog create(boolean canceledOnTouchOutside) {
            // instantiate the dialog with the custom Theme
            final MemberVipDialog dialog = new MemberVipDialog(mContext);
            dialog.setCancelable(canceledOnTouchOutside);
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            // A custom layout must still contain btn_confirm, because the click listener is set on
            // it without a null check.
            dialog.setContentView(layoutId > 0 ? layoutId : R.layout.dialog_member_vip);
            TextView title = dialog.findViewById(R.id.tv_title);
            TextView knowBt = dialog.findViewById(R.id.btn_confirm);
            // The confirm button only dismisses the dialog; no caller callback is attached.
            knowBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Returned unshown; the caller must call show() for onCreate and the width to take
            // effect.
            return dialog;
        }
    }

}
