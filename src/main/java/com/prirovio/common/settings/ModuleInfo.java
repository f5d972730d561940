/*
 * Lists the modules whose versions TTVideoSettingManager reads by reflection to send as fetch
 * parameters. For each Info, the package and class names are joined with a dot to load a class.
 * Its static VERSION_NAME is then sent under the iSettingQuery key.
 */
package com.prirovio.common.settings;

public class ModuleInfo {

    public static Info[] mModuleInfos = {
            //player
            new Info("", "player.TTVersion", "player_v"),
            new Info("com.ss.ttvideoengine", "BuildConfig", ""),
            //live
            new Info("com.ss.videoarch.liveplayer", "BuildConfig", "live_v"),
            new Info("", "BuildConfig", ""),
            //upload
            new Info("com.ss.ttuploader", "BuildConfig", "uploader_v"),
    };

    public static class Info {
        public String iPackageInfo;
        public String iVersionFile;
        public String iSettingQuery;

        public Info(String iPackageInfo, String iVersionFile, String iSettingQuery) {
            this.iPackageInfo = iPackageInfo;
            this.iVersionFile = iVersionFile;
            this.iSettingQuery = iSettingQuery;
        }
    }
}
