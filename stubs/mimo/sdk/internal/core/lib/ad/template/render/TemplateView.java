// Stand-in for the Mimo ad SDK's internals (not served): an interstitial template as its controller
// sees it, the parts of the ad it shows (null where a template has none). The image view and the
// video player are made on first use inside the picture-or-video container; the orientation sets
// the ad container's width unless the template lays itself out.
package mimo.sdk.internal.core.lib.ad.template.render;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MiMoTemplateImageView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

public abstract class TemplateView extends FrameLayout {
    protected ImageView imageView;
    protected int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
    private VideoPlayer videoPlayer;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View get() {
        return this;
    }

    private void addToMediaContainer(View view) {
        getImageVideoContainer().addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        if (imageView == null && getImageVideoContainer() != null) {
            imageView = new MiMoTemplateImageView(getContext());
            imageView.setTag(ResourceUtils.getId("mimo_click_area_type_id"), ClickAreaType.TYPE_PICTURE.getTag());
            addToMediaContainer(imageView);
        }
        return imageView;
    }

    public VideoPlayer getVideoView() {
        if (videoPlayer == null && getImageVideoContainer() != null) {
            videoPlayer = new VideoPlayer(getContext());
            videoPlayer.setTag(ResourceUtils.getId("mimo_click_area_type_id"), ClickAreaType.TYPE_VIDEO.getTag());
            addToMediaContainer(videoPlayer);
        }
        return videoPlayer;
    }

    /** True when the template sizes itself; the orientation then leaves the container alone. */
    public boolean isStaticLayout() {
        return false;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        ViewGroup container = getAdContainer();
        if (isStaticLayout() || container == null || container.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = screenOrientation == Configuration.ORIENTATION_LANDSCAPE ? getLandscapeAdContainerWidth() : getPortraitAdContainerWidth();
        container.setLayoutParams(params);
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public int getAppIconRoundingRadius() {
        return DimenUtils.dpToPx(getContext(), 8);
    }

    public int getPortraitAdContainerWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int getLandscapeAdContainerWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public EventRecordRelativeLayout getAdContainer() {
        return null;
    }

    public FrameLayout getImageVideoContainer() {
        return null;
    }

    public ImageView getVideoBackgroundView() {
        return null;
    }

    public ImageView getCloseBtnView() {
        return null;
    }

    public ImageView getVolumeBtnView() {
        return null;
    }

    public ProgressBar getVideoProgressView() {
        return null;
    }

    public TextView getBrandView() {
        return null;
    }

    public TextView getSummaryView() {
        return null;
    }

    public TextView getDspView() {
        return null;
    }

    public TextView getDownloadView() {
        return null;
    }

    public ViewFlipper getAppIconView() {
        return null;
    }

    public LinearLayout getSkipCountDownView() {
        return null;
    }

    public ViewGroup getBottomContentView() {
        return null;
    }

    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }

    public MimoTemplateFiveElementsView getFiveElementsView() {
        return null;
    }

    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    public MimoTemplateScoreView getScoreView() {
        return null;
    }
}
