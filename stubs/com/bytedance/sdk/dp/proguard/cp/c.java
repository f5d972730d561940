// Stand-in for the video engine's settings store (the engine is not bundled): the settings (a),
// kept in SharedPreferences so that the next start has them before a fetch; its listener hears 0
// when they are there or change. a(true) logs each change.
package com.bytedance.sdk.dp.proguard.cp;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirovio.common.utils.TTVideoLog;

import org.json.JSONException;
import org.json.JSONObject;

public class c {
    private static c instance;
    public JSONObject a;
    private final SharedPreferences store;
    private boolean log;
    private b_2 listener;

    private c(Context context) throws JSONException {
        store = context.getSharedPreferences("tt_video_settings", Context.MODE_PRIVATE);
        String kept = store.getString("settings", null);
        if (kept != null) a = new JSONObject(kept);
    }

    public static synchronized c a(Context context) throws JSONException {
        if (instance == null) instance = new c(context);
        return instance;
    }

    public void a(boolean log) {
        this.log = log;
    }

    public void a(b_2 listener) {
        this.listener = listener;
        if (a != null) listener.oNotify(0);
    }

    /** Keeps settings that a fetch brought and tells the listener. */
    void update(JSONObject settings) {
        synchronized (this) {
            a = settings;
            store.edit().putString("settings", settings.toString()).apply();
        }
        if (log) TTVideoLog.d("settings", settings.toString());
        if (listener != null) listener.oNotify(0);
    }
}
