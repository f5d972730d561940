// Stand-in for the Baidu ad SDK's express (SDK-rendered) feed ad (not served; no ad network is
// rebuilt): a plain rendered card with the ad's title and a close ("×") button. render() reports
// success on the next main-thread turn; the card counts as exposed when attached, a tap on it is a
// click, and "×" picks the dislike reason "不感兴趣".
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ExpressResponse {
    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onAdExposed();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String reason, int errorCode);
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    private final Context context;
    private final String title;
    private FrameLayout view;
    private ExpressInteractionListener interactionListener;
    private ExpressDislikeListener dislikeListener;
    private boolean exposed;

    ExpressResponse(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    /** 1 opens a page, 2 downloads an app (the stand-in ads do). */
    public int getAdActionType() {
        // This stub gives 2 for every ad; the Baidu SDK reports each ad's own action type.
        return 2;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        interactionListener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        dislikeListener = listener;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = new FrameLayout(context);
            TextView text = new TextView(context);
            text.setText(title);
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.LTGRAY);
            text.setPadding(24, 48, 24, 48);
            view.addView(text);
            TextView close = new TextView(context);
            close.setText("×");
            close.setPadding(24, 12, 24, 12);
            view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interactionListener.onAdClick();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This stub fires all three dislike callbacks at once with a fixed reason; the
                    // Baidu SDK opens a window where the user picks one.
                    dislikeListener.onDislikeWindowShow();
                    dislikeListener.onDislikeItemClick("不感兴趣");
                    dislikeListener.onDislikeWindowClose();
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!exposed) {
                        exposed = true;
                        interactionListener.onAdExposed();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public void render() {
        final View rendered = getExpressAdView();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                interactionListener.onAdRenderSuccess(rendered, -1, -2);
            }
        });
    }
}
