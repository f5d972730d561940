// Stand-in for the content SDK's swipe-back layout (its own code is not in the tree): it wraps the
// activity's content; while the gesture is on, a swipe to the right over a third of the width
// closes the activity.
package com.bytedance.sdk.dp.host.core.view.swipe;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DPSwipeBackLayout extends FrameLayout {
    private Activity activity;
    private boolean enabled = true;
    private float downX;

    public DPSwipeBackLayout(Context context) {
        super(context);
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) downX = event.getX();
        if (enabled && event.getAction() == MotionEvent.ACTION_UP && event.getX() - downX > getWidth() / 3f) {
            activity.finish();
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
