// Stand-in for the content SDK's pull-to-refresh layout (its own code is not in the tree). It holds
// one scrolling child; a drag past the pull height where the child cannot scroll further starts a
// refresh (down, at the top) or a load (up, at the bottom) when enabled. The indicators show while
// refreshing or loading.
package com.bytedance.sdk.dp.host.core.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DPRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private View refreshView;
    private View loadView;
    private boolean refreshEnable;
    private boolean loadEnable;
    private boolean refreshing;
    private boolean loading;
    private int pullToRefreshHeight;
    private int loadToRefreshHeight;
    private float downY;
    private boolean dragHandled;

    public DPRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setRefreshView(View view) {
        refreshView = addIndicator(view, Gravity.TOP);
    }

    public void setLoadView(View view) {
        loadView = addIndicator(view, Gravity.BOTTOM);
    }

    private View addIndicator(View view, int gravity) {
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
        view.setVisibility(GONE);
        return view;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
    }

    /** The indicators take their own size. */
    public void setRefreshHeight(int height) {
    }

    public void setLoadHeight(int height) {
    }

    public void setRefreshOffset(int offset) {
    }

    public void setPullToRefreshHeight(int height) {
        pullToRefreshHeight = height;
    }

    public void setLoadToRefreshHeight(int height) {
        loadToRefreshHeight = height;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshView != null) refreshView.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loadView != null) loadView.setVisibility(loading ? VISIBLE : GONE);
    }

    /** A drag that reached the top (down) or the bottom (up) with nothing to refresh or load. */
    protected void onReachEnd(boolean top) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragHandled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragHandled && getChildCount() > 0) {
            float dy = ev.getY() - downY;
            View content = getChildAt(0);
            if (dy > pullToRefreshHeight && !content.canScrollVertically(-1)) {
                dragHandled = true;
                if (refreshEnable && !refreshing && refreshListener != null) {
                    setRefreshing(true);
                    refreshListener.onRefresh();
                } else {
                    onReachEnd(true);
                }
            } else if (-dy > loadToRefreshHeight && !content.canScrollVertically(1)) {
                dragHandled = true;
                if (loadEnable && !loading && loadListener != null) {
                    setLoading(true);
                    loadListener.onLoad();
                } else {
                    onReachEnd(false);
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
