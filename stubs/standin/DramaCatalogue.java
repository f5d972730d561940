// Stand-in for the drama SDK's content server (not to be had here): the drama catalogue and its
// episodes, the drama home's channels (the most watched dramas, the paged feed) and the short-video
// feed, from data/dramas.json, and the reports of content items. Covers are served as files under
// GET /files/ by the name the data gives. A drama is watched once per request of its episodes.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DramaCatalogue {
    private static final int HOT = 3;
    private final StandInServer server;
    private final Map<Long, JsonObject> dramas = new LinkedHashMap<>();
    private final JsonArray feed;
    private final Map<Long, Integer> plays = new ConcurrentHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();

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
        server.endpoint("dp/drama/channel", catalogue::channel);
        server.endpoint("dp/report", catalogue::report);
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

    /** hot_skits: the HOT most watched (topId first when given); feed_skits: page offset (from 1) of count. */
    private Map<String, Object> channel(JsonObject body) {
        List<JsonObject> all = new ArrayList<>(dramas.values());
        List<JsonObject> found = new ArrayList<>();
        boolean hasMore = false;
        switch (body.get("channel").getAsString()) {
            case "hot_skits":
                long top = body.get("topId").getAsLong();
                all.sort(Comparator.comparing((JsonObject d) -> d.get("id").getAsLong() != top)
                        .thenComparing(d -> -plays.getOrDefault(d.get("id").getAsLong(), 0)));
                for (int i = 0; i < Math.min(HOT, all.size()); i++) found.add(summary(all.get(i)));
                break;
            case "feed_skits":
                int count = body.get("count").getAsInt();
                int from = (Math.max(body.get("offset").getAsInt(), 1) - 1) * count;
                for (int i = from; i < Math.min(from + count, all.size()); i++) found.add(summary(all.get(i)));
                hasMore = from + count < all.size();
                break;
            default:
                throw new StandInServer.Refused(400, "no such channel");
        }
        return Map.of("dramas", found, "hasMore", hasMore);
    }

    /** Keeps a report of the item groupId; answers how many that item has. */
    private synchronized Map<String, Object> report(JsonObject body) {
        if (body.get("reason").getAsString().isBlank()) throw new StandInServer.Refused(400, "no reason");
        reports.add(body);
        long count = reports.stream().filter(r -> r.get("groupId").getAsLong() == body.get("groupId").getAsLong()).count();
        return Map.of("count", count);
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
        plays.merge(drama.get("id").getAsLong(), 1, Integer::sum);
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
