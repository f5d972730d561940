/*
 * Relative layout that records the last touch's down and up points, in coordinates local to this
 * view, along with its size at lift. These go into a single ViewEventInfo exposed by
 * getViewEventInfo. The intercept and touch callbacks write identical fields, so taps on children
 * and on the layout itself are both captured. Both callbacks pass the event on unchanged.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import adsdk.internal.common.core.base.event.ViewEventInfo;

public class EventRecordRelativeLayout extends RelativeLayout {
    /**
     * Created once in the constructor and overwritten by every gesture, so it holds only the most
     * recent touch.
     */
    private ViewEventInfo eventInfo;

    public EventRecordRelativeLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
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
        // getX and getY are relative to this view, so a tap at its top-left corner records near
        // 0,0 wherever the view sits on screen.
        if (motionEvent.getAction() == 0) {
            this.eventInfo.downX = (int) motionEvent.getX();
            this.eventInfo.downY = (int) motionEvent.getY();
        } else if (motionEvent.getAction() == 1) {
            this.eventInfo.upX = (int) motionEvent.getX();
            this.eventInfo.upY = (int) motionEvent.getY();
            this.eventInfo.width = getWidth();
            this.eventInfo.height = getHeight();
        }
        // Defers to RelativeLayout, so recording never takes events away from children.
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Covers events that reach this layout directly, such as taps on its own area outside any
        // child.
        if (motionEvent.getAction() == 0) {
            this.eventInfo.downX = (int) motionEvent.getX();
            this.eventInfo.downY = (int) motionEvent.getY();
        } else if (motionEvent.getAction() == 1) {
            this.eventInfo.upX = (int) motionEvent.getX();
            this.eventInfo.upY = (int) motionEvent.getY();
            this.eventInfo.width = getWidth();
            this.eventInfo.height = getHeight();
        }
        return super.onTouchEvent(motionEvent);
    }
}
