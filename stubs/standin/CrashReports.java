// Stand-in for the crash-report server: keeps every report posted under crash/ (any path after it,
// any method), in the order they came, and answers 200.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CrashReports {
    /** The crash reporter's host is the base URL followed by this. */
    public static final String PREFIX = "crash";
    private final List<String> bodies = new ArrayList<>();

    CrashReports(StandInServer server) {
        server.upload(PREFIX, (path, body) -> {
            synchronized (bodies) {
                bodies.add(new String(body, StandardCharsets.UTF_8));
            }
            return 200;
        });
    }

    /** The raw bodies posted so far, oldest first. */
    public List<String> bodies() {
        synchronized (bodies) {
            return new ArrayList<>(bodies);
        }
    }
}
