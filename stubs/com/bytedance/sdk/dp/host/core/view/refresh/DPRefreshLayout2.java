// Stand-in for the content SDK's pull-to-refresh layout that also reports reaching either end
// (its own code is not in the tree). There is no "second floor" page here.
package com.bytedance.sdk.dp.host.core.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

public class DPRefreshLayout2 extends DPRefreshLayout {
    public interface SlideListener {
        void onReachTop();

        void onReachBottom();
    }

    private SlideListener slideListener;

    public DPRefreshLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanSecondFloor(boolean can) {
    }

    public void setSlideListener(SlideListener listener) {
        slideListener = listener;
    }

    @Override
    protected void onReachEnd(boolean top) {
        if (slideListener == null) return;
        if (top) {
            slideListener.onReachTop();
        } else {
            slideListener.onReachBottom();
        }
    }
}
