// Stand-in for the content SDK's content requests (its own code is not in the tree). A JSON body is
// posted to the content server under the app's one base URL (YConfig); the server answers
// {"code":0,"msg":"ok","data":...}. No connection is code -1. Requests go one after the other, so
// the callbacks run on the main thread in the order asked.
package com.bytedance.sdk.dp.proguard.drama;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.dp.proguard.model.DramaVideoItem;
import com.bytedance.sdk.dp.proguard.net.ApiCallback;
import com.bytedance.sdk.dp.proguard.response.DramaListResponse;
import com.talrevo.base.data.YConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DramaApi {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();

    private interface Parser<T> {
        T parse(Object data) throws Exception;
    }

    /**
     * type 1: the page numbered offset (from 1) of limit dramas; type 0: the dramas whose ids are
     * listed in ids (comma separated).
     */
    public static void requestDramaList(String mode, int type, String ids, int offset, int limit,
                                        ApiCallback<DramaListResponse> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("mode", mode).put("type", type).put("ids", ids).put("offset", offset).put("limit", limit);
        } catch (Exception ignored) {
        }
        post("dp/drama/list", body, callback, data -> new DramaListResponse(dramas((JSONArray) data), false));
    }

    /**
     * The dramas of a channel of the drama home: "hot_skits" (the most watched, the drama topId
     * first when given), "feed_skits" (the page numbered offset, from 1, of count dramas).
     */
    public static void requestDramas(String mode, String channel, int topId, int offset, int count,
                                     ApiCallback<DramaListResponse> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("mode", mode).put("channel", channel).put("topId", topId).put("offset", offset).put("count", count);
        } catch (Exception ignored) {
        }
        post("dp/drama/channel", body, callback, data -> {
            JSONObject json = (JSONObject) data;
            return new DramaListResponse(dramas(json.getJSONArray("dramas")), json.optBoolean("hasMore"));
        });
    }

    private static List<com.bytedance.sdk.dp.proguard.model.DramaItem> dramas(JSONArray array) throws Exception {
        List<com.bytedance.sdk.dp.proguard.model.DramaItem> dramas = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            DramaItem drama = new DramaItem();
            drama.id = json.getLong("id");
            drama.title = json.optString("title");
            drama.coverImage = json.optString("coverImage");
            drama.status = json.optInt("status");
            drama.total = json.getInt("total");
            drama.type = json.optString("type");
            drama.desc = json.optString("desc");
            drama.scriptName = json.optString("scriptName", null);
            drama.scriptAuthor = json.optString("scriptAuthor", null);
            drama.a = json.optInt("freeSet");
            drama.b = json.optInt("lockSet");
            dramas.add(drama);
        }
        return dramas;
    }

    /** The episodes from (numbered from 1) to from + count - 1 of a drama. */
    public static void requestEpisodes(long dramaId, int from, int count, ApiCallback<List<DramaVideoItem>> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("dramaId", dramaId).put("from", from).put("count", count);
        } catch (Exception ignored) {
        }
        post("dp/drama/episodes", body, callback, data -> {
            JSONArray array = (JSONArray) data;
            List<DramaVideoItem> episodes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // The duration is multiplied by 1000 to give milliseconds, so 95 becomes 95000.
                episodes.add(new DramaVideoItem(json.getInt("index"),
                        new DramaVideoItem.Video(json.getString("vid"), json.getLong("duration") * 1000)));
            }
            return episodes;
        });
    }

    /** The short videos of the feed from offset, as the server lists them. */
    public static void requestFeed(int offset, int count, ApiCallback<JSONArray> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("offset", offset).put("count", count);
        } catch (Exception ignored) {
        }
        post("dp/feed", body, callback, data -> (JSONArray) data);
    }

    /** A report of the item groupId with its reason. */
    public static void report(long groupId, String category, String source, String reason, ApiCallback<Object> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("groupId", groupId).put("category", category).put("source", source).put("reason", reason);
        } catch (Exception ignored) {
        }
        post("dp/report", body, callback, data -> data);
    }

    /**
     * All requests share the one worker thread, so a slow call (up to 5 s to connect plus 10 s to
     * read) holds back every later one, and the callbacks run on the main thread in the order the
     * requests were made.
     */
    private static <T> void post(String path, JSONObject body, ApiCallback<T> callback, Parser<T> parser) {
        SERIAL.execute(() -> {
            int code = -1;
            String message = "网络异常";
            T result = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(YConfig.getInstance().getBaseUrl() + path).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // A status other than 200 skips parsing and leaves code -1 with the default
                // message, the same answer as when there is no connection.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    JSONObject root = new JSONObject(read(connection.getInputStream()));
                    code = root.optInt("code", -1);
                    message = root.optString("msg");
                    // A missing or wrongly typed field makes the parser throw, and the catch turns
                    // that into code -1, so one bad item fails the whole answer.
                    if (code == 0) result = parser.parse(root.get("data"));
                }
            } catch (Exception e) {
                code = -1;
                message = "网络异常";
            }
            final int resultCode = code;
            final String resultMessage = message;
            final T data = result;
            MAIN.post(() -> {
                if (resultCode == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(resultCode, resultMessage, null);
                }
            });
        });
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
