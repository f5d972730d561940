// Stand-in for the Klevin ad SDK's download task (not served): one download as the listeners see it.
package com.tencent.klevin.download.apkdownloader;

public class DownloadTask {
    public final String url;
    public final String fileName;
    public final String appName;
    public DownloadState state = DownloadState.NONE;
    public long receivedBytes;
    public long totalBytes;

    public DownloadTask(String url, String fileName, String appName) {
        this.url = url;
        this.fileName = fileName;
        this.appName = appName;
    }

    /** The task as it stands now, for listeners that run later. */
    public DownloadTask copy() {
        DownloadTask copy = new DownloadTask(url, fileName, appName);
        copy.state = state;
        copy.receivedBytes = receivedBytes;
        copy.totalBytes = totalBytes;
        return copy;
    }
}
