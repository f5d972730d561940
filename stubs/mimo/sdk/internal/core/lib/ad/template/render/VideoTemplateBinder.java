// Stand-in for the Mimo ad SDK's internals (not served): fills an interstitial template with a video
// ad (texts, cover, progress) and starts its video; taps, the close button, the app elements and the
// playback go to the action listener.
package mimo.sdk.internal.core.lib.ad.template.render;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;

import mimo.sdk.internal.core.impl.utils.ImageUtils;
import mimo.sdk.internal.core.impl.video.VideoController;

public class VideoTemplateBinder {
    private TemplateView templateView;
    private BaseAdInfo adInfo;
    private Bitmap coverImage;
    private TemplateActionListener actionListener;

    public void setTemplateView(TemplateView templateView) {
        this.templateView = templateView;
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setCoverImage(Bitmap coverImage) {
        this.coverImage = coverImage;
    }

    public void setActionListener(TemplateActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    private void onClick(View view) {
        if (view != null) {
            view.setOnClickListener(actionListener::onAdClick);
        }
    }

    public void bind() {
        VideoPlayer player = templateView.getVideoView();
        if (player == null) {
            return;
        }
        ImageView background = templateView.getVideoBackgroundView();
        if (background != null && coverImage != null) {
            background.setImageBitmap(ImageUtils.toBackgroundImage(coverImage));
        }
        setText(templateView.getBrandView(), adInfo.getTemplateAppName());
        setText(templateView.getSummaryView(), adInfo.getSummary());
        setText(templateView.getDspView(), adInfo.getAdMarkSpannable());
        setText(templateView.getDownloadView(), adInfo.getButtonName());
        onClick(templateView.getAdContainer());
        onClick(templateView.getBrandView());
        onClick(templateView.getSummaryView());
        onClick(templateView.getDspView());
        onClick(templateView.getDownloadView());
        onClick(background);
        onClick(player);
        ImageView closeView = templateView.getCloseBtnView();
        if (closeView != null) {
            closeView.setOnClickListener(v -> actionListener.onCloseClick());
        }
        final ImageView volumeView = templateView.getVolumeBtnView();
        if (volumeView != null) {
            volumeView.setOnClickListener(v -> v.setSelected(!v.isSelected()));
        }
        MimoTemplateFiveElementsView elementsView = templateView.getFiveElementsView();
        if (elementsView != null) {
            elementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.OnElementClickListener() {
                @Override
                public void onPermissionClick(View view, String url) {
                    actionListener.onPermissionClick(view, url);
                }

                @Override
                public void onPrivacyClick(View view, String url) {
                    actionListener.onPrivacyClick(view, url);
                }
            });
        }
        final ProgressBar progressView = templateView.getVideoProgressView();
        player.setOnVideoAdListener(new VideoController.VideoPlayerListener() {
            @Override
            public void onVideoStart() {
                actionListener.onVideoStart();
            }

            @Override
            public void onVideoPause() {
                actionListener.onVideoPause();
            }

            @Override
            public void onVideoResume() {
                actionListener.onVideoResume();
            }

            @Override
            public void onVideoEnd() {
                actionListener.onVideoEnd();
            }

            @Override
            public void onProgress(int currentPosition, int duration) {
                if (progressView != null) {
                    progressView.setProgress(currentPosition * 100 / duration);
                }
            }
        });
        player.setAdInfo(adInfo);
        player.resume();
    }
}
