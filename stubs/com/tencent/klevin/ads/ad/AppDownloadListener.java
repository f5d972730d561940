// Stand-in for the Klevin ad SDK's app download listener (not served): the download of the ad's app.
package com.tencent.klevin.ads.ad;

public interface AppDownloadListener {
    void onIdle();

    void onDownloadStart(long totalBytes, String fileName, String appName);

    void onDownloadActive(long receivedBytes, long totalBytes, String fileName, String appName);

    void onDownloadPaused(long receivedBytes, long totalBytes, String fileName, String appName);

    void onDownloadFailed(long receivedBytes, long totalBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
