// Stand-in for the Mimo ad SDK's internals (not served): the video (or picture) of a reward template,
// played by the SDK's VideoController; pause/resume follow the screen, notifyAdClosed ends and hides
// it. A tap on it is a template click.
package mimo.sdk.internal.core.impl.ad.reward.template;

import android.content.Context;

import mimo.sdk.internal.core.impl.video.VideoController;

public class TemplateVideoView extends VideoController {
    public boolean mute = true;
    private TemplateVideoListener templateVideoListener;

    public interface TemplateVideoListener {
        void onTemplateClick(android.view.View view);

        void onTemplateMute(boolean mute);
    }

    public TemplateVideoView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (templateVideoListener != null) {
                templateVideoListener.onTemplateClick(v);
            }
        });
    }

    public void setTemplateVideoListener(TemplateVideoListener listener) {
        templateVideoListener = listener;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void pause() {
        pauseVideo();
    }

    public void resume() {
        resumeVideo();
    }

    public void notifyAdClosed() {
        closeVideo();
        setVisibility(GONE);
    }
}
