// Stand-in for the Klevin ad SDK's full-screen ad page (not served). A reward ad: the stand-in video
// (a LoadingPanel until it is ready) with the ad's card at the bottom (BottomAdView), then its end card
// (EndCardView); the reward comes once the request's reward time (at the latest the whole video) has
// played, and closing before the end is a skip. An interstitial ad: its web card (WebEndCardView).
// Both have a close button.
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.klevin.KlevinRuntime;
import com.tencent.klevin.R;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.widget.AdOverlay;
import com.tencent.klevin.ads.widget.BottomAdView;
import com.tencent.klevin.ads.widget.EndCardView;
import com.tencent.klevin.ads.widget.LoadingPanel;
import com.tencent.klevin.ads.widget.WebEndCardView;
import com.tencent.klevin.base.videoplayer.TextureVideoView;
import com.tencent.klevin.base.videoplayer.VideoPlayerCore;
import com.tencent.klevin.core.action.AdClickHandler;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

import java.util.HashMap;

public class AdActivity extends Activity {
    private static Object pendingAd;
    private boolean completed;
    private boolean rewarded;

    static void show(Object ad) {
        pendingAd = ad;
        KlevinRuntime.getInstance().getContext().startActivity(new Intent(KlevinRuntime.getInstance().getContext(), AdActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.klevin_activity_ad);
        Object ad = pendingAd;
        pendingAd = null;
        if (ad instanceof RewardAd) {
            showReward((RewardAd) ad);
        } else if (ad instanceof InterstitialAd) {
            showInterstitial((InterstitialAd) ad);
        } else {
            finish();
        }
    }

    private void showReward(final RewardAd ad) {
        final AdInfo adInfo = ad.adInfo;
        final RewardAd.RewardAdListener listener = ad.listener;
        final ViewGroup content = findViewById(R.id.klevin_ad_content);
        final TextureVideoView video = new TextureVideoView(this);
        final LoadingPanel loading = new LoadingPanel(this);
        content.addView(video, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        content.addView(loading, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final BottomAdView bottom = new BottomAdView(findViewById(R.id.klevin_ad_root), adInfo, listener);
        bottom.applyLayout(adInfo.getTemplate());
        bottom.show();
        final EndCardView endCard = new EndCardView(this);
        endCard.bind(adInfo);
        endCard.setListener(new AdOverlay.Listener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onReady(AdOverlay adOverlay) {
            }

            @Override
            public void onError(AdOverlay adOverlay, int code, String message) {
            }

            @Override
            public void onClick() {
                listener.onAdClick();
                AdClickHandler.handleClick(adInfo, AdActivity.this, null);
            }
        });
        video.setMute(ad.request.autoMute);
        video.setPlayerListener(new VideoPlayerCore.PlayerListener() {
            @Override
            public void onVideoPrepared() {
                content.removeView(loading);
            }

            @Override
            public void onProgressUpdate(long position, long duration) {
                if (ad.request.rewardTime > 0 && position >= ad.request.rewardTime * 1000L) {
                    reward(listener);
                }
            }

            @Override
            public void onVideoComplete() {
                completed = true;
                listener.onVideoComplete();
                reward(listener);
                bottom.hide();
                endCard.show();
            }

            @Override
            public void onVideoError(int what, int extra) {
                listener.onAdError(what, "视频播放失败");
            }
        });
        video.setVideoPath(adInfo.getCreativeLocalFile(), adInfo.getVideoInfo().getDuration());
        findViewById(R.id.klevin_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!completed) {
                    listener.onAdSkip();
                }
                listener.onAdClosed();
                finish();
            }
        });
        adInfo.trackingEvent(1, new HashMap<String, Object>());
        listener.onAdShow();
    }

    private void reward(RewardAd.RewardAdListener listener) {
        if (!rewarded) {
            rewarded = true;
            listener.onReward();
        }
    }

    private void showInterstitial(InterstitialAd ad) {
        final AdInfo adInfo = ad.adInfo;
        final InterstitialAd.InterstitialAdListener listener = ad.listener;
        Sspservice.Position position = new Sspservice.Position();
        position.posId = adInfo.getPosId();
        position.adCount = 1;
        WebEndCardView card = new WebEndCardView(this, (ViewGroup) findViewById(R.id.klevin_ad_content), adInfo.getPosId(), position);
        card.setListener(new AdOverlay.Listener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onReady(AdOverlay adOverlay) {
                adOverlay.show();
                adInfo.trackingEvent(1, new HashMap<String, Object>());
                listener.onAdShow();
            }

            @Override
            public void onError(AdOverlay adOverlay, int code, String message) {
                listener.onAdError(code, message);
            }

            @Override
            public void onClick() {
                listener.onAdClick();
                AdClickHandler.handleClick(adInfo, AdActivity.this, null);
            }
        });
        card.bind(adInfo);
        findViewById(R.id.klevin_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClosed();
                finish();
            }
        });
    }
}
