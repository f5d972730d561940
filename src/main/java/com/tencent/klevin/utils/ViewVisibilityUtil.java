/*
 * Decides whether a view counts as exposed by chaining checks: the screen is on, the view and its
 * ancestors are shown, enough of its area is on screen, no ancestor is below an alpha threshold,
 * and optionally the window has focus. The helpers run in the order of isViewExposed's && chain,
 * which stops at the first check that fails.
 */
package com.tencent.klevin.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewParent;

import java.lang.reflect.Method;
import java.util.Random;

public class ViewVisibilityUtil {

    static {
        new Random();
    }

    /**
     * percent runs from 0 to 100 and is compared by cross-multiplying in long, with no division. A
     * 100x200 view with 100x100 on screen passes for 50 (10000*100 >= 20000*50) but fails for 60.
     */
    private static boolean isAreaVisible(View view, int percent) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view.getParent() != null) {
                Rect rect = new Rect();

                if (view.getGlobalVisibleRect(rect)) {
                    long visibleArea = (long) rect.height() * rect.width();
                    long totalArea = (long) view.getHeight() * view.getWidth();
                    // A zero-size view never counts as visible.
                    if (totalArea <= 0) {
                        return false;
                    }

                    return visibleArea * 100 >= totalArea * percent;
                }
            }
        }

        return false;
    }

    /**
     * Calls isScreenOn by reflection, and above API 19 also requires isInteractive. Any failure is
     * treated as "screen on", so this check then does not block exposure.
     */
    private static boolean isScreenOn(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
            Method method = pm.getClass().getMethod("isScreenOn");
            boolean ret = (Boolean) method.invoke(pm);
            if (Build.VERSION.SDK_INT > 19) {
                return ret && pm.isInteractive();
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private static boolean isViewShown(View view) {
        return view != null && view.isShown();
    }

    /**
     * Walks from the view up through its View parents while each alpha is at least the threshold.
     * It returns true only when it stops at a view below the threshold; reaching the root or a
     * non-View parent means nothing was transparent enough to hide the view.
     */
    private static boolean isAlphaHidden(View view, double percent) {
        if (Build.VERSION.SDK_INT < 11) {
            return false;
        }

        while (view != null && view.getAlpha() >= percent) {
            ViewParent vp = view.getParent();

            if (vp == null) {
                return false;
            }

            if (vp instanceof View) {
                view = (View) vp;
            } else {
                return false;
            }
        }

        return view != null && view.getAlpha() < percent;
    }

    public static boolean isViewExposed(Context context, View view, int visibleAreaPercent, double visibleAlpha, boolean checkWindowFocus) {
        // The null check comes first so that no helper receives a null view; with checkWindowFocus
        // false, the focus test is skipped.
        return view != null && isScreenOn(context)
                && isViewShown(view)
                && isAreaVisible(view, visibleAreaPercent)
                && !isAlphaHidden(view, visibleAlpha)
                && (!checkWindowFocus || view.hasWindowFocus());
    }
}
