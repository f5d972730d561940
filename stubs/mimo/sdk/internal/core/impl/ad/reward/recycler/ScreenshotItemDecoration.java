// Stand-in for the Mimo ad SDK's internals (not served): the gap between screenshots, 8 dp (12 dp in
// landscape).
package mimo.sdk.internal.core.impl.ad.reward.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

public class ScreenshotItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean horizontal;

    public ScreenshotItemDecoration(boolean horizontal) {
        this.horizontal = horizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = DimenUtils.dpToPx(view.getContext(), horizontal ? 12 : 8);
    }
}
