// Stand-in for the Mimo ad SDK's internals (not served): the application context that MimoSdk.init
// hands in, read by every part of the SDK, and the SDK's debug, staging and personalised-ad switches.
package mimo.internal.sdk.core.impl.utils;

import android.app.Application;
import android.content.Context;

public class AppContext {
    private static Context context;
    private static boolean debugOn;
    private static boolean stagingOn;
    private static boolean personalizedAdEnabled = true;

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Application getApplication() {
        return context instanceof Application ? (Application) context : null;
    }

    public static boolean isDebugOn() {
        return debugOn;
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static boolean isStagingOn() {
        return stagingOn;
    }

    public static void setStagingOn(boolean on) {
        stagingOn = on;
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
    }
}
