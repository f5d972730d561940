// Stand-in for the Mimo ad SDK's internals (not served): the one Gson the SDK (de)serialises ads with.
package com.miui.zeus.mimo.sdk.utils;

import com.google.gson.Gson;

public class GsonHolder {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
