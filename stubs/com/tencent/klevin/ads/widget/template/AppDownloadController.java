// Stand-in for the Klevin ad SDK's download control of an ad (not served): tells the ad's download
// listener how the download of its app goes, from the APK downloader's updates for the ad's URL, and
// keeps an optional download view disabled while it runs.
package com.tencent.klevin.ads.widget.template;

import android.view.View;

import com.tencent.klevin.ads.ad.AppDownloadListener;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.download.apkdownloader.ApkDownloader;
import com.tencent.klevin.download.apkdownloader.DownloadListener;
import com.tencent.klevin.download.apkdownloader.DownloadState;
import com.tencent.klevin.download.apkdownloader.DownloadTask;

public class AppDownloadController implements DownloadListener {
    private final AdInfo adInfo;
    private final View downloadView;
    private final ApkDownloader downloader;
    private AppDownloadListener listener;

    public AppDownloadController(AdInfo adInfo, View downloadView, ApkDownloader downloader) {
        this.adInfo = adInfo;
        this.downloadView = downloadView;
        this.downloader = downloader;
    }

    public void start() {
        if (downloader != null) {
            downloader.addListener(this);
        }
    }

    public void release() {
        if (downloader != null) {
            downloader.removeListener(this);
        }
    }

    public void setDownloadListener(AppDownloadListener listener) {
        this.listener = listener;
    }

    /** Tells the listener where the download stands once the template is up. */
    public void onTemplateLoaded() {
        DownloadTask task = downloader == null ? null : downloader.getTask(adInfo.getDownloadUrl());
        if (task != null) {
            onDownloadUpdate(task);
        } else if (listener != null) {
            listener.onIdle();
        }
    }

    @Override
    public void onDownloadUpdate(DownloadTask task) {
        if (!task.url.equals(adInfo.getDownloadUrl())) {
            return;
        }
        if (downloadView != null) {
            downloadView.setEnabled(task.state != DownloadState.DOWNLOADING);
        }
        if (listener == null) {
            return;
        }
        switch (task.state) {
            case NONE:
                listener.onDownloadStart(task.totalBytes, task.fileName, task.appName);
                break;
            case DOWNLOADING:
                listener.onDownloadActive(task.receivedBytes, task.totalBytes, task.fileName, task.appName);
                break;
            case FAILED:
                listener.onDownloadFailed(task.receivedBytes, task.totalBytes, task.fileName, task.appName);
                break;
            case COMPLETE:
                listener.onDownloadFinished(task.totalBytes, task.fileName, task.appName);
                break;
        }
    }
}
