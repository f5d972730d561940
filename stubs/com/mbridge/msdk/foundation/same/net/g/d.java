// Stand-in for the Mintegral ad SDK (not bundled; no ad network is rebuilt): the parameters of a request.
package com.mbridge.msdk.foundation.same.net.g;

import java.util.LinkedHashMap;
import java.util.Map;

public class d {
    public final Map<String, String> values = new LinkedHashMap<>();

    public void a(String key, String value) {
        values.put(key, value);
    }
}
