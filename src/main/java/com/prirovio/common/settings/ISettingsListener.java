/*
 * Callback that receives the settings JSON each time TTVideoSettingManager publishes it.
 */
package com.prirovio.common.settings;

import org.json.JSONObject;

public interface ISettingsListener {
    void onUpdated(JSONObject settingsJson);
}
