/*
 * Keeps one process-wide settings JSON that can be stored only once and hands out fresh copies on
 * every read. The first successful setSettings stores its own copy and then notifies each
 * registered listener with code 0. Later calls return true and change nothing, so a listener added
 * after that point is never notified.
 */
package com.prirovio.common.globalsettings;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalSdkParams {

    private CopyOnWriteArrayList<GlobalSdkParamsListener> arrayListener;
    private JSONObject settings;

    private GlobalSdkParams() {
        arrayListener = new CopyOnWriteArrayList<>();
    }

    public static GlobalSdkParams getInstance() {
        return GlobalSdkParamsHolder.INSTANCE;
    }

    public void addListener(GlobalSdkParamsListener listener) {
        arrayListener.add(listener);
    }

    public synchronized boolean setSettings(JSONObject settings) {
        if (this.settings != null) {
            return true;
        }
        try {
            // A null argument throws NullPointerException here, which this method does not catch.
            this.settings = new JSONObject(settings.toString());
            onUpdate();
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void onUpdate() {
        for (GlobalSdkParamsListener listener : arrayListener) {
            listener.onNotify(0);
        }
    }

    public JSONObject getSettings() {
        if (settings != null) {
            try {
                return new JSONObject(settings.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs that
     * initialization once.
     */
    private static class GlobalSdkParamsHolder {
        private static final GlobalSdkParams INSTANCE = new GlobalSdkParams();
    }
}
