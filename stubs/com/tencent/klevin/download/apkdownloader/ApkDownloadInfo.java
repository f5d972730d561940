// Stand-in for the Klevin ad SDK's download request (not served): what to download, where to, and the
// app it is.
package com.tencent.klevin.download.apkdownloader;

import java.util.HashMap;

public class ApkDownloadInfo {
    public final String url;
    public final String fileName;
    public final String saveName;
    public final HashMap<String, String> extras;
    public final String downloadDir;
    public final String packageName;
    public final String iconUrl;
    public final String appName;
    public final String updateTime;
    public final String version;
    public final String developer;
    public final int templateType;
    public final String permissionDescUrl;
    public final String privacyPolicyUrl;
    public final int downloadMode;
    public final boolean manual;
    public final String downloadScene;

    private ApkDownloadInfo(Builder b) {
        url = b.url;
        fileName = b.fileName;
        saveName = b.saveName;
        extras = b.extras;
        downloadDir = b.downloadDir;
        packageName = b.packageName;
        iconUrl = b.iconUrl;
        appName = b.appName;
        updateTime = b.updateTime;
        version = b.version;
        developer = b.developer;
        templateType = b.templateType;
        permissionDescUrl = b.permissionDescUrl;
        privacyPolicyUrl = b.privacyPolicyUrl;
        downloadMode = b.downloadMode;
        manual = b.manual;
        downloadScene = b.downloadScene;
    }

    public static class Builder {
        private final String url;
        private String fileName;
        private String saveName;
        private HashMap<String, String> extras;
        private String downloadDir;
        private String packageName;
        private String iconUrl;
        private String appName;
        private String updateTime;
        private String version;
        private String developer;
        private int templateType;
        private String permissionDescUrl;
        private String privacyPolicyUrl;
        private int downloadMode;
        private boolean manual;
        private String downloadScene;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setSaveName(String saveName) {
            this.saveName = saveName;
            return this;
        }

        public Builder setExtras(HashMap<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public Builder setDownloadDir(String downloadDir) {
            this.downloadDir = downloadDir;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setDeveloper(String developer) {
            this.developer = developer;
            return this;
        }

        public Builder setTemplateType(int templateType) {
            this.templateType = templateType;
            return this;
        }

        public Builder setPermissionDescUrl(String permissionDescUrl) {
            this.permissionDescUrl = permissionDescUrl;
            return this;
        }

        public Builder setPrivacyPolicyUrl(String privacyPolicyUrl) {
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        public Builder setDownloadMode(int downloadMode) {
            this.downloadMode = downloadMode;
            return this;
        }

        public Builder setManual(boolean manual) {
            this.manual = manual;
            return this;
        }

        public Builder setDownloadScene(String downloadScene) {
            this.downloadScene = downloadScene;
            return this;
        }

        public ApkDownloadInfo build() {
            return new ApkDownloadInfo(this);
        }
    }
}
