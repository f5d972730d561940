// Stand-in for the Mimo ad SDK's internals (not served): the small tip shown above an ad's download
// button. It shows once its anchor is on screen.
package mimo.sdk.internal.core.impl.animator;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class TipWindow extends PopupWindow {
    private final boolean outsideTouchable;
    private View anchor;
    private boolean running;

    public TipWindow(boolean outsideTouchable) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.outsideTouchable = outsideTouchable;
    }

    public void attachTo(View anchor) {
        this.anchor = anchor;
    }

    public void setAnchorView(View anchor) {
        attachTo(anchor);
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (anchor == null) {
            return;
        }
        running = true;
        anchor.post(() -> {
            if (!running || isShowing() || anchor.getWindowToken() == null) {
                return;
            }
            TextView tip = new TextView(anchor.getContext());
            tip.setText("点击了解详情");
            tip.setTextColor(Color.WHITE);
            tip.setBackgroundColor(Color.argb(204, 51, 51, 51));
            setContentView(tip);
            setOutsideTouchable(outsideTouchable);
            tip.measure(0, 0);
            showAsDropDown(anchor, 0, -anchor.getHeight() - tip.getMeasuredHeight());
        });
    }

    public void show() {
        start();
    }

    public void stop() {
        running = false;
        dismiss();
    }
}
