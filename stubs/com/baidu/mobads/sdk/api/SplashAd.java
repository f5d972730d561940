// Stand-in for the Baidu ad SDK's splash ad (not served; no ad network is rebuilt): a load fills on the
// main thread unless the ad place id is empty; show() puts a plain splash card with a skip button in
// the container: presented at once, dismissed on skip or after 5 s, a tap on the card is a click.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SplashAd {
    public interface SplashInteractionListener {
        void onADLoaded();

        void onAdFailed(String message);

        void onAdPresent();

        void onAdClick();

        void onAdDismissed();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            listener.onAdDismissed();
        }
    };

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.context = context.getApplicationContext();
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onAdFailed("ad place id is empty");
                } else {
                    listener.onADLoaded();
                }
            }
        });
    }

    public void show(ViewGroup container) {
        FrameLayout card = new FrameLayout(context);
        card.setBackgroundColor(Color.LTGRAY);
        TextView title = new TextView(context);
        title.setText("百度开屏广告 " + adPlaceId);
        card.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView skip = new TextView(context);
        skip.setText("跳过");
        card.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main.removeCallbacks(dismiss);
                listener.onAdDismissed();
            }
        });
        container.addView(card, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdPresent();
        main.postDelayed(dismiss, 5000);
    }

    public void destroy() {
        main.removeCallbacks(dismiss);
    }
}
