/*
 * Builds and shows a modal confirmation dialog with a title, a message, negative, positive and
 * single buttons, and a close icon. Builder inflates the layout once and keeps the views; its
 * setters write text straight into them and store listeners. build() wraps the Dialog in a
 * ConfirmDialog and attaches one click handler per button. Each text button calls its listener, if
 * any, and then dismisses, while the close icon only dismisses. show() needs a live Activity and
 * hides the system bars before the window appears.
 */
package com.tencent.klevin.ads.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.R;

/**
 * 关闭提示框
 */
public class ConfirmDialog {

    private Dialog dialog;

    /**
     * Private, so instances come only from Builder.build(). The transparent window background lets
     * the layout's own background be the visible shape.
     */
    private ConfirmDialog(Dialog dialog) {
        // setCancelable(false) below also ignores the back key, so the dialog closes only through
        // its own buttons or dismiss().
        this.dialog = dialog;
        //设置dialog的背景为透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置点击外部不消失
        this.dialog.setCancelable(false);
    }

    /**
     * Hides the status and navigation bars and lays content out as if they were already hidden, so
     * the content does not shift. IMMERSIVE keeps the bars hidden until the user swipes from a
     * screen edge. It is static so it can be applied to any Window.
     */
    public static void hideSystemUi(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Does nothing unless the given context is an Activity that is not finishing, which avoids
     * attaching a window to an Activity that is going away. The flags are set on the dialog's
     * window before show() so it opens already full screen. This context is separate from the one
     * given to the Builder.
     */
    public void show(Context context) {
        if (context instanceof Activity && !((Activity)context).isFinishing()) {
            if (this.dialog != null) {
                hideSystemUi(this.dialog.getWindow());
                this.dialog.show();
            }
        }
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (this.dialog != null) {
            return this.dialog.isShowing();
        }
        
        return false;
    }
    
    /**
     * Setters return this for chaining and may be called in any order. Listener fields are read
     * when a button is clicked, not when build runs, so a listener set after build still takes
     * effect. Texts likewise go straight into the same views.
     */
    public static class Builder {
        private Dialog dialog;

        private NegativeListener negativeListener;
        private PositiveListener positiveListener;
        private SingleListener singleListener;
        private Button negativeButton;
        private Button positiveButton;
        private Button singleButton;
        private ImageView closeButton;
        private TextView titleView;
        private TextView messageView;
        
        /**
         * Inflated with a null parent, so the inflater does not apply layout_ attributes on the
         * layout's root; the Dialog takes the view through setContentView.
         */
        public Builder(Context context) {
            this.dialog = new Dialog(context);
            
            View rootView = LayoutInflater.from(context).inflate(R.layout.klevin_dialog_confirm, null);
            this.titleView = (TextView)rootView.findViewById(R.id.klevin_close_title);
            this.messageView = (TextView)rootView.findViewById(R.id.klevin_close_message);
            this.closeButton = (ImageView)rootView.findViewById(R.id.klevin_close_button);
            this.negativeButton = (Button)rootView.findViewById(R.id.klevin_close_negativeButton);
            this.positiveButton = (Button)rootView.findViewById(R.id.klevin_close_positiveButton);
            this.singleButton = (Button)rootView.findViewById(R.id.klevin_single_button);
            FrameLayout container = (FrameLayout) rootView.findViewById(R.id.klevin_dialog_content);
            
            this.dialog.setContentView(rootView);
        }
        
        /**
         * 设置dialog的消息
         * @param message 消息
         * @return this
         */
        public Builder setMessage(String message) {
            this.messageView.setText(message);
            return this;
        }

        /**
         * 设置dialog的标题
         * @param title 标题
         * @return this
         */
        public Builder setTitle(String title) {
            this.titleView.setText(title);
            return this;
        }

        /**
         * 设置dialog的否定按钮
         * @param negativeButtonText 按钮的文字
         * @param listener 点击按钮后期望执行的动作
         * @return this
         */
        public Builder setNegativeButton(String negativeButtonText, NegativeListener listener) {
            this.negativeButton.setText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        /**
         * 设置dialog的确定按钮
         * @param positiveButtonText 按钮的文字
         * @param listener 点击按钮后期望执行的动作
         * @return this
         */
        public Builder setPositiveButton(String positiveButtonText, PositiveListener listener) {
            this.positiveButton.setText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }
        
        /**
         * 创建dialog
         * @return dialog
         */
        public ConfirmDialog build() {
            // Each build call wraps this Builder's single Dialog again and re-attaches the click
            // handlers, replacing the previous ones.
            final ConfirmDialog confirmDialog = new ConfirmDialog(dialog);
            
            // The listener runs before dismiss; if it throws, the dialog stays open and the
            // throwable is reported.
            this.negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (negativeListener != null) {
                            negativeListener.onClick();
                        }
                        confirmDialog.dismiss();
                    } catch (Throwable e) {
                        KlevinManager.reportException(e);
                    }
                }
            });

            this.positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (positiveListener != null) {
                            positiveListener.onClick();
                        }
                        confirmDialog.dismiss();
                    } catch (Throwable e) {
                        KlevinManager.reportException(e);
                    }
                }
            });

            // Same listener-then-dismiss order as the other two buttons.
            this.singleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (singleListener != null) {
                            singleListener.onClick();
                        }
                        confirmDialog.dismiss();
                    } catch (Throwable e) {
                        KlevinManager.reportException(e);
                    }
                }
            });

            // The close icon has no listener of its own; it only dismisses.
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // 默认是只关闭弹框
                        confirmDialog.dismiss();
                    } catch (Throwable e) {
                        KlevinManager.reportException(e);
                    }
                }
            });
            
            return confirmDialog;
        }
    }

    /**
     * The callbacks take no arguments; the dialog is dismissed after each one returns normally.
     */
    public interface NegativeListener {
        void onClick();
    }

    public interface PositiveListener {
        void onClick();
    }

    public interface SingleListener {
        void onClick();
    }
}
