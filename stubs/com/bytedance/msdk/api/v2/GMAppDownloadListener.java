// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): the host's listener of an ad's app download.
package com.bytedance.msdk.api.v2;

public interface GMAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onDownloadProgress(long total, long current, int percent, int status);

    void onDownloadPaused(long total, long current, String fileName, String appName);

    void onDownloadFailed(long total, long current, String fileName, String appName);

    void onDownloadFinished(long total, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
