/*
 * Connects the ks ad SDK to the mediation base adapter. loadAd turns the slot id into a number and
 * builds a KsScene with the requested ad count. It then picks a template (feed) or a self-render
 * request, using the map's "tt_ad_origin_type" first and the slot's style type second. Each
 * returned SDK ad is wrapped in TTKsExpressAd or TTKsNativeAd and delivered in one notifyAdLoaded
 * call; errors go to notifyAdFailed. The wrappers relay SDK show, click, video, download and
 * dislike callbacks to the mediation listeners. They build views with the Context stored by
 * loadAd, so loadAd must run before any view is requested.
 */
package com.bytedance.msdk.adapter.ks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.ad.GMNativeBaseAdapter;
import com.bytedance.msdk.adapter.util.DownloadImageTask;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeCustomVideoReporter;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.base.TTBaseAd;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsApkDownloadListener;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KsNativeAdapter extends GMNativeBaseAdapter {

    /**
     * 下载状态
     */
    private int downloadStatus;
    /**
     * 上下文，用于创建广告视图
     */
    private Context context;

    /**
     * Does nothing at adapter level; per-ad listener release happens in TTKsNativeAd.onDestroy.
     */
    @Override
    public void destroy() {

    }

    @Override
    public String getAdNetWorkName() {
        return "ks";
    }

    @JProtect
    @Override
    public void loadAd(Context context, Map<String, Object> map) {
        super.loadAd(context, map);
        this.context = context;
        // Without an ad slot no request is built and notifyLoadFailBecauseGMAdSlotIsNull reports
        // the failure instead.
        if (mGMAdSlotNative != null) {
            long codeId = 0;
            try {
                // The slot id must parse as a long, for example "123456" becomes 123456. A
                // non-numeric value such as "12a" throws NumberFormatException, which reports an
                // invalid-id error and stops the load.
                codeId = Long.valueOf(getAdSlotId());
            } catch (Exception e) {
                notifyAdFailed(new AdError("代码位ID不合法"));
                return;
            }
            //开始构建请求广告信息对象，构建相关信息
            // adNum 请求的广告数量
            KsScene scene = new KsScene.Builder(codeId).adNum(getAdLoadCount()).build();

            //获取广告类型
            Object object = map.get("tt_ad_origin_type");

            // A present origin type takes priority over the slot style: 1 loads template ads, 2
            // loads self-render ads, and 3 fails with a render-type error. Other values, or a
            // missing key, fall through to the style check. The cast unboxes an Integer, so a
            // value of another type would throw ClassCastException.
            if (object != null) {
                int origin_type = (int) object;
                if (origin_type == 1) {
                    loadFeedAd(scene);
                    return;
                } else if (origin_type == 2) {
                    loadSelfRenderAd(scene);
                    return;
                } else if (origin_type == 3) {
                    notifyAdFailed(new AdError("渲染类型错误"));
                    return;
                }
            }
            // Fallback on the slot style: 1 loads template ads and 2 loads self-render ads. Any
            // other style sends no request.
            if (mGMAdSlotNative.getAdStyleType() == 1) {
                loadFeedAd(scene);
                for (int i = 39; i == 39; i = 82) {}
                return;

            } else if (mGMAdSlotNative.getAdStyleType() == 2) {
                loadSelfRenderAd(scene);
            }

        } else {
            notifyLoadFailBecauseGMAdSlotIsNull();
        }

    }

    /**
     * 模板渲染广告加载
     *
     * @param scene 广告请求场景
     */
    @JProtect
    private void loadFeedAd(KsScene scene) {
        // Requests template ads, where the SDK renders the view itself; each KsFeedAd becomes a
        // TTKsExpressAd.
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(final int i, final String s) {
                // The SDK's error code and message are passed unchanged into the AdError.
                Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId())
                        + "加载ks feed模板广告失败：code:" + i + "   msg:" + s);
                notifyAdFailed(new AdError(i, s));
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // The log line separates a null list from a list with a count. After logging, a
                // null list and an empty list are both treated as a failure.
                if (list == null) {
                    Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId())
                            + "加载ks feed模板广告广告成功，但没有返回数据");
                } else {
                    Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId())
                            + "加载ks feed模板广告广告成功，数量:" + list.size());
                }
                if (list == null || list.isEmpty()) {
                    notifyAdFailed(new AdError("请求成功，但无广告可用"));
                } else {
                    // Wrapping keeps the SDK's order. A list of three ads yields three
                    // TTKsExpressAd objects, delivered together in one notifyAdLoaded call.
                    List<TTBaseAd> dataList = new ArrayList<>();
                    for (KsFeedAd ksFeedAd : list) {
                        dataList.add(new TTKsExpressAd(ksFeedAd));
                    }
                    notifyAdLoaded(dataList);
                }

            }
        });
    }

    /**
     * 自渲染广告加载
     *
     * @param scene 广告请求场景
     */
    @JProtect
    private void loadSelfRenderAd(KsScene scene) {
        // Requests self-render ads, where the app lays out the fields; each KsNativeAd becomes a
        // TTKsNativeAd.
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        //执行广告请求操作
        loadManager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {

            @Override
            public void onError(final int i, final String s) {
                Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId())
                        + "加载ks feed自渲染广告失败：code:" + i + "   msg:" + s);
                notifyAdFailed(new AdError(i, s));
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                if (list == null) {
                    Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId())
                            + "加载ks feed自渲染广告广告成功，但没有返回数据");
                } else {
                    Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId())
                            + "加载ks feed自渲染广告广告成功，数量:" + list.size());
                }
                // As with template ads, a null or empty list becomes a "no ad available" failure,
                // and a non-empty list is delivered whole in its original order.
                if (list == null || list.isEmpty()) {
                    notifyAdFailed(new AdError("请求成功，但无广告可用"));
                } else {
                    List<TTBaseAd> dataList = new ArrayList<>();
                    for (KsNativeAd ksFeedAd : list) {
                        dataList.add(new TTKsNativeAd(ksFeedAd));
                    }
                    notifyAdLoaded(dataList);
                }
            }
        });
    }


    /**
     * Wraps one self-render ad. The constructor copies the ad's text, image and pricing fields
     * into the TTBaseAd setters and attaches the video and download listeners.
     * registerViewForInteraction later binds the app's views and fills the logo and media areas.
     */
    class TTKsNativeAd extends TTBaseAd {


        KsNativeAd nativeAd;//自渲染信息流
        /**
         * Passed to the SDK when views are registered. Only show and click are forwarded, and only
         * when a native listener has been set; the download-dialog hooks do nothing.
         */
        KsNativeAd.AdInteractionListener interactionListener = new KsNativeAd.AdInteractionListener() {
            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @JProtect

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                if (mTTNativeAdListener != null) {
                    mTTNativeAdListener.onAdShow();
                }
            }

            @JProtect

            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                if (mTTNativeAdListener != null) {
                    mTTNativeAdListener.onAdClick();
                }
            }
        };
        /**
         * Only start, complete and error reach mTTVideoListener; ready, pause and resume are
         * ignored.
         */
        KsNativeAd.VideoPlayListener videoPlayListener = new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayReady() {

            }

            @JProtect

            @Override
            public void onVideoPlayStart() {
                if (mTTVideoListener != null) {
                    mTTVideoListener.onVideoStart();
                }
            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @JProtect

            @Override
            public void onVideoPlayComplete() {
                if (mTTVideoListener != null) {
                    mTTVideoListener.onVideoCompleted();
                }
            }

            @JProtect

            @Override
            public void onVideoPlayError(final int i, final int i1) {
                if (mTTVideoListener != null) {
                    // The first SDK value becomes the AdError code and the second is appended to
                    // the message. For example, (1, -1004) gives code 1 with "Android MediaPlay
                    // Error Code :-1004".
                    mTTVideoListener.onVideoError(new AdError(i, "Android MediaPlay Error Code :" + i1));
                    for (int i2 = 73; i2 != 72; i2 = 72) {}
                }
            }
        };

        /**
         * Each callback first records a status in the outer adapter's downloadStatus, then
         * forwards the event. The values are 0 idle, 1 started, 2 progress, 3 paused, 4 failed, 5
         * finished and 6 installed. The status changes only while a download listener is set, and
         * it is shared by every ad this adapter created.
         */
        KsApkDownloadListener downloadListener = new KsApkDownloadListener() {
            @Override
            public void onIdle() {
                if (mTTAdAppDownloadListener != null) {
                    KsNativeAdapter.this.downloadStatus = 0;
                    mTTAdAppDownloadListener.onIdle();
                }
            }

            @Override
            public void onDownloadStarted() {
                if (mTTAdAppDownloadListener != null) {
                    KsNativeAdapter.this.downloadStatus = 1;
                    mTTAdAppDownloadListener.onDownloadStarted();
                }
            }

            @Override
            public void onProgressUpdate(int progress) {
                if (mTTAdAppDownloadListener != null) {
                    KsNativeAdapter.this.downloadStatus = 2;
                    // The SDK reports only a progress value, so -1 fills the first two arguments
                    // and progress goes in the third.
                    mTTAdAppDownloadListener.onDownloadProgress(-1, -1, progress, 2);
                }
            }

            @Override
            public void onPaused(int progress) {
                if (mTTAdAppDownloadListener != null) {
                    KsNativeAdapter.this.downloadStatus = 3;
                    // The paused progress value is not forwarded; fixed -1 and null arguments are
                    // passed instead.
                    mTTAdAppDownloadListener.onDownloadPaused(-1, -1, null, null);
                }
            }

            @Override
            public void onDownloadFailed() {
                if (mTTAdAppDownloadListener != null) {
                    KsNativeAdapter.this.downloadStatus = 4;
                    mTTAdAppDownloadListener.onDownloadFailed(-1, -1, null, null);
                }
            }

            @Override
            public void onDownloadFinished() {
                if (mTTAdAppDownloadListener != null) {
                    KsNativeAdapter.this.downloadStatus = 5;
                    mTTAdAppDownloadListener.onDownloadFinished(-1, null, null);
                }
            }

            @Override
            public void onInstalled() {
                if (mTTAdAppDownloadListener != null) {
                    KsNativeAdapter.this.downloadStatus = 6;
                    mTTAdAppDownloadListener.onInstalled(null, null);
                }
            }
        };

        /**
         * Every field is read once here, so later changes to the SDK ad object are not reflected
         * in these setters.
         */
        public TTKsNativeAd(KsNativeAd nativeAd) {
            super();
            this.nativeAd = nativeAd;
            setActionText(nativeAd.getActionDescription());
            setAdDescription(nativeAd.getAdDescription());
            setIconUrl(nativeAd.getAppIconUrl());

            // The source and app name use the app name, then the product name, then an empty
            // string. For example, an empty app name with product name "X" gives "X".
            String appName = "";
            if (!TextUtils.isEmpty(nativeAd.getAppName())) {
                appName = nativeAd.getAppName();
            } else if (!TextUtils.isEmpty(nativeAd.getProductName())) {
                appName = nativeAd.getProductName();
            }
            setSource(appName);
            setTitle(nativeAd.getAdSource());
            // Interaction type 1 marks the ad as an app download. The block below maps SDK type 1
            // to 4, 2 to 3, and anything else to -1.
            setIsAppDownload(nativeAd.getInteractionType() == 1);
            setExpressAd(false);
            // String.valueOf turns the numeric score into text for the store field.
            setStore(String.valueOf(nativeAd.getAppScore()));
            setAppName(appName);
            setAuthorName(nativeAd.getCorporationName());
            if (nativeAd.getInteractionType() == 1) {
                setInteractionType(4);
            } else {
                if (nativeAd.getInteractionType() == 2) {
                    setInteractionType(3);
                } else {
                    setInteractionType(-1);
                }
            }

            // Under client bidding the SDK ECPM is logged and clamped at zero. For example, -5
            // gives a cpm of 0 and 120 gives 120.
            if (KsNativeAdapter.this.isClientBidding()) {
                double ecpm = nativeAd.getECPM();
                Logger.d("TTMediationSDK_ECMP", TTLogUtil.getTagThirdLevelById(KsNativeAdapter.this.getAdapterRit(), KsNativeAdapter.this.getAdSlotId()) + "KS_clientBidding native自渲染 返回的 cpm价格：" + ecpm);
                setCpm(ecpm > 0 ? ecpm : 0);
            }

            // Material type 2 uses image mode 3 with the first image's URL and size, but only when
            // that first image exists. Type 3 uses mode 4 with every image URL. Type 1 uses mode 5
            // with the video cover. Other types use -1. A type-2 or type-3 ad with no images
            // leaves the image mode unset.
            if (nativeAd.getMaterialType() == 2) {
                if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty() && nativeAd.getImageList().get(0) != null) {
                    setImageMode(3);
                    KsImage ksImage = nativeAd.getImageList().get(0);
                    setImageUrl(ksImage.getImageUrl());
                    setImageHeight(ksImage.getHeight());
                    setImageWidth(ksImage.getWidth());
                }
            } else if (nativeAd.getMaterialType() == 3) {
                if (nativeAd.getImageList() != null && nativeAd.getImageList().size() > 0) {
                    setImageMode(4);
                    List<String> tmp = new ArrayList<>();
                    for (KsImage ksImage : nativeAd.getImageList()) {
                        tmp.add(ksImage.getImageUrl());
                    }
                    setImages(tmp);
                }
            } else if (nativeAd.getMaterialType() == 1) {
                setImageMode(5);
                KsImage ksImage = nativeAd.getVideoCoverImage();
                // With no video cover, the first image from the list is used instead, if there is
                // one.
                if (ksImage == null) {
                    if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty() && nativeAd.getImageList().get(0) != null) {
                        ksImage = nativeAd.getImageList().get(0);
                    }
                }
                if (ksImage != null) {
                    setImageUrl(ksImage.getImageUrl());
                    setImageHeight(ksImage.getHeight());
                    setImageWidth(ksImage.getWidth());
                }

            } else {
                setImageMode(-1);
            }
            // The listeners are attached after all fields are copied, so any callback sees a fully
            // built wrapper.
            nativeAd.setVideoPlayListener(videoPlayListener);
            nativeAd.setDownloadListener(downloadListener);
        }

        @Override
        public void onDestroy() {
            // Clearing nativeAd makes hasDestroyed true. It also makes the reporter, getVideoUrl,
            // the size getters and view registration skip the SDK from then on; size getters
            // return 0.
            if (nativeAd != null) {
                nativeAd.setVideoPlayListener(null);
                nativeAd = null;
            }
            super.onDestroy();
        }

        @Override
        public boolean hasDestroyed() {
            return nativeAd == null;
        }

        @Override
        public GMNativeCustomVideoReporter getGMNativeCustomVideoReporter() {
            if (isUseCustomVideo()) {
                return new GMNativeCustomVideoReporter() {
                    @Override
                    public void reportVideoStart() {
                        if (nativeAd != null) {
                            nativeAd.reportAdVideoPlayStart();
                        }
                    }

                    @Override
                    public void reportVideoFinish() {
                        if (nativeAd != null) {
                            nativeAd.reportAdVideoPlayEnd();
                        }
                    }
                };
            }
            return null;
        }

        @Override
        public String getVideoUrl() {
            // The raw video URL is handed out only in custom-video mode; otherwise the SDK's own
            // video view is used.
            if (isUseCustomVideo() && nativeAd != null) {
                return nativeAd.getVideoUrl();
            }
            return null;
        }

        @Override
        public int getVideoWidth() {
            if (nativeAd != null) {
                return nativeAd.getVideoWidth();
            }
            return 0;
        }

        @Override
        public int getVideoHeight() {
            if (nativeAd != null) {
                return nativeAd.getVideoHeight();
            }
            return 0;
        }

        @JProtect

        @Override
        public void registerViewForInteraction(ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews, GMViewBinder viewBinder) {
            super.registerViewForInteraction(viewGroup, clickViews, creativeViews, viewBinder);
            if (clickViews != null && creativeViews != null) {
                clickViews.addAll(creativeViews);
            }
            if (viewGroup instanceof TTNativeAdView) {
                if (nativeAd != null) {
                    nativeAd.registerViewForInteraction(viewGroup, clickViews, interactionListener);
                }
                // When the SDK has a logo URL, the view at logoLayoutId is made visible. A
                // ViewGroup is cleared and given a new ImageView that loads the logo
                // asynchronously. An ImageView loads the logo itself.
                if (nativeAd != null && nativeAd.getAdSourceLogoUrl(1) != null) {
                    View view = viewGroup.findViewById(viewBinder.logoLayoutId);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                        if (view instanceof ViewGroup) {
                            ViewGroup vg = (ViewGroup) view;
                            vg.removeAllViews();
                            ImageView imageView = new ImageView(KsNativeAdapter.this.context);
                            new DownloadImageTask(imageView).execute(nativeAd.getAdSourceLogoUrl(1));
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            // -1, -1 are MATCH_PARENT width and height, so the logo fills its
                            // container.
                            vg.addView(imageView, -1, -1);
                        } else if (view instanceof ImageView) {
                            ImageView imageView = (ImageView) view;
                            new DownloadImageTask(imageView).execute(nativeAd.getAdSourceLogoUrl(1));
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    }
                }
                // In custom-video mode with a non-empty URL the app plays the video itself, so the
                // media view is left untouched.
                if (isUseCustomVideo() && nativeAd != null && !TextUtils.isEmpty(nativeAd.getVideoUrl())) {
                    return;
                }
                // The view at mediaViewId must be a TTMediaView; any other view type makes this
                // cast throw ClassCastException.
                TTMediaView mediaView = (TTMediaView) viewGroup.findViewById(viewBinder.mediaViewId);
                if (nativeAd != null && mediaView != null) {
                    KSAdVideoPlayConfigImpl adVideoPlayConfig = new KSAdVideoPlayConfigImpl();

                    // Sound is on only when a slot exists and is not muted; a missing slot plays
                    // muted.
                    adVideoPlayConfig.setVideoSoundEnable(KsNativeAdapter.this.mGMAdSlotNative != null
                            && !KsNativeAdapter.this.mGMAdSlotNative.isMuted());
                    View nativeAdView = nativeAd.getVideoView(KsNativeAdapter.this.context, adVideoPlayConfig);
                    if (nativeAdView != null) {
                        // A View can have only one parent, so it is detached before being added;
                        // otherwise addView would throw IllegalStateException.
                        removeSelfFromParent(nativeAdView);
                        mediaView.removeAllViews();
                        mediaView.addView(nativeAdView, -1, -1);
                    }
                }
            }
        }
    }

    /**
     * Wraps one template ad whose view the SDK renders. The constructor sets pricing, the
     * interaction listener and the sound config. getAdView and render both ask the SDK for the
     * feed view with the stored context.
     */
    class TTKsExpressAd extends TTBaseAd {

        KsFeedAd feedAd;
        GMDislikeCallback dislikeCallback;

        public TTKsExpressAd(KsFeedAd feedAd) {
            super();
            this.feedAd = feedAd;
            if (KsNativeAdapter.this.isClientBidding()) {
                int ecpm = feedAd.getECPM();
                Logger.d("TTMediationSDK_ECMP", TTLogUtil.getTagThirdLevelById(KsNativeAdapter.this.getAdapterRit(), KsNativeAdapter.this.getAdSlotId()) + "KS_clientBidding native模板广告返回的 cpm价格：" + ecpm);
                // The SDK returns an integer ECPM here; values at or below zero become 0.0,
                // otherwise the value is used as is.
                setCpm(ecpm > 0 ? ecpm : 0.0);
            }
            setExpressAd(true);
            feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (mTTNativeAdListener != null) {
                        mTTNativeAdListener.onAdClick();
                    }
                }

                @Override
                public void onAdShow() {
                    if (mTTNativeAdListener != null) {
                        mTTNativeAdListener.onAdShow();
                    }
                }

                @Override
                public void onDislikeClicked() {
                    // Dislike is acted on only after setDislikeCallback has stored a callback. The
                    // adapter is told first with a fixed reason, then the callback receives -1 and
                    // the same text.
                    if (dislikeCallback != null) {
                        KsNativeAdapter.this.nativeDislikeClick(TTKsExpressAd.this, "ks信息流模板dislike接口无关闭原因", null);
                        dislikeCallback.onSelected(-1, "ks信息流模板dislike接口无关闭原因");
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });

            // The sound setting follows the slot's mute flag. Without a slot, no play config is
            // set and the SDK keeps its own default.
            if (KsNativeAdapter.this.mGMAdSlotNative != null) {
                KSAdVideoPlayConfigImpl adVideoPlayConfig = new KSAdVideoPlayConfigImpl();

                adVideoPlayConfig.setVideoSoundEnable(!KsNativeAdapter.this.mGMAdSlotNative.isMuted());
                feedAd.setVideoPlayConfig(adVideoPlayConfig);
            }
        }

        @Override
        public boolean hasDestroyed() {
            return false;
        }

        @JProtect

        @Override
        public View getAdView() {
            // The SDK is asked for the feed view on each call; null is returned once feedAd is
            // null.
            if (feedAd != null) {
                return feedAd.getFeedView(KsNativeAdapter.this.context);
            }
            return null;
        }

        @Override
        public void render() {
            super.render();
            if (feedAd != null){
                if (feedAd.getFeedView(KsNativeAdapter.this.context) != null) {
                    if (mTTNativeAdListener instanceof GMNativeExpressAdListener) {
                        GMNativeExpressAdListener mGMNativeExpressAdListener = (GMNativeExpressAdListener) mTTNativeAdListener;
                        mGMNativeExpressAdListener.onRenderSuccess(-1.0F, -2.0F);
                    }
                }else {
                    if (mTTNativeAdListener instanceof GMNativeExpressAdListener) {
                        GMNativeExpressAdListener mGMNativeExpressAdListener = (GMNativeExpressAdListener) mTTNativeAdListener;
                        mGMNativeExpressAdListener.onRenderFail(null, "渲染失败", -99999);
                    }
                }
            }else {
                if (mTTNativeAdListener instanceof GMNativeExpressAdListener) {
                    GMNativeExpressAdListener mGMNativeExpressAdListener = (GMNativeExpressAdListener) mTTNativeAdListener;
                    mGMNativeExpressAdListener.onRenderFail(null, "渲染失败", -99999);
                }
            }
        }

        @Override
        public boolean hasDislike() {
            // Template ads always offer dislike, which the SDK's onDislikeClicked path drives.
            return true;
        }

        @Override
        public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
            this.dislikeCallback = callback;
        }
    }

    @Override
    public String getSdkVersion() {
        // If the SDK call throws, "0.0" is returned so callers always get a string.
        try {
            return KsAdSDK.getSDKVersion();
        } catch (Exception e) {
            return "0.0";
        }
    }
}
