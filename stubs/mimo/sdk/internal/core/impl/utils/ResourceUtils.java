// Stand-in for the Mimo ad SDK's internals (not served): looks the SDK's resources up by name in the
// app's package (they are merged into the app's resources), 0 when there is none.
package mimo.sdk.internal.core.impl.utils;

import android.content.Context;

import mimo.internal.sdk.core.impl.utils.AppContext;

public class ResourceUtils {

    private static int find(String name, String type) {
        Context context = AppContext.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(String name) {
        return find(name, "id");
    }

    public static int getViewId(String name) {
        return find(name, "id");
    }

    public static int id(String name) {
        return find(name, "id");
    }

    public static int getLayoutId(String name) {
        return find(name, "layout");
    }

    public static int layoutId(String name) {
        return find(name, "layout");
    }

    public static int getDrawableId(String name) {
        return find(name, "drawable");
    }

    public static int getStringId(String name) {
        return find(name, "string");
    }

    public static int getStyleId(String name) {
        return find(name, "style");
    }

    public static int getAnimId(String name) {
        return find(name, "anim");
    }
}
