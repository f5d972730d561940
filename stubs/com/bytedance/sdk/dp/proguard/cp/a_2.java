// Stand-in for the video engine's settings fetcher (the engine is not bundled): a(force) posts the
// request parameters (the map under the key b of the config) to the settings server, at most once
// an hour unless forced, and hands the settings to the store (c). The server is the host given to
// a(String), or the app's one base URL when that is empty. b(true) holds the fetches back.
package com.bytedance.sdk.dp.proguard.cp;

import android.content.Context;
import android.text.TextUtils;

import com.talrevo.base.data.YConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public static final String b = "fetch_params";
    private static final long INTERVAL = 3600_000L;
    private static a_2 instance;
    private static String host = "";
    private final Context context;
    private Map<String, Object> params = new HashMap<>();
    private boolean held;
    private long lastFetch;

    private a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) instance = new a_2(context);
        return instance;
    }

    public static void a(String settingsHost) {
        host = settingsHost == null ? "" : settingsHost;
    }

    @SuppressWarnings("unchecked")
    public void a(Map<String, Object> config) {
        Object fetchParams = config.get(b);
        if (fetchParams instanceof Map) params = new HashMap<>((Map<String, Object>) fetchParams);
    }

    public void b(boolean held) {
        this.held = held;
    }

    public synchronized void a(boolean force) {
        long now = System.currentTimeMillis();
        if (held || (!force && now - lastFetch < INTERVAL)) return;
        lastFetch = now;
        JSONObject body = new JSONObject(params);
        new Thread(() -> fetch(body)).start();
    }

    private void fetch(JSONObject body) {
        try {
            String base = TextUtils.isEmpty(host) ? YConfig.getInstance().getBaseUrl() : host;
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "video/settings").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                JSONObject answer = new JSONObject(bytes.toString("UTF-8"));
                if (answer.optInt("code", -1) == 0) c.a(context).update(answer.getJSONObject("data"));
            }
        } catch (Exception e) {
            synchronized (this) {
                lastFetch = 0;
            }
        }
    }
}
