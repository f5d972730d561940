/*
 * Connects the mediation layer's rewarded-video slot to the KS ad SDK. loadAd checks the slot and
 * its numeric position ID, then builds a KsScene that can carry a user ID and extra callback data.
 * It hands that scene to a new inner KsRewardVideo, which asks the KS load manager for an ad. On
 * success the load listener keeps the first ad, may record its eCPM for client bidding, and
 * attaches two KS interaction listeners (normal play and play-again) that turn KS events into
 * GMRewardedAdListener calls. The mediation layer then uses that same KsRewardVideo through
 * isReadyStatus, showAd and onDestroy, all of which act on the one stored KsRewardVideoAd.
 */
package com.bytedance.msdk.adapter.ks;

import android.app.Activity;
import android.content.Context;

import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.ad.GMRewardBaseAdapter;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.base.TTBaseAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsRewardVideoAdapter extends GMRewardBaseAdapter {

    public static final String TAG = "KsRewardVideoAdapter";
    /**
     * Holds the ad wrapper from the latest loadAd that got past every check; it is not replaced
     * when loading stops early.
     */
    private KsRewardVideo rewardVideo;

    @Override
    public void destroy() {

    }
    @Override
    public String getAdNetWorkName() {
        return "ks";
    }

    @Override
    @JProtect
    public void loadAd(Context context, Map<String, Object> serverExtras) {
        super.loadAd(context, serverExtras);
        // Without a reward-video slot nothing below can be configured, so failure goes through the
        // base-class helper and loading stops.
        if (mGMAdSlotRewardVideo == null) {
            notifyLoadFailBecauseGMAdSlotIsNull();
            return;
        }
        long posId;
        // The slot ID must parse as a long, e.g. "1234567" becomes 1234567L; a non-numeric or null
        // ID throws, and the catch turns that into a failure notification instead of letting it
        // escape.
        try {
            posId = Long.valueOf(getAdSlotId());
        } catch (Exception e) {
            notifyAdFailed(new AdError("代码位ID不合法"));
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(posId);
        // Collects data to be sent back with the KS reward callback; an entry is added only when
        // its value is present, so missing values are left out rather than stored as null.
        Map<String, String> callbackExtraData = new HashMap<>();
        String userID = mGMAdSlotRewardVideo.getUserID();
        if (userID != null) {
            callbackExtraData.put("thirdUserId", userID);
        }
        Map<String, String> customData = mGMAdSlotRewardVideo.getCustomData();
        if (customData != null) {
            // Per-network custom data is looked up under "ks", the same string getAdNetWorkName
            // returns, and forwarded under the key "extraData".
            String extraData = customData.get("ks");
            if (extraData != null) {
                callbackExtraData.put("extraData", extraData);
            }
        }
        // The map is passed to the builder only when it has at least one entry; with neither a
        // user ID nor a "ks" custom value the scene carries no reward callback data.
        if (callbackExtraData.size() > 0) {
            builder.rewardCallbackExtraData(callbackExtraData);
        }
        KsScene scene = builder.build();
        if (serverExtras == null) return;
        rewardVideo = new KsRewardVideo();
        rewardVideo.loadRewardVideo(scene);
    }

    @Override
    public String getSdkVersion() {
        try {
            // Any exception from the SDK version query yields "0.0" instead of propagating to the
            // caller.
            return KsAdSDK.getSDKVersion();
        } catch (Exception e) {
            return "0.0";
        }
    }

    /**
     * Non-static inner class, so its listeners reach the adapter's slot and notify methods through
     * KsRewardVideoAdapter.this. It is also the TTBaseAd passed to notifyAdLoaded, so its
     * lifecycle methods are the ones the mediation layer calls after a load.
     */
    class KsRewardVideo extends TTBaseAd {

        /**
         * The single loaded KS ad: null before a successful load and after onDestroy, which is
         * what hasDestroyed reports.
         */
        private KsRewardVideoAd rewardVideoAd;
        /**
         * Records the outcome of the last load callback: false after onError, true only once the
         * success path has attached both listeners.
         */
        private boolean adLoaded;

        @JProtect
        private void loadRewardVideo(KsScene scene) {
            // loadListener is set by a field initializer, so it is already assigned when this runs
            // after construction; the result arrives later in one of its callbacks.
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, loadListener);
        }

        KsLoadManager.RewardVideoAdListener loadListener = new KsLoadManager.RewardVideoAdListener() {
            @Override
            @JProtect
            public void onError(int code, String msg) {
                adLoaded = false;
                Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(KsRewardVideoAdapter.this.getAdapterRit(), KsRewardVideoAdapter.this.getAdSlotId()) + "加载ks激励视频广告失败：" + "code:" + code + "   msg:" + msg);
                // The KS error code and message are passed through unchanged inside an AdError, so
                // the mediation layer sees the network's own values.
                KsRewardVideoAdapter.this.notifyAdFailed(new AdError(code, msg));
            }

            @Override
            @JProtect
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                if (adList == null) {
                    Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(KsRewardVideoAdapter.this.getAdapterRit(), KsRewardVideoAdapter.this.getAdSlotId()) + "加载ks激励视频广告成功，但没有返回数据");
                } else {
                    Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(KsRewardVideoAdapter.this.getAdapterRit(), KsRewardVideoAdapter.this.getAdSlotId()) + "加载ks激励视频广告成功，数量:" + adList.size());
                }

                // A null list, an empty list or a null first element all count as no fill and are
                // reported as failure, so rewardVideoAd is never set to null on this path.
                if (adList == null || adList.size() == 0 || adList.get(0) == null) {
                    KsRewardVideoAdapter.this.notifyAdFailed(new AdError("请求成功，但无广告可用"));
                    return;
                }

                // Only the first ad is kept; any further ads in the list are ignored.
                rewardVideoAd = adList.get(0);

                // For client bidding the price comes from the ad itself, and a non-positive eCPM
                // is clamped to 0. For example, -1.0 becomes 0 while 350.0 passes through
                // unchanged.
                if (KsRewardVideoAdapter.this.isClientBidding()) {
                    double ecpm = rewardVideoAd.getECPM();
                    setCpm(ecpm > 0 ? ecpm : 0);
                    Logger.d("TTMediationSDK_ECMP", TTLogUtil.getTagThirdLevelById(KsRewardVideoAdapter.this.getAdapterRit(), KsRewardVideoAdapter.this.getAdSlotId()) + "KS_clientBidding 激励视频 返回的 cpm价格：" + ecpm);
                }

                setExpressAd(true);
                // Each forwarded event first checks that mTTAdatperCallback is a
                // GMRewardedAdListener, so the cast in getRewardCallback cannot fail; without such
                // a callback the event is dropped after logging. Play start maps to
                // onRewardedAdShow, play end to onVideoComplete, skip to onSkippedVideo, play
                // error to onVideoError, click to onRewardClick and dismiss to onRewardedAdClosed.
                rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onPageDismiss() {
                        Logger.e("TTMediationSDK", "ks_reward:onPageDismiss");
                        if (null != mTTAdatperCallback && mTTAdatperCallback instanceof GMRewardedAdListener) {
                            getRewardCallback().onRewardedAdClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        Logger.e("TTMediationSDK", "ks_reward:onVideoPlayError");
                        if (null != mTTAdatperCallback && mTTAdatperCallback instanceof GMRewardedAdListener) {
                            getRewardCallback().onVideoError();
                        }
                    }

                    @Override
                    public void onVideoSkipToEnd(long duration) {
                        Logger.e("TTMediationSDK", "ks_reward:onVideoSkipToEnd");
                        if (null != mTTAdatperCallback && mTTAdatperCallback instanceof GMRewardedAdListener) {
                            getRewardCallback().onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        Logger.e("TTMediationSDK", "ks_reward:onVideoPlayEnd");
                        if (null != mTTAdatperCallback && mTTAdatperCallback instanceof GMRewardedAdListener) {
                            getRewardCallback().onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        Logger.e("TTMediationSDK", "ks_reward:onVideoPlayStart");
                        if (null != mTTAdatperCallback && mTTAdatperCallback instanceof GMRewardedAdListener) {
                            getRewardCallback().onRewardedAdShow();
                        }
                    }

                    @Override
                    public void onExtraRewardVerify(int rewardType) {

                    }

                    @Override
                    public void onAdClicked() {
                        Logger.e("TTMediationSDK", "ks_reward:onAdClicked");
                        if (null != mTTAdatperCallback && mTTAdatperCallback instanceof GMRewardedAdListener) {
                            getRewardCallback().onRewardClick();
                        }
                    }

                    @Override
                    public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                    }

                    @Override
                    public void onRewardVerify() {
                        Logger.e("TTMediationSDK", "ks_reward:onRewardVerify");
                        if (null != mTTAdatperCallback && mTTAdatperCallback instanceof GMRewardedAdListener) {
                            // Name and amount are read from the slot each time they are queried,
                            // falling back to "" and 0 when the slot is null. rewardVerify returns
                            // true unconditionally because the item is only built inside
                            // onRewardVerify, and no custom data is supplied.
                            getRewardCallback().onRewardVerify(new RewardItem() {
                                @Override
                                public String getRewardName() {
                                    GMAdSlotRewardVideo mGMAdSlotRewardVideo = KsRewardVideoAdapter.this.mGMAdSlotRewardVideo;
                                    if (mGMAdSlotRewardVideo != null) {
                                        return mGMAdSlotRewardVideo.getRewardName();
                                    }
                                    return "";
                                }

                                @Override
                                public float getAmount() {
                                    GMAdSlotRewardVideo mGMAdSlotRewardVideo = KsRewardVideoAdapter.this.mGMAdSlotRewardVideo;
                                    if (mGMAdSlotRewardVideo != null) {
                                        return mGMAdSlotRewardVideo.getRewardAmount();
                                    }
                                    return 0;
                                }

                                @Override
                                public boolean rewardVerify() {
                                    return true;
                                }

                                @Override
                                public Map<String, Object> getCustomData() {
                                    return null;
                                }
                            });
                        }
                    }
                });

                // Mirrors the listener above event for event, but reports to
                // mTTAdatperRewardPlayAgainCallback through getPlayAgainCallback, so a second
                // viewing reaches its own listener rather than the original one.
                rewardVideoAd.setRewardPlayAgainInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onPageDismiss() {
                        Logger.e("TTMediationSDK", "ks_reward:onPageDismiss--------playagain");
                        if (null != mTTAdatperRewardPlayAgainCallback && mTTAdatperRewardPlayAgainCallback instanceof GMRewardedAdListener) {
                            getPlayAgainCallback().onRewardedAdClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        Logger.e("TTMediationSDK", "ks_reward:onVideoPlayError--------playagain");
                        if (null != mTTAdatperRewardPlayAgainCallback && mTTAdatperRewardPlayAgainCallback instanceof GMRewardedAdListener) {
                            getPlayAgainCallback().onVideoError();
                        }
                    }

                    @Override
                    public void onVideoSkipToEnd(long duration) {
                        Logger.e("TTMediationSDK", "ks_reward:onVideoSkipToEnd--------playagain");
                        if (null != mTTAdatperRewardPlayAgainCallback && mTTAdatperRewardPlayAgainCallback instanceof GMRewardedAdListener) {
                            getPlayAgainCallback().onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        Logger.e("TTMediationSDK", "ks_reward:onVideoPlayEnd--------playagain");
                        if (null != mTTAdatperRewardPlayAgainCallback && mTTAdatperRewardPlayAgainCallback instanceof GMRewardedAdListener) {
                            getPlayAgainCallback().onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        Logger.e("TTMediationSDK", "ks_reward:onVideoPlayStart--------playagain");
                        if (null != mTTAdatperRewardPlayAgainCallback && mTTAdatperRewardPlayAgainCallback instanceof GMRewardedAdListener) {
                            getPlayAgainCallback().onRewardedAdShow();
                        }
                    }

                    @Override
                    public void onExtraRewardVerify(int rewardType) {

                    }

                    @Override
                    public void onAdClicked() {
                        Logger.e("TTMediationSDK", "ks_reward:onAdClicked--------playagain");
                        if (null != mTTAdatperRewardPlayAgainCallback && mTTAdatperRewardPlayAgainCallback instanceof GMRewardedAdListener) {
                            getPlayAgainCallback().onRewardClick();
                        }
                    }

                    @Override
                    public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                    }

                    @Override
                    public void onRewardVerify() {
                        Logger.e("TTMediationSDK", "ks_reward:onRewardVerify--------playagain");
                        if (null != mTTAdatperRewardPlayAgainCallback && mTTAdatperRewardPlayAgainCallback instanceof GMRewardedAdListener) {
                            // Built the same way as the main listener's reward item, reading the
                            // slot lazily with the same "" and 0 fallbacks.
                            getPlayAgainCallback().onRewardVerify(new RewardItem() {
                                @Override
                                public String getRewardName() {
                                    GMAdSlotRewardVideo mGMAdSlotRewardVideo = KsRewardVideoAdapter.this.mGMAdSlotRewardVideo;
                                    if (mGMAdSlotRewardVideo != null) {
                                        return mGMAdSlotRewardVideo.getRewardName();
                                    }
                                    return "";
                                }

                                @Override
                                public float getAmount() {
                                    GMAdSlotRewardVideo mGMAdSlotRewardVideo = KsRewardVideoAdapter.this.mGMAdSlotRewardVideo;
                                    if (mGMAdSlotRewardVideo != null) {
                                        return mGMAdSlotRewardVideo.getRewardAmount();
                                    }
                                    return 0;
                                }

                                @Override
                                public boolean rewardVerify() {
                                    return true;
                                }

                                @Override
                                public Map<String, Object> getCustomData() {
                                    return null;
                                }
                            });
                        }
                    }
                });
                // Both listeners are attached before success is announced, so a show started in
                // response to notifyAdLoaded already has event forwarding in place.
                adLoaded = true;
                KsRewardVideoAdapter.this.notifyAdLoaded(KsRewardVideo.this);
                // The cache notification follows the load notification at once, carrying AdError
                // 30010 with a message saying the SDK has no cache callback.
                KsRewardVideoAdapter.this.notifyAdVideoCache(KsRewardVideo.this, new AdError(30010, "sdk no cache callback "));
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {

            }


        };

        @JProtect
        private GMRewardedAdListener getRewardCallback() {
            return (GMRewardedAdListener) mTTAdatperCallback;
        }

        /**
         * Same cast rule as getRewardCallback, applied to the play-again callback, which callers
         * check the same way.
         */
        private GMRewardedAdListener getPlayAgainCallback() {
            return (GMRewardedAdListener) mTTAdatperRewardPlayAgainCallback;
        }

        @Override
        public boolean hasDestroyed() {
            // True both before any successful load and after onDestroy, since both leave
            // rewardVideoAd null.
            return rewardVideoAd == null;
        }

        @Override
        public GMAdConstant.AdIsReadyStatus isReadyStatus() {
            // Ready only when an ad is held and KS reports it enabled; a null ad short-circuits,
            // so isAdEnable is never called on null.
            return rewardVideoAd != null && rewardVideoAd.isAdEnable() ? GMAdConstant.AdIsReadyStatus.AD_IS_READY : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }

        @Override
        public void onDestroy() {
            // Detaching the main interaction listener before dropping the reference stops further
            // main-play events from reaching the mediation callbacks through this ad. Afterwards
            // hasDestroyed returns true and showAd does nothing.
            if (rewardVideoAd != null) {
                rewardVideoAd.setRewardAdInteractionListener(null);
                rewardVideoAd = null;
            }
        }

        @JProtect
        @Override
        public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extra) {
            // With no loaded ad (never loaded, or already destroyed) the call does nothing and
            // reports nothing.
            if (rewardVideoAd != null) {
                KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
                // Sound defaults to on: muteSetting stays false without a slot, and
                // videoSoundEnable receives its negation. So a slot whose isMuted is true plays
                // silently, and any other case plays with sound.
                boolean muteSetting = false;
                GMAdSlotRewardVideo mGMAdSlotRewardVideo = KsRewardVideoAdapter.this.mGMAdSlotRewardVideo;
                if (mGMAdSlotRewardVideo != null) {
                    muteSetting = mGMAdSlotRewardVideo.isMuted();
                }
                if (mGMAdSlotRewardVideo != null) {
                    // Only an orientation value of 2 requests landscape; any other value, or a
                    // null slot, leaves the builder's default orientation.
                    if (mGMAdSlotRewardVideo.getOrientation() == 2) {
                        builder.showLandscape(true);
                    }
                }
                builder.videoSoundEnable(!muteSetting);
                // The extra map passed to showAd is not read; only the slot's mute and orientation
                // settings shape the play config.
                rewardVideoAd.showRewardVideoAd(activity, builder.build());
            }
        }


    }


}
