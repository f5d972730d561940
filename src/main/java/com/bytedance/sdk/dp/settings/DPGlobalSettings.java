/*
 * Reads process-wide SDK settings from the store SPUtils opens under F_NAME_GLOBAL_SETTING. A
 * lazily created singleton opens that store once, and getPluginMode reads an int flag from it.
 * checkAdSdkVersion compares the ad SDK version with a JSON list of blocked ranges, which it
 * parses on the first call and then keeps.
 */
package com.bytedance.sdk.dp.settings;

import android.text.TextUtils;

import com.bytedance.sdk.dp.utils.AdSdkUtils;
import com.bytedance.sdk.dp.utils.JSON;
import com.bytedance.sdk.dp.utils.LG;
import com.bytedance.sdk.dp.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DPGlobalSettings {

    public static final String F_NAME_GLOBAL_SETTING = "dpsdk_global_settings";
    // 1 plugin mode
    public static final String KEY_PLUGIN_MODE = "plugin_mode";

    public static final String KEY_PLUGIN_ADSDK_BLOCKLIST = "plugin_adsdk_blocklist";


    /**
     * Being volatile lets the double-checked locking in getInstance publish only a fully built
     * instance to other threads.
     */
    private volatile static DPGlobalSettings instance;

    private SPUtils mSPUtils;

    /**
     * Stays null until the first checkAdSdkVersion call that reaches the try block, then holds the
     * parsed ranges for this instance's lifetime.
     */
    private List<String> mAdSdkBlockList = null;

    private DPGlobalSettings() {
        init();
    }

    public static DPGlobalSettings getInstance() {
        if (instance == null) {
            synchronized (DPGlobalSettings.class) {
                if (instance == null) {
                    instance = new DPGlobalSettings();
                }
            }
        }
        return instance;
    }

    private void init() {
        mSPUtils = SPUtils.getInstance(F_NAME_GLOBAL_SETTING);
    }

    public boolean getPluginMode() {
        // Only a stored value of exactly 1 counts as plugin mode, and a missing key reads as 0,
        // which gives false.
        return 1 == mSPUtils.getInt(KEY_PLUGIN_MODE, 0);
    }

    /**
     * Returns false for an empty version, for a version inside any blocked range, or on any
     * exception; returns true otherwise.
     */
    public boolean checkAdSdkVersion() {
        String version = AdSdkUtils.getVersion();
        LG.d("DPSdkInstance", "ad sdk version = " + version);
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        try {
            if (mAdSdkBlockList == null) {
                mAdSdkBlockList = new ArrayList<>();
                SPUtils spUtils = SPUtils.getInstance(F_NAME_GLOBAL_SETTING);
                String blocklist = spUtils.getString(KEY_PLUGIN_ADSDK_BLOCKLIST, "");
                LG.d("DPSdkInstance", "block List :" + blocklist);
                // When no array comes back, the list stays empty and every non-empty version
                // passes.
                JSONArray jsonArray = JSON.buildArr(blocklist);
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        mAdSdkBlockList.add(jsonArray.optString(i));
                    }
                }
            }
            // each entry is a blocked version range "min-max"
            for (String range : mAdSdkBlockList) {
                String[] values = range.split("-");
                // Bounds are compared as strings, character by character, and both ends are
                // inclusive. For example, "3.2.1" against "3.0.0-3.5.0" is blocked. An entry
                // without "-" has no values[1] and throws.
                if (version.compareTo(values[0]) >= 0 && version.compareTo(values[1]) <= 0) {
                    return false;
                }
            }
        } catch (Exception e) {
            // Any parse or range error makes the check fail, so the method returns false rather
            // than true.
            e.printStackTrace();
            LG.d("DPSdkInstance", "check failed, message = " + e.getMessage());
            return false;
        }
        return true;
    }

}
