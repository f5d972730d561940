// Stand-in for the Mimo ad SDK's internals (not served): the video of an interstitial template,
// played by the SDK's VideoController.
package mimo.sdk.internal.core.lib.ad.template.render;

import android.content.Context;

import mimo.sdk.internal.core.impl.video.VideoController;

public class VideoPlayer extends VideoController {

    public VideoPlayer(Context context) {
        super(context);
    }

    public void pause() {
        pauseVideo();
    }

    public void resume() {
        resumeVideo();
    }

    public void release() {
        closeVideo();
    }
}
