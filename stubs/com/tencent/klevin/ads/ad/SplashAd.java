// Stand-in for the Klevin ad SDK's splash ad (not served; no ad network is rebuilt): load() fills from the
// stand-in ad service with an image ad and downloads its image; if that takes longer than the request's
// timeout, onTimeOut comes instead. The splash view shows the image (NativeImageView) and a skip button
// counting down 5 s: shown when attached, closed when the count ends, skipped on the button; a tap on
// the image opens the ad's detail page.
package com.tencent.klevin.ads.ad;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.klevin.KlevinRuntime;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.nativ.view.NativeImageView;
import com.tencent.klevin.core.action.AdClickHandler;
import com.tencent.klevin.core.error.AdError;
import com.tencent.klevin.utils.ThreadUtils;

import java.util.HashMap;
import java.util.List;

public class SplashAd {
    public interface SplashAdLoadListener {
        void onTimeOut();

        void onAdLoaded(SplashAd ad);

        void onAdLoadError(int errorCode, String message);
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdError(int errorCode, String message);

        void onAdSkip();

        void onAdClosed();

        void onAdDetailClosed(int closeType);
    }

    private static final int COUNTDOWN_SECONDS = 5;
    private final AdInfo adInfo;
    private final SplashAdRequest request;
    private SplashAdListener listener;
    private FrameLayout splashView;
    private TextView skipView;
    private int secondsLeft = COUNTDOWN_SECONDS;
    private boolean shown;
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                skipView.setText("跳过 " + secondsLeft);
                ThreadUtils.postDelayed(this, 1000);
            } else {
                listener.onAdClosed();
            }
        }
    };

    private SplashAd(AdInfo adInfo, SplashAdRequest request) {
        this.adInfo = adInfo;
        this.request = request;
    }

    public static void load(final SplashAdRequest request, final SplashAdLoadListener listener) {
        final boolean[] over = new boolean[1];
        final Runnable timeOut = new Runnable() {
            @Override
            public void run() {
                over[0] = true;
                listener.onTimeOut();
            }
        };
        ThreadUtils.postDelayed(timeOut, request.timeOut);
        StandInAdService.request(request.posId, request.adCount, false, new StandInAdService.Callback() {
            @Override
            public void onFilled(List<AdInfo> ads) {
                final SplashAd ad = new SplashAd(ads.get(0), request);
                ad.adInfo.cacheAd(new AdInfo.SimpleCacheMaterialCallback() {
                    @Override
                    public void onCached(AdInfo info) {
                        finish(ad, null);
                    }

                    @Override
                    public void onFailed() {
                        finish(null, AdError.AD_IMAGE_DOWNLOAD_ERROR);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                ThreadUtils.removeFromMainThread(timeOut);
                listener.onAdLoadError(code, message);
            }

            private void finish(final SplashAd ad, final AdError error) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (over[0]) {
                            return;
                        }
                        ThreadUtils.removeFromMainThread(timeOut);
                        if (ad != null) {
                            listener.onAdLoaded(ad);
                        } else {
                            listener.onAdLoadError(error.code, error.message);
                        }
                    }
                });
            }
        });
    }

    public boolean isValid() {
        return !shown && !adInfo.isExpire();
    }

    public void registerAdInteractionListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (splashView != null) {
            return splashView;
        }
        Context context = KlevinRuntime.getInstance().getContext();
        splashView = new FrameLayout(context);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(request.width > 0 ? request.width : ViewGroup.LayoutParams.MATCH_PARENT,
                request.height > 0 ? request.height : ViewGroup.LayoutParams.MATCH_PARENT));
        NativeImageView image = new NativeImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(BitmapFactory.decodeFile(adInfo.getCreativeLocalFile()));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
                AdClickHandler.handleClick(adInfo, null, v);
            }
        });
        splashView.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        skipView = new TextView(context);
        skipView.setText("跳过 " + secondsLeft);
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x99000000);
        skipView.setPadding(24, 12, 24, 12);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadUtils.removeFromMainThread(countdown);
                listener.onAdSkip();
            }
        });
        splashView.addView(skipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                adInfo.trackingEvent(1, new HashMap<String, Object>());
                listener.onAdShow();
                ThreadUtils.postDelayed(countdown, 1000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return splashView;
    }

    public void destroy() {
        ThreadUtils.removeFromMainThread(countdown);
    }
}
