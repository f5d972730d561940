// Stand-in for the AnyThink/TopOn mediation SDK (not served): one loaded native ad as a network
// adapter hands it to the host. The adapter fills in the creative; the host reads it, sets
// mNativeEventListener (and mDownloadListener), shows getAdMediaView() or its own layout, calls
// prepare(view, info), and clear(view) / destroy() when done.
package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;

import com.anythink.china.api.CustomAdapterDownloadListener;
import com.anythink.core.api.ATAdAppInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.List;

public abstract class CustomNativeAd {
    public CustomNativeEventListener mNativeEventListener;
    public CustomAdapterDownloadListener mDownloadListener;
    /** "1" video, "2" image, "0" other, as the adapter sets it. */
    protected String mAdSourceType;

    private String title;
    private String descriptionText;
    private String iconImageUrl;
    private String callToActionText;
    private String mainImageUrl;
    private List<String> imageUrlList;
    private String videoUrl;
    private double videoDuration;
    private ATAdAppInfo adAppInfo;
    private int nativeInteractionType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(double videoDuration) {
        this.videoDuration = videoDuration;
    }

    public ATAdAppInfo getAdAppInfo() {
        return adAppInfo;
    }

    public void setAdAppInfo(ATAdAppInfo adAppInfo) {
        this.adAppInfo = adAppInfo;
    }

    public int getNativeInteractionType() {
        return nativeInteractionType;
    }

    public void setNativeInteractionType(int nativeInteractionType) {
        this.nativeInteractionType = nativeInteractionType;
    }

    public String getAdSourceType() {
        return mAdSourceType;
    }

    /** True when the network renders the whole ad into getAdMediaView(). */
    public boolean isNativeExpress() {
        return false;
    }

    /** The network's own view of the ad (the rendered ad, or its media), or null. */
    public View getAdMediaView(Object... objects) {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public double getVideoProgress() {
        return 0;
    }

    public void setVideoMute(boolean mute) {
    }

    /** Registers the host's ad view with the network so that it reports impressions and clicks. */
    public void prepare(View view, ATNativePrepareInfo prepareInfo) {
    }

    public void clear(View view) {
    }

    public void destroy() {
        mNativeEventListener = null;
        mDownloadListener = null;
    }

    protected void notifyAdImpression() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdImpressed();
        }
    }

    protected void notifyAdClicked() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdClicked();
        }
    }

    protected void notifyAdDislikeClick() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdDislikeButtonClick();
        }
    }

    protected void notifyAdVideoStart() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdVideoStart();
        }
    }

    protected void notifyAdVideoEnd() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdVideoEnd();
        }
    }

    protected void notifyAdVideoVideoPlayFail(String code, String message) {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdVideoPlayFail(code, message);
        }
    }

    protected void notifyAdVideoPlayProgress(int progress) {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdVideoProgress(progress);
        }
    }
}
