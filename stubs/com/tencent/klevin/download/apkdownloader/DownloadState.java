// Stand-in for the Klevin ad SDK's download states (not served). NONE is a download just queued.
package com.tencent.klevin.download.apkdownloader;

public enum DownloadState {
    NONE, DOWNLOADING, FAILED, COMPLETE
}
