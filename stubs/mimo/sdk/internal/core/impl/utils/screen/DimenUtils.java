// Stand-in for the Mimo ad SDK's internals (not served): dp to pixels, the screen size, whether a
// package is installed, and the options the SDK decodes its local images with.
package mimo.sdk.internal.core.impl.utils.screen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;

import mimo.sdk.internal.core.lib.util.bitmap.BitmapOptionsFactory;

public class DimenUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static BitmapFactory.Options getBitmapOptions() {
        return BitmapOptionsFactory.create();
    }
}
