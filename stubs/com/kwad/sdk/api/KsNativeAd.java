// Stand-in for the Kuaishou ad SDK (not bundled; no ad network is rebuilt): a self-rendered video ad with no
// pictures or app. Registering its views reports the show; a click on one of them reports a click;
// its video view plays at once.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class KsNativeAd {
    public static final int MATERIAL_TYPE_VIDEO = 1;
    public static final int INTERACTION_TYPE_H5 = 2;

    public interface AdInteractionListener {
        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onAdShow(KsNativeAd ad);

        void onAdClicked(View view, KsNativeAd ad);
    }

    public interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private VideoPlayListener videoListener;

    public String getActionDescription() { return "查看详情"; }
    public String getAdDescription() { return "广告"; }
    public String getAppIconUrl() { return null; }
    public String getAppName() { return null; }
    public String getProductName() { return "广告"; }
    public String getAdSource() { return "快手"; }
    public int getInteractionType() { return INTERACTION_TYPE_H5; }
    public float getAppScore() { return 0; }
    public String getCorporationName() { return null; }
    public int getECPM() { return KsRewardVideoAd.ECPM; }
    public int getMaterialType() { return MATERIAL_TYPE_VIDEO; }
    public List<KsImage> getImageList() { return Collections.emptyList(); }
    public KsImage getVideoCoverImage() { return null; }
    public String getVideoUrl() { return null; }
    public int getVideoWidth() { return 720; }
    public int getVideoHeight() { return 1280; }
    public String getAdSourceLogoUrl(int style) { return null; }

    public void setVideoPlayListener(VideoPlayListener listener) {
        videoListener = listener;
    }

    public void setDownloadListener(KsApkDownloadListener listener) {
    }

    public void reportAdVideoPlayStart() {
    }

    public void reportAdVideoPlayEnd() {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        main.post(() -> listener.onAdShow(this));
    }

    public View getVideoView(Context context, KsVideoPlayConfig config) {
        TextView view = new TextView(context);
        view.setText("广告视频");
        // The returned view is only a label and no video plays; start and then complete are
        // reported together on a later main-thread turn, and only if a play listener is set by
        // then.
        main.post(() -> {
            if (videoListener == null) return;
            videoListener.onVideoPlayStart();
            videoListener.onVideoPlayComplete();
        });
        return view;
    }
}
