// Stand-in for the Mimo ad SDK's internals (not served): a reward template as its screen sees it, the
// parts of the ad it shows (null where a template has none). The template is its own ad container;
// its video view is made on first use inside the picture-or-video container.
package mimo.sdk.internal.core.impl.ad.reward.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

public abstract class TemplateView extends EventRecordFrameLayout {
    private TemplateVideoView videoView;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EventRecordFrameLayout getAdContainer() {
        return this;
    }

    public TemplateVideoView getVideoView() {
        ViewGroup container = getImageVideoContainer();
        if (videoView == null && container != null) {
            videoView = new TemplateVideoView(getContext());
            videoView.setTag(ResourceUtils.getId("mimo_click_area_type_id"), ClickAreaType.TYPE_VIDEO.getTag());
            container.addView(videoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return videoView;
    }

    /** Each template lays itself out for the orientation (overriding this); the base has nothing to change. */
    public void setScreenOrientation(int screenOrientation) {
    }

    public int getAppIconRoundingRadius() {
        return DimenUtils.dpToPx(getContext(), 8);
    }

    public ViewGroup getImageVideoContainer() {
        return null;
    }

    public View getVolumeBtnView() {
        return null;
    }

    public ProgressBar getVideoProgressView() {
        return null;
    }

    public RelativeLayout getAnimView() {
        return null;
    }

    public TextView getBrandView() {
        return null;
    }

    public TextView getDownloadView() {
        return null;
    }

    public TextView getDspView() {
        return null;
    }

    public TextView getSummaryView() {
        return null;
    }

    public ViewFlipper getAppIconView() {
        return null;
    }

    public ViewGroup getBottomContentView() {
        return null;
    }

    public ViewGroup getMainPageView() {
        return null;
    }

    public RewardSkipCountDownView getSkipCountDownView() {
        return null;
    }

    public HandGuideBtn getHandGuideView() {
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

    public EndPageView getEndPageView() {
        return null;
    }
}
