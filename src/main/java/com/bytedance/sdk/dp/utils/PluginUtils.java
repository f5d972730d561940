/*
 * Helpers for code that runs under its own class loader.
 */
package com.bytedance.sdk.dp.utils;

import android.app.Activity;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.io.File;

public class PluginUtils {

    /**
     * True only when the fragment is attached to this activity and its class was loaded by a
     * different class loader than the activity's.
     */
    public static boolean check(Fragment fragment, Activity activity) {
        return fragment.getActivity() == activity
                && fragment.getClass().getClassLoader() != activity.getClassLoader();
    }

    public static boolean check(android.app.Fragment fragment, Activity activity) {
        return fragment.getActivity() == activity
                && fragment.getClass().getClassLoader() != activity.getClassLoader();
    }

    /**
     * Each directory getter resolves through HostContext's context and returns null instead of
     * throwing on any exception.
     */
    public static File getCacheDir() {
        try {
            return HostContext.getContext().getCacheDir();
        } catch (Exception e) {
            return null;
        }
    }

    public static File getExternalCacheDir() {
        try {
            return HostContext.getContext().getExternalCacheDir();
        } catch (Exception e) {
            return null;
        }
    }

    public static File getFilesDir() {
        try {
            return HostContext.getContext().getFilesDir();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Context.getDataDir exists only from API 24 (N), so older devices get null, as they do on any
     * exception.
     */
    public static File getDataDir() {
        File file = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                file = HostContext.getContext().getDataDir();
            }
        } catch (Exception e) {
            file = null;
        }
        return file;
    }
}
