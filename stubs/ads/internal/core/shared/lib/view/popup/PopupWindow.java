// Stand-in for the Mimo ad SDK's internals (not served): the older interstitial window, the
// AdPopupWindow under the names InterstitialUIController calls.
package ads.internal.core.shared.lib.view.popup;

import android.content.Context;
import android.view.View;

import mimo.sdk.internal.core.lib.widget.window.AdPopupWindow;

public class PopupWindow extends AdPopupWindow {

    public interface OnWindowListener {
        void onDismiss(PopupWindow window);

        void onShow(PopupWindow window);
    }

    public PopupWindow(Context context) {
        super(context);
    }

    public void setOnWindowListener(OnWindowListener listener) {
        setOnWindowListener(new WindowListener() {
            @Override
            public void onWindowDismiss(AdPopupWindow window) {
                listener.onDismiss(PopupWindow.this);
            }

            @Override
            public void onWindowShow(AdPopupWindow window) {
                listener.onShow(PopupWindow.this);
            }
        });
    }

    public void setContent(View view) {
        setContentView(view);
    }

    public void showAt(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
    }

    public boolean isDisplayed() {
        return isShowing();
    }
}
