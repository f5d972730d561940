// Stand-in for the Klevin ad SDK's APK download service contract (not served).
package com.tencent.klevin.download.apkdownloader;

public interface ApkDownloader {
    void addListener(DownloadListener listener);

    void removeListener(DownloadListener listener);

    void startDownload(ApkDownloadInfo info);

    /** The download of a URL, or null when none was started. */
    DownloadTask getTask(String url);
}
