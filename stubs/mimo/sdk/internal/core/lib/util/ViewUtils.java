// Stand-in for the Mimo ad SDK's internals (not served): finds and inflates the SDK's views. The
// "click area" forms also tag the view with its ClickAreaType (tag key mimo_click_area_type_id), which
// getClickAreaType reads back when the view is clicked.
package mimo.sdk.internal.core.lib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;

public class ViewUtils {

    private static int clickAreaKey() {
        return ResourceUtils.getId("mimo_click_area_type_id");
    }

    public static View findView(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }

    public static View findView(View root, int id, ClickAreaType type) {
        View view = findView(root, id);
        if (view != null) {
            view.setTag(clickAreaKey(), type.getTag());
        }
        return view;
    }

    public static View findViewWithClickArea(View root, int id, ClickAreaType type) {
        return findView(root, id, type);
    }

    public static View findClickableView(View root, int id, ClickAreaType type) {
        return findView(root, id, type);
    }

    public static View findClickView(View root, int id, ClickAreaType type) {
        return findView(root, id, type);
    }

    public static View findClickAreaView(View root, int id, ClickAreaType type) {
        return findView(root, id, type);
    }

    public static View findActivityView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static View findClickableActivityView(Activity activity, int id, ClickAreaType type) {
        return findView(activity.getWindow().getDecorView(), id, type);
    }

    public static ClickAreaType getClickAreaType(View view) {
        Object tag = view == null ? null : view.getTag(clickAreaKey());
        for (ClickAreaType type : ClickAreaType.values()) {
            if (type.getTag().equals(tag)) {
                return type;
            }
        }
        return ClickAreaType.TYPE_OTHER;
    }

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static View inflateLayout(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View inflateView(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View inflateClickable(Context context, int layoutId, ClickAreaType type) {
        View view = inflate(context, layoutId);
        view.setTag(clickAreaKey(), type.getTag());
        return view;
    }

    /** Inflated with the parent's layout params, not attached to it. */
    public static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static View inflateInto(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static View inflateWithParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static View inflateViewInParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static View inflate(ViewGroup parent, int layoutId, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attach);
    }

    public static View inflateInto(ViewGroup parent, int layoutId, boolean attach) {
        return inflate(parent, layoutId, attach);
    }

    /** Inflates the layout into root (a ViewGroup) and returns root. */
    public static View inflate(Context context, int layoutId, View root) {
        return LayoutInflater.from(context).inflate(layoutId, (ViewGroup) root, true);
    }

    public static void applyButtonStyle(TextView button) {
        if (button != null) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public static void styleButton(TextView button) {
        applyButtonStyle(button);
    }

    /** True when the view is shown and at least ratio of its area is on screen. */
    public static boolean isVisible(View view, float ratio) {
        Rect rect = new Rect();
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        return area > 0 && (long) rect.width() * rect.height() >= area * ratio;
    }
}
