// Stand-in for the Klevin ad SDK's download history record (not served): the app an ad offered, and
// the URLs to report its download and, later, its install to.
package com.tencent.klevin.core.db;

import java.util.List;

public class HistoryRecord {
    private long id;
    private final String packageName;
    private final String appName;
    private final List<String> downloadTrackUrls;
    private final List<String> installTrackUrls;
    private final String iconUrl;
    private final long loadTime;

    public HistoryRecord(String packageName, String appName, List<String> downloadTrackUrls,
                         List<String> installTrackUrls, String iconUrl, long loadTime) {
        this.packageName = packageName;
        this.appName = appName;
        this.downloadTrackUrls = downloadTrackUrls;
        this.installTrackUrls = installTrackUrls;
        this.iconUrl = iconUrl;
        this.loadTime = loadTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The install report URLs: what is still to report once the app is installed. */
    public List<String> getTrackUrls() {
        return installTrackUrls;
    }
}
