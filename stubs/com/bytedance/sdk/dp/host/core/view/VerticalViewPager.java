// Stand-in for the content SDK's vertical pager (its own code is not in the tree): a ViewPager
// turned upright (touch axes swapped, pages laid top to bottom). Page listeners hear of a selected
// page once its view exists (after the first layout). When its data changes it moves to the
// default item set before, and reports that item selected even when it was already current.
package com.bytedance.sdk.dp.host.core.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class VerticalViewPager extends ViewPager {
    private final List<OnPageChangeListener> pageListeners = new ArrayList<>();
    private boolean needResetCurItem;
    private boolean canScroll = true;
    private int defaultItem = -1;
    private boolean laidOut;
    private int pendingSelection = -1;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            PagerAdapter adapter = getAdapter();
            if (!needResetCurItem || defaultItem < 0 || adapter == null || defaultItem >= adapter.getCount()) return;
            int item = defaultItem;
            defaultItem = -1;
            int old = getCurrentItem();
            setCurrentItem(item, false);
            if (old == item) select(item);
        }
    };

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, (page, position) -> {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                for (OnPageChangeListener listener : new ArrayList<>(pageListeners)) listener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener listener : new ArrayList<>(pageListeners)) listener.onPageScrollStateChanged(state);
            }
        });
    }

    private void select(int position) {
        if (!laidOut) {
            pendingSelection = position;
            return;
        }
        for (OnPageChangeListener listener : new ArrayList<>(pageListeners)) listener.onPageSelected(position);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        laidOut = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        laidOut = true;
        if (pendingSelection >= 0) {
            int position = pendingSelection;
            pendingSelection = -1;
            post(() -> select(position));
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerDataSetObserver(observer);
    }

    public void setNeedResetCurItem(boolean need) {
        needResetCurItem = need;
    }

    public void setDefaultCurrentItem(int item) {
        defaultItem = item;
    }

    public void addPageChangeListener(OnPageChangeListener listener) {
        pageListeners.add(listener);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /** ViewPager's own fling and drag thresholds apply. */
    public void setMinFlingDistance(int distance) {
    }

    public void setMinFlingVelocity(int velocity) {
    }

    public void setMinScrollDistance(float distance) {
    }

    public void scrollToNext(boolean smooth) {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && getCurrentItem() + 1 < adapter.getCount()) setCurrentItem(getCurrentItem() + 1, smooth);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return canScrollHorizontally(direction);
    }

    private MotionEvent swapAxes(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) return false;
        boolean intercepted = super.onInterceptTouchEvent(swapAxes(ev));
        swapAxes(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(swapAxes(ev));
    }
}
