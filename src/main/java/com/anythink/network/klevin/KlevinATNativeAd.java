/*
 * Wraps a loaded Klevin self-rendered native ad as an AnyThink CustomNativeAd. The constructor
 * copies icon, title, description, call-to-action, compliance info, media type and image URLs into
 * the base class. It also installs a download listener that relays app-download progress to
 * mDownloadListener. getAdMediaView hands out the SDK's ad view and caches it in adView; for video
 * ads it first hooks playback events to the base class's video notifications. prepare registers
 * click, impression-exclusion and close views with the SDK, clear strips click listeners from the
 * host layout outside adView, and destroy detaches the download listener and releases the SDK ad.
 */
package com.anythink.network.klevin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.china.api.CustomAdapterDownloadListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.tencent.klevin.ads.ad.AppDownloadListener;
import com.tencent.klevin.ads.ad.NativeAd;
import com.tencent.klevin.ads.ad.NativeImage;

import java.util.ArrayList;
import java.util.List;

public class KlevinATNativeAd extends CustomNativeAd {

    private static final String TAG = "KlevinATNativeAd";

    /**
     * Null after destroy; the methods that call into it check for null first.
     */
    NativeAd nativeAd;
    /**
     * Fetched from the SDK once and then reused; clearClickListeners stops at this view, so the
     * SDK's own click handling inside it is left intact.
     */
    View adView;
    /**
     * Shared by the download callbacks to turn the first onDownloadActive into a start event and
     * later ones into updates; nothing in this class resets it, so a later download through the
     * same object reports only updates.
     */
    boolean downloadStarted = false;
    /**
     * Current playback position in seconds, updated by the SDK progress callback and returned by
     * getVideoProgress.
     */
    double videoProgress;
    public KlevinATNativeAd(Context context, NativeAd nativeAd) {
        this.nativeAd = nativeAd;

        setIconImageUrl(nativeAd.getIcon());
        setTitle(nativeAd.getTitle());
        setDescriptionText(nativeAd.getDescription());
        setCallToActionText(nativeAd.getDownloadButtonLabel());

        // Compliance info is optional; without it no app info is set.
        if (nativeAd.getComplianceInfo() != null) {
            setAdAppInfo(new KlevinATDownloadAppInfo(nativeAd.getComplianceInfo()));
        }

        // Media mode codes other than these two leave mAdSourceType unchanged.
        switch (nativeAd.getMediaMode()) {
            case 1001:
                // 大图自渲染
                mAdSourceType = "2";
                break;
            case 1002:
                // 视频自渲染
                mAdSourceType = "1";
                break;
        }

        final List<NativeImage> images = nativeAd.getImageList();
        // A null or empty image list leaves the URL list unset. Null entries are skipped, so three
        // images with one null yield two URLs. The capacity of 5 is only an initial size, so more
        // images still fit.
        if (images != null && images.size() > 0) {
            int height = images.size();
            List<String> imageUrlList = new ArrayList<>(5);
            int index;
            for (index = 0; index < height; ++index) {
                NativeImage image = images.get(index);
                if (image != null) {
                    imageUrlList.add(image.getImageUrl());
                }
            }

            setImageUrlList(imageUrlList);
        }

        // The SDK's own onDownloadStart is ignored; the start event sent to the framework comes
        // from the first onDownloadActive instead, which also carries receivedBytes.
        nativeAd.setDownloadListener(new AppDownloadListener() {
            @Override
            public void onDownloadStart(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long receivedBytes, long totalBytes, String fileName, String appName) {
                if (!downloadStarted) {
                    downloadStarted = true;
                    // Events are relayed only when the framework listener is the download-aware
                    // subtype; any other listener gets nothing.
                    if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                        ((CustomAdapterDownloadListener) mDownloadListener).onDownloadStart(receivedBytes, totalBytes, fileName, appName);
                    }
                } else {
                    if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                        ((CustomAdapterDownloadListener) mDownloadListener).onDownloadUpdate(receivedBytes, totalBytes, fileName, appName);
                    }
                }
            }

            @Override
            public void onDownloadPaused(long receivedBytes, long totalBytes, String fileName, String appName) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener) mDownloadListener).onDownloadPause(receivedBytes, totalBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFailed(long receivedBytes, long totalBytes, String fileName, String appName) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener) mDownloadListener).onDownloadFail(receivedBytes, totalBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener) mDownloadListener).onDownloadFinish(totalBytes, fileName, appName);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener) mDownloadListener).onInstalled(fileName, appName);
                }
            }
        });
    }

    private void bindNativeAd(final NativeAd nativeAd) {
        setIconImageUrl(nativeAd.getIcon());
        setTitle(nativeAd.getTitle());
        setDescriptionText(nativeAd.getDescription());
        setCallToActionText(nativeAd.getDownloadButtonLabel());

        if (nativeAd.getComplianceInfo() != null) {
            setAdAppInfo(new KlevinATDownloadAppInfo(nativeAd.getComplianceInfo()));
        }

        switch (nativeAd.getMediaMode()) {
            case 1001:
                // 大图自渲染
                mAdSourceType = "2";
                break;
            case 1002:
                // 视频自渲染
                mAdSourceType = "1";
                break;
        }


        final List<NativeImage> images = nativeAd.getImageList();
        if (images != null && images.size() > 0) {
            int height = images.size();
            List<String> imageUrlList = new ArrayList<>(5);
            int index;
            for (index = 0; index < height; ++index) {
                NativeImage image = images.get(index);
                if (image != null) {
                    imageUrlList.add(image.getImageUrl());
                }
            }

            setImageUrlList(imageUrlList);
        }

        nativeAd.setDownloadListener(new AppDownloadListener() {
            @Override
            public void onDownloadStart(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long receivedBytes, long totalBytes, String fileName, String appName) {
                if (!downloadStarted) {
                    downloadStarted = true;
                    if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                        ((CustomAdapterDownloadListener) mDownloadListener).onDownloadStart(receivedBytes, totalBytes, fileName, appName);
                    }
                } else {
                    if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                        ((CustomAdapterDownloadListener) mDownloadListener).onDownloadUpdate(receivedBytes, totalBytes, fileName, appName);
                    }
                }
            }

            @Override
            public void onDownloadPaused(long receivedBytes, long totalBytes, String fileName, String appName) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener) mDownloadListener).onDownloadPause(receivedBytes, totalBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFailed(long receivedBytes, long totalBytes, String fileName, String appName) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener) mDownloadListener).onDownloadFail(receivedBytes, totalBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener) mDownloadListener).onDownloadFinish(totalBytes, fileName, appName);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener) mDownloadListener).onInstalled(fileName, appName);
                }
            }
        });
    }

    @Override
    public Bitmap getAdLogo() {
        return nativeAd != null ? nativeAd.getAdLogo() : null;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        // Any throwable from the SDK is printed and turns into a null view.
        try {
            if (nativeAd != null) {
                // Only video mode registers playback callbacks; the listener is set on every call,
                // while the view is fetched from the SDK only once.
                if(nativeAd.getMediaMode() == 1002){
                    nativeAd.setVideoAdListener(new NativeAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(NativeAd nativeAd) {

                        }

                        @Override
                        public void onVideoStartPlay(NativeAd nativeAd) {
                            notifyAdVideoStart();
                        }

                        @Override
                        public void onVideoPaused(NativeAd nativeAd) {

                        }

                        @Override
                        public void onVideoComplete(NativeAd nativeAd) {
                            notifyAdVideoEnd();
                        }

                        @Override
                        public void onVideoError(int code, int errorCode) {
                            Log.e(TAG, "onVideoError: " + code + ", " + errorCode);
                            notifyAdVideoVideoPlayFail(String.valueOf(code), String.valueOf(errorCode));
                        }

                        @Override
                        public void onProgressUpdate(long currentTime, long duration) {
                            // Duration is recorded only while the base value is still 0, converted
                            // from milliseconds, e.g. 15000 gives 15.0 seconds.
                            if(getVideoDuration() == 0){
                                setVideoDuration(duration / 1000.0);
                            }
                            videoProgress = currentTime  / 1000.0;
                            // The notification gets whole seconds, e.g. 2750 ms is stored as 2.75
                            // and reported as 2, while getVideoProgress keeps the fraction.
                            notifyAdVideoPlayProgress((int) videoProgress);
                        }

                        @Override
                        public void onVideoCached(NativeAd nativeAd) {

                        }
                    });
                }
                if(adView == null){
                    adView = nativeAd.getAdView();
                }
                return adView;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        // Nothing is registered after destroy, when nativeAd is null.
        if(nativeAd != null){
            List<View> clickViewList = new ArrayList<>();

            List<View> impressionExcludeViewList = new ArrayList<>();
            // Interaction views are registered only when the view's context is an Activity;
            // otherwise only the close view below is wired up.
            if (view.getContext() instanceof Activity) {
                clickViewList = nativePrepareInfo.getClickViewList();
                // With no click views supplied, the whole ad view becomes the click target.
                if (clickViewList == null || clickViewList.size() == 0) {
                    clickViewList = new ArrayList<>();
                    clickViewList.add(view);
                }
                // For video ads that supply creative click views, the ordinary click views move to
                // the impression-exclusion list and only the creative views stay clickable. For
                // example, click views [title, button] and creative views [media] end up as click
                // [media] and exclude [title, button].
                if(nativeAd.getMediaMode() == 1002){
                    if(nativePrepareInfo instanceof ATNativePrepareExInfo){
                        List<View> mediaViewList = ((ATNativePrepareExInfo) nativePrepareInfo).getCreativeClickViewList();
                        if (mediaViewList != null) {
                            impressionExcludeViewList.addAll(clickViewList);
                            clickViewList.clear();
                            clickViewList.addAll(mediaViewList);
                        }
                    }
                }
                nativeAd.registerAdInteractionViews(view, clickViewList, impressionExcludeViewList, new NativeAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(NativeAd nativeAd) {
                        notifyAdImpression();
                    }

                    @Override
                    public void onAdClick(NativeAd nativeAd, View clickView) {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdError(NativeAd nativeAd, int code, String msg) {
                        // SDK interaction errors are only logged, not passed to the framework.
                        Log.e(TAG, "onAdError: " + code + ", " + msg);
                    }
                    // Detail clicks are reported to the framework as ordinary clicks, the same as
                    // onAdClick.
                    @Override
                    public void onDetailClick(NativeAd nativeAd, View view) {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdDetailClosed(NativeAd nativeAd, int i) {

                    }
                });
            }

            View closeView = nativePrepareInfo.getCloseView();

            // The close view is registered even when the context is not an Activity; tapping it
            // reports a dislike.
            if (closeView != null) {
                List<View> closeViewList = new ArrayList<>(3);
                closeViewList.add(closeView);
                nativeAd.registerAdDislikeViews(closeViewList, new NativeAd.AdDislikeListener() {
                    @Override
                    public void onAdDislike(View view) {
                        notifyAdDislikeClick();
                    }
                });
            }
        }

    }

    @Override
    public void clear(View view) {
        clearClickListeners(view);
    }

    /**
     * Walks the view tree depth first and removes click listeners and clickability from leaf views
     * only. ViewGroups keep theirs, and the whole subtree under adView is skipped.
     */
    private void clearClickListeners(View view) {
        if (view == null) {
            return;
        }
        if(view == adView){
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                clearClickListeners(viewGroup.getChildAt(i));
            }
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }

    }

    @Override
    public double getVideoProgress() {
        return videoProgress;
    }

    @Override
    public void setVideoMute(boolean mute) {
        if(nativeAd!=null){
            nativeAd.setMute(mute);
        }
    }

    @Override
    public void destroy() {
        if(nativeAd!=null){
            // The download listener is detached before the SDK ad is destroyed, so this object's
            // download callbacks are no longer attached to it.
            nativeAd.setDownloadListener(null);
            nativeAd.destroy();
        }
        // With the field null, getAdLogo and getAdMediaView return null, and prepare and
        // setVideoMute do nothing.
        nativeAd = null;
    }

    /**
     * Gives other code in the package the log tag used here.
     */
    static String getTag(){
        return TAG;
    }

}
