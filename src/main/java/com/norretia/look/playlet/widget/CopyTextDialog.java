/*
 * Shows a dialog with a title and a message that the user can copy to the clipboard with one tap;
 * the copy view also closes the dialog. A Builder made from an activity stores text, style and
 * flags, and create() inflates a fixed layout, binds them to the views, fills an ad slot when
 * enabled, and wires the close and copy actions. With the home flag set, the WmExtKt timer is
 * cancelled while the dialog is shown and restarted with the activity on dismiss.
 */
package com.norretia.look.playlet.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrevo.base.YSky;
import com.norretia.look.playlet.R;
import com.norretia.look.playlet.ext.WmExtKt;
import com.norretia.look.playlet.ui.mine.CkMineFragment;
import com.norretia.look.playlet.util.CopyUtils;
import com.norretia.look.playlet.util.ScreenUtils;

public class CopyTextDialog extends Dialog {

    public CopyTextDialog(Context context) {
        this(context, R.style.AlertDialog);
    }

    public CopyTextDialog(Context context, int theme) {
        super(context, theme);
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
            // 89% of the screen width, truncated; a 1080 px screen gives 961 px.
            alertParams.width = (int) (screenWidth * 0.89);
            alertWindow.setAttributes(alertParams);
        }
    }

    public static class Builder {

        private Context mContext;
        private CharSequence mTitle;

        private CharSequence mMessage;

        private boolean canceledOnTouchOutside = false;
        private boolean istextStyleBold = true;
        private int color = 0;
        private boolean isHome = false;
        private Activity activity;

        private View.OnClickListener mPositiveListener;
        private View.OnClickListener mNegativeListener;

        /**
         * One activity serves as both the inflation context and the target for the ad and the
         * timer.
         */
        public Builder(Activity context) {
            this.mContext = context;
            this.activity = context;
        }

        public Builder setTitle(CharSequence title){
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message){
            this.mMessage = message;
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

        public Builder setIshome(boolean ishome) {
            this.isHome = ishome;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public CopyTextDialog create(){
            return create(true);
        }

        /**
         * Builds a new dialog from the current fields each time and returns it unshown.
         */
        public CopyTextDialog create(boolean isCancelable) {
            final CopyTextDialog dialog = new CopyTextDialog(mContext);
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            // The layout is fixed here; there is no setter for a custom one.
            dialog.setContentView(R.layout.dialog_alert_copy);

            TextView tvTitle = (TextView) dialog.findViewById(com.bytedance.pangrowthsdk.R.id.tv_title);
            TextView tvMessage = (TextView) dialog.findViewById(com.talrevo.luck.mergedep.R.id.tv_message);

            ImageView ivClose = dialog.findViewById(com.bytedance.pangrowthsdk.R.id.iv_close);

            LinearLayout copyView = dialog.findViewById(R.id.copyView);

            FrameLayout flAdView = dialog.findViewById(R.id.flAd);

            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());


            if (!TextUtils.isEmpty(mTitle)){
                tvTitle.setText(mTitle);
                tvTitle.setVisibility(View.VISIBLE);
            }else {
                tvTitle.setVisibility(View.GONE);
            }

            // The message is only shown here; the copy action below reads the same field.
            if (!TextUtils.isEmpty(mMessage)){
                tvMessage.setText(mMessage);
                tvMessage.setVisibility(View.VISIBLE);
            }else {
                tvMessage.setVisibility(View.GONE);
            }

            // The close icon's visibility is never changed, so it follows the layout; tapping it
            // dismisses.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            if (YSky.getYIsShow()) {
                flAdView.setVisibility(View.VISIBLE);
                CkMineFragment.Companion.showAd(activity, flAdView);
            } else {
                flAdView.setVisibility(View.GONE);
            }

            // Only the non-bold case changes the typeface; otherwise the layout's typeface stays.
            if (!istextStyleBold) {
                tvMessage.setTypeface(null, Typeface.NORMAL);
            }

            // Applied only for an id greater than 0, so the default 0 keeps the layout colour.
            if (color > 0) {
                tvMessage.setTextColor(ContextCompat.getColor(tvMessage.getContext(), color));
            }

            // A tap copies the builder's message through CopyUtils and then dismisses, so copying
            // and closing happen as one step.
            copyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CopyUtils.copyToClipboard(mContext, mMessage.toString());
                    dialog.dismiss();
                }
            });

            // These listeners pause the timer while the dialog is visible and restart it with the
            // activity afterwards, replacing any listeners set earlier.
            if (isHome) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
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

            return dialog;
        }
    }

}
