// Stand-in for the Mintegral ad SDK (not bundled; no ad network is rebuilt): the shared parameters of its requests
// (none here: the SDK's own settings are not bundled).
package com.mbridge.msdk.foundation.same.net.g;

import android.content.Context;

public final class e {
    public static void a(d params, Context context) {
    }

    public static void a(d params) {
    }

    public static void b(d params) {
    }

    public static void c(d params) {
    }
}
