package cn.zenbedex.android.shell.common;

import org.json.JSONObject;

/**
 * Wraps the native entry point; failures are reported and turned into {@code null}.
 */
public class HelperJNI {

    public static native Object n0(int cmd, Object key);

    public static Object invoke(int cmd, Object key) {
        try {
            // Catching Throwable also covers errors raised when the native library is not loaded.
            // A null result can mean a failure or a real null from native code.
            return n0(cmd, key);
        } catch (Throwable e) {
            JSONObject object = ErrorReporter.toJson(e);
            ErrorReporter.report(ErrorReporter.ErrorType.NATIVE_CALL, object);
            return null;
        }
    }
}
