/*
 * Wraps one FeedAdImpl created in the constructor and forwards load, registerInteraction,
 * setMutePlay, getAdView and destroy to it, keeping no state of its own. Callers load by position
 * id with a FeedLoadListener, and once data arrives they register an activity and container with a
 * FeedInteractionListener. Results come back only through the two nested callback interfaces.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import mimo.internal.sdk.core.impl.ad.feed.FeedAdImpl;

public class FeedAd {

    /**
     * Assigned once in the constructor and never reassigned here, so the forwarding methods can
     * call it without a null check.
     */
    private FeedAdImpl mFeedAd;

    public FeedAd() {
        mFeedAd = new FeedAdImpl();
    }

    /**
     * 释放广告资源
     */
    public void destroy() {
        if (mFeedAd != null) {
            mFeedAd.destroy();
        }
    }

    public View getAdView() {
        return mFeedAd.getAdView();
    }

    /**
     * 加载信息流广告
     *
     * @param posId                信息流广告positionId
     */
    public void load(String posId, FeedLoadListener feedAdLoadListener) {
        mFeedAd.load(posId, feedAdLoadListener);
    }

    public void registerInteraction(Activity activity, ViewGroup adContainer, FeedInteractionListener feedInteractionListener) {
        mFeedAd.registerInteraction(activity, adContainer, feedInteractionListener);
    }

    public void setMutePlay(boolean muteVideo) {
        mFeedAd.setMutePlay(muteVideo);
    }

    public interface FeedLoadListener {

        /**
         * 广告获取数据成功，可准备渲染广告
         */
        void onAdRequestSuccess();

        void onAdResourceCached();

        /**
         * 广告获取数据失败
         */
        void onAdLoadFailed(int code, String msg);
    }

    public interface FeedInteractionListener {

        void onAdShow();

        /**
         * 广告被点击
         */
        void onAdClick();

        /**
         * 广告视频开始播放
         */
        void onVideoStart();

        /**
         * 广告视频暂停
         */
        void onVideoPause();

        /**
         * 广告视频恢复播放
         */
        void onVideoResume();

        /**
         * 广告被关闭
         */
        void onAdClosed();

        /**
         * Reports a render failure with a code and message, separate from the load failure in
         * FeedLoadListener.
         */
        void onRenderFail(int code, String msg);
    }
}
