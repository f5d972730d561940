// Stand-in for the drama SDK's content server (not to be had here): the drama catalogue and its
// episodes, and the short-video feed, from data/dramas.json. Covers are served as files under
// GET /files/ by the name the data gives.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DramaCatalogue {
    private final StandInServer server;
    private final Map<Long, JsonObject> dramas = new LinkedHashMap<>();
    private final JsonArray feed;

    private DramaCatalogue(StandInServer server) throws IOException {
        this.server = server;
        JsonObject data = JsonParser.parseString(Files.readString(StandInServer.DATA.resolve("dramas.json"))).getAsJsonObject();
        for (JsonElement drama : data.getAsJsonArray("dramas")) {
            dramas.put(drama.getAsJsonObject().get("id").getAsLong(), drama.getAsJsonObject());
        }
        feed = data.getAsJsonArray("feed");
    }

    public static void register(StandInServer server) throws IOException {
        DramaCatalogue catalogue = new DramaCatalogue(server);
        server.endpoint("dp/drama/list", catalogue::list);
        server.endpoint("dp/drama/episodes", catalogue::episodes);
        server.endpoint("dp/feed", body -> slice(catalogue.feed, body.get("offset").getAsInt(), body.get("count").getAsInt()));
    }

    /** type 1: page offset (from 1) of limit dramas, empty past the end; else the dramas listed in ids. */
    private List<JsonObject> list(JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        if (body.get("type").getAsInt() == 1) {
            List<JsonObject> all = new ArrayList<>(dramas.values());
            int limit = body.get("limit").getAsInt();
            int from = (Math.max(body.get("offset").getAsInt(), 1) - 1) * limit;
            for (int i = from; i < Math.min(from + limit, all.size()); i++) found.add(summary(all.get(i)));
        } else if (body.has("ids")) {
            for (String id : body.get("ids").getAsString().split(",")) {
                JsonObject drama = id.isBlank() ? null : dramas.get(Long.parseLong(id.trim()));
                if (drama != null) found.add(summary(drama));
            }
        }
        return found;
    }

    private JsonObject summary(JsonObject drama) {
        JsonObject summary = drama.deepCopy();
        summary.remove("episodes");
        summary.addProperty("total", drama.getAsJsonArray("episodes").size());
        summary.addProperty("coverImage", server.baseUrl() + "files/" + drama.get("coverImage").getAsString());
        return summary;
    }

    /** Episodes from..from+count-1 (numbered from 1) of a drama: index, vid and duration in seconds. */
    private List<JsonObject> episodes(JsonObject body) {
        JsonObject drama = dramas.get(body.get("dramaId").getAsLong());
        if (drama == null) throw new StandInServer.Refused(404, "no such drama");
        JsonArray durations = drama.getAsJsonArray("episodes");
        int from = Math.max(body.get("from").getAsInt(), 1);
        List<JsonObject> found = new ArrayList<>();
        for (int index = from; index < from + body.get("count").getAsInt() && index <= durations.size(); index++) {
            JsonObject episode = new JsonObject();
            episode.addProperty("index", index);
            episode.addProperty("vid", drama.get("id").getAsLong() + "-" + index);
            episode.addProperty("duration", durations.get(index - 1).getAsInt());
            found.add(episode);
        }
        return found;
    }

    private static JsonArray slice(JsonArray array, int offset, int count) {
        JsonArray slice = new JsonArray();
        for (int i = Math.max(offset, 0); i < Math.min(offset + count, array.size()); i++) slice.add(array.get(i));
        return slice;
    }
}
