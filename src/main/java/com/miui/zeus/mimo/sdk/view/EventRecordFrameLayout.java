/*
 * Frame layout that records where the last touch went down and came up, in raw screen coordinates,
 * plus its own size at lift. These go into one ViewEventInfo that callers read through
 * getViewEventInfo. The intercept and touch callbacks write the same fields, so a gesture is
 * captured whether a child or this layout consumes it. Neither callback changes how events are
 * dispatched.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import adsdk.internal.common.core.base.event.ViewEventInfo;

public class EventRecordFrameLayout extends FrameLayout {
    /**
     * One instance for the view's life; each gesture overwrites it, so readers see only the latest
     * touch.
     */
    private ViewEventInfo eventInfo;

    public EventRecordFrameLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initEventInfo();
    }

    private void initEventInfo() {
        this.eventInfo = new ViewEventInfo();
    }

    public ViewEventInfo getViewEventInfo() {
        return this.eventInfo;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 0 stores the down point; action 1 stores the up point and the current width and
        // height. Raw coordinates are screen-relative, unlike the local ones
        // EventRecordRelativeLayout records.
        if (motionEvent.getAction() == 0) {
            this.eventInfo.downX = (int) motionEvent.getRawX();
            this.eventInfo.downY = (int) motionEvent.getRawY();
        } else if (motionEvent.getAction() == 1) {
            this.eventInfo.upX = (int) motionEvent.getRawX();
            this.eventInfo.upY = (int) motionEvent.getRawY();
            this.eventInfo.width = getWidth();
            this.eventInfo.height = getHeight();
        }
        // Returns the superclass result, so recording never intercepts anything.
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Same recording as the intercept path, for events this layout handles itself.
        if (motionEvent.getAction() == 0) {
            this.eventInfo.downX = (int) motionEvent.getRawX();
            this.eventInfo.downY = (int) motionEvent.getRawY();
        } else if (motionEvent.getAction() == 1) {
            this.eventInfo.upX = (int) motionEvent.getRawX();
            this.eventInfo.upY = (int) motionEvent.getRawY();
            this.eventInfo.width = getWidth();
            this.eventInfo.height = getHeight();
        }
        return super.onTouchEvent(motionEvent);
    }
}
