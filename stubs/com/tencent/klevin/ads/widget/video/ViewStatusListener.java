// Stand-in for the Klevin ad SDK's view status listener (not served): what NativeMediaView passes on.
package com.tencent.klevin.ads.widget.video;

import android.view.MotionEvent;

public interface ViewStatusListener {
    void onDispatchTouchEvent(MotionEvent event);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onWindowFocusChanged(boolean hasWindowFocus);

    void onWindowVisibilityChanged(int visibility);
}
