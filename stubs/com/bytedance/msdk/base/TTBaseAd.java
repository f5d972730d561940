// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): a loaded ad as the host sees it. The
// host sets the listeners (the public m* fields) before it renders or shows the ad.
package com.bytedance.msdk.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMAppDownloadListener;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeCustomVideoReporter;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.List;
import java.util.Map;

public class TTBaseAd {
    /** A rewarded ad's listener (GMRewardedAdListener), and that of its second play. */
    public Object mTTAdatperCallback;
    public Object mTTAdatperRewardPlayAgainCallback;
    public GMNativeAdListener mTTNativeAdListener;
    public GMVideoListener mTTVideoListener;
    public GMAppDownloadListener mTTAdAppDownloadListener;
    /** The host plays the video itself. */
    public boolean mUseCustomVideo;
    private String title;
    private String adDescription;
    private String actionText;
    private String iconUrl;
    private String source;
    private String appName;
    private String authorName;
    private String store;
    private String imageUrl;
    private List<String> images;
    private int imageMode;
    private int imageWidth;
    private int imageHeight;
    private int interactionType;
    private boolean appDownload;
    private boolean expressAd;
    private double cpm;

    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setAdDescription(String description) { this.adDescription = description; }
    public String getAdDescription() { return adDescription; }
    public void setActionText(String text) { this.actionText = text; }
    public void setIconUrl(String url) { this.iconUrl = url; }
    public void setSource(String source) { this.source = source; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setAuthorName(String authorName) { this.authorName = authorName; }
    public void setStore(String store) { this.store = store; }
    public void setImageUrl(String url) { this.imageUrl = url; }
    public void setImages(List<String> images) { this.images = images; }
    public void setImageMode(int mode) { this.imageMode = mode; }
    public int getImageMode() { return imageMode; }
    public void setImageWidth(int width) { this.imageWidth = width; }
    public void setImageHeight(int height) { this.imageHeight = height; }
    public void setInteractionType(int type) { this.interactionType = type; }
    public int getInteractionType() { return interactionType; }
    public void setIsAppDownload(boolean appDownload) { this.appDownload = appDownload; }
    public void setExpressAd(boolean expressAd) { this.expressAd = expressAd; }
    public boolean isExpressAd() { return expressAd; }
    public void setCpm(double cpm) { this.cpm = cpm; }
    public double getCpm() { return cpm; }

    public boolean hasDestroyed() {
        return false;
    }

    public void onDestroy() {
    }

    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return hasDestroyed() ? GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY : GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extra) {
    }

    public void render() {
    }

    public View getAdView() {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
    }

    public boolean isUseCustomVideo() {
        return mUseCustomVideo;
    }

    public GMNativeCustomVideoReporter getGMNativeCustomVideoReporter() {
        return null;
    }

    public String getVideoUrl() {
        return null;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    protected static void removeSelfFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
