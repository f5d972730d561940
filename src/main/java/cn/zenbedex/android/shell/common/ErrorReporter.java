/*
 * Turns a throwable into a JSON object of class name, message and stack trace, and logs it with
 * its error type through Logger.
 */
package cn.zenbedex.android.shell.common;

import android.util.Log;

import cn.zenbedex.android.runtime.env.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the shell's own failures to its log.
 */
public class ErrorReporter {
    public enum ErrorType { NATIVE_CALL }

    public static JSONObject toJson(Throwable e) {
        JSONObject object = new JSONObject();
        try {
            object.put("error", e.getClass().getName());
            // A null message leaves the key out, as JSONObject.put removes a key when the value is
            // null.
            object.put("message", e.getMessage());
            object.put("trace", Log.getStackTraceString(e));
        } catch (JSONException ignored) {
        }
        return object;
    }

    public static void report(ErrorType type, JSONObject error) {
        Logger.log(type + " " + error);
    }
}
