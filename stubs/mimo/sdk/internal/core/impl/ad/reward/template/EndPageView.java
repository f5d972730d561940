// Stand-in for the Mimo ad SDK's internals (not served): a reward template's end page as its screen
// sees it, the parts of the ad it shows (null where a page has none). The page is its own container.
package mimo.sdk.internal.core.impl.ad.reward.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

public abstract class EndPageView extends FrameLayout {

    public EndPageView(Context context) {
        super(context);
    }

    public EndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getAdContainer() {
        return this;
    }

    /** Each template lays itself out for the orientation (overriding this); the base has nothing to change. */
    public void setScreenOrientation(int screenOrientation) {
    }

    public int getAppIconRoundingRadius() {
        return DimenUtils.dpToPx(getContext(), 8);
    }

    public ViewFlipper getAppIconView() {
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

    public ImageView getCloseBtnView() {
        return null;
    }

    public ImageView getVideoBackgroundView() {
        return null;
    }

    public ViewGroup getContentInfoView() {
        return null;
    }

    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    public MimoTemplatePagerIndicatorView getPagerIndicatorView() {
        return null;
    }

    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    public RecyclerView getRecyclerView() {
        return null;
    }
}
