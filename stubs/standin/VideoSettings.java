// Stand-in for the video engine's settings server (not to be had here): an app that names itself
// gets the settings of data/video-settings.json.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;

public final class VideoSettings {
    public static void register(StandInServer server) throws IOException {
        JsonObject settings = JsonParser.parseString(Files.readString(StandInServer.DATA.resolve("video-settings.json"))).getAsJsonObject();
        server.endpoint("video/settings", body -> {
            if (!body.has("app_name")) throw new StandInServer.Refused(400, "no app_name");
            return settings;
        });
    }
}
