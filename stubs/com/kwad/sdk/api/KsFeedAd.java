// Stand-in for the Kuaishou ad SDK (not bundled; no ad network is rebuilt): a template ad: one view that reports
// its show once attached, a click on it, and a tap on its close mark (tagged "dislike").
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private AdInteractionListener listener;
    private View view;

    public int getECPM() {
        return KsRewardVideoAd.ECPM;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayConfig(KsVideoPlayConfig config) {
    }

    public View getFeedView(Context context) {
        if (view == null) {
            LinearLayout row = new LinearLayout(context);
            TextView text = new TextView(context);
            text.setText("广告");
            text.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            TextView close = new TextView(context);
            close.setText("×");
            close.setTag("dislike");
            close.setOnClickListener(v -> {
                if (listener != null) listener.onDislikeClicked();
            });
            row.addView(text);
            row.addView(close);
            row.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view = row;
        }
        return view;
    }
}
