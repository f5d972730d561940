// Stand-in for the Klevin ad SDK's download listener (not served): hears every change of every download.
package com.tencent.klevin.download.apkdownloader;

public interface DownloadListener {
    void onDownloadUpdate(DownloadTask task);
}
