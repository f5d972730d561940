// Stand-in for the AnyThink/TopOn mediation SDK (not served): hears the app download that a download ad
// starts.
package com.anythink.china.api;

public interface CustomAdapterDownloadListener {
    void onDownloadStart(long receivedBytes, long totalBytes, String fileName, String appName);

    void onDownloadUpdate(long receivedBytes, long totalBytes, String fileName, String appName);

    void onDownloadPause(long receivedBytes, long totalBytes, String fileName, String appName);

    void onDownloadFail(long receivedBytes, long totalBytes, String fileName, String appName);

    void onDownloadFinish(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
