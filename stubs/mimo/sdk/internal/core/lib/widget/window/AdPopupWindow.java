// Stand-in for the Mimo ad SDK's internals (not served): the full-screen window an interstitial is
// shown in. It tells its listener when it is shown and when it goes away (cancel, dismiss).
package mimo.sdk.internal.core.lib.widget.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class AdPopupWindow extends PopupWindow {
    private WindowListener windowListener;

    public interface WindowListener {
        void onWindowDismiss(AdPopupWindow window);

        void onWindowShow(AdPopupWindow window);
    }

    public AdPopupWindow(Context context) {
        super(context);
        setBackgroundDrawable(new ColorDrawable(Color.argb(153, 0, 0, 0)));
        setOnDismissListener(() -> {
            if (windowListener != null) {
                windowListener.onWindowDismiss(this);
            }
        });
    }

    public void setOnWindowListener(WindowListener listener) {
        windowListener = listener;
    }

    /** Whether a touch outside the content (or back) closes the window. */
    public void setOutsideDismiss(boolean dismiss) {
        setOutsideTouchable(dismiss);
        setFocusable(dismiss);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (windowListener != null) {
            windowListener.onWindowShow(this);
        }
    }

    public void cancel() {
        dismiss();
    }

    /** A video ad is bound; the window stays up while it plays (nothing to change here). */
    public void onVideoAdReady() {
    }

    /** The video ad has ended (nothing to change here). */
    public void onVideoAdEnd() {
    }
}
