// Stand-in for the Klevin ad SDK's APK downloader (not served): downloads an app's URL into the
// download folder on a worker thread (no install), telling the listeners on the main thread: NONE when
// queued (at once, on the caller's thread), then DOWNLOADING, then COMPLETE or FAILED. A URL that is
// queued, running or done is not started again.
package com.tencent.klevin.download;

import com.tencent.klevin.download.apkdownloader.ApkDownloadInfo;
import com.tencent.klevin.download.apkdownloader.ApkDownloader;
import com.tencent.klevin.download.apkdownloader.DownloadListener;
import com.tencent.klevin.download.apkdownloader.DownloadState;
import com.tencent.klevin.download.apkdownloader.DownloadTask;
import com.tencent.klevin.utils.FileUtils;
import com.tencent.klevin.utils.ThreadPoolManager;
import com.tencent.klevin.utils.ThreadUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApkDownloadManager implements ApkDownloader {
    private static final ApkDownloadManager INSTANCE = new ApkDownloadManager();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static ApkDownloadManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    @Override
    public DownloadTask getTask(String url) {
        return tasks.get(url);
    }

    @Override
    public void startDownload(final ApkDownloadInfo info) {
        DownloadTask running = tasks.get(info.url);
        if (running != null && running.state != DownloadState.FAILED) {
            return;
        }
        final DownloadTask task = new DownloadTask(info.url, info.saveName, info.appName);
        tasks.put(info.url, task);
        for (DownloadListener listener : listeners) {
            listener.onDownloadUpdate(task.copy());
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                download(task, new File(info.downloadDir, info.saveName));
            }
        });
    }

    private void download(DownloadTask task, File file) {
        task.state = DownloadState.DOWNLOADING;
        notifyListeners(task);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            byte[] bytes;
            try (InputStream in = connection.getInputStream()) {
                bytes = in.readAllBytes();
            }
            task.totalBytes = task.receivedBytes = bytes.length;
            task.state = FileUtils.writeBytes(bytes, file, false) ? DownloadState.COMPLETE : DownloadState.FAILED;
        } catch (Exception e) {
            task.state = DownloadState.FAILED;
        }
        notifyListeners(task);
    }

    private void notifyListeners(DownloadTask task) {
        final DownloadTask snapshot = task.copy();
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.onDownloadUpdate(snapshot);
                }
            }
        });
    }
}
