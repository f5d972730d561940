// Stand-in for the Mimo ad SDK's internals (not served): its logger. The message parts are joined
// and written to logcat under the caller's tag.
package mimo.sdk.internal.core.lib.util;

import android.util.Log;

public class AdLogger {

    private static String join(String msg, Object... parts) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static void debug(String tag, String msg, Object... parts) {
        Log.d(tag, join(msg, parts));
    }

    public static void info(String tag, String msg, Object... parts) {
        Log.i(tag, join(msg, parts));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable cause) {
        Log.e(tag, msg, cause);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable cause) {
        error(tag, msg, cause);
    }

    public static void errorWithCause(String tag, String msg, Throwable cause) {
        error(tag, msg, cause);
    }
}
