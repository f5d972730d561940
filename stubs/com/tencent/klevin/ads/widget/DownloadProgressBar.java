// Stand-in for the Klevin ad SDK's download button (not served): shows the ad's label, or how the
// download of its app goes. A tap on an ad that needs its compliance info shown first opens the
// ad's detail page; otherwise it asks in a ConfirmDialog and starts the download on "下载".
package com.tencent.klevin.ads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.base.router.ServiceRouter;
import com.tencent.klevin.core.action.AdClickHandler;
import com.tencent.klevin.core.download.AdDownloadHelper;
import com.tencent.klevin.download.apkdownloader.ApkDownloader;
import com.tencent.klevin.download.apkdownloader.DownloadTask;
import com.tencent.klevin.utils.ConvertUtil;

public class DownloadProgressBar extends TextView {
    private AdInfo adInfo;
    private boolean needCompliance = true;
    private String downloadSceneType = "";
    private String defaultStatus = "立即下载";

    public DownloadProgressBar(Context context) {
        super(context);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindAd(AdInfo adInfo) {
        this.adInfo = adInfo;
        refresh();
    }

    public void setNeedCompliance(boolean needCompliance) {
        this.needCompliance = needCompliance;
    }

    public void setDownloadSceneType(String downloadSceneType) {
        this.downloadSceneType = downloadSceneType;
    }

    public void setDefaultStatus(String defaultStatus) {
        this.defaultStatus = defaultStatus;
        refresh();
    }

    public void handleClick() {
        if (adInfo == null) {
            return;
        }
        if (needCompliance) {
            AdClickHandler.handleClick(adInfo, getContext(), this);
            return;
        }
        new ConfirmDialog.Builder(getContext())
                .setTitle("下载提示")
                .setMessage("是否下载“" + adInfo.getAppName() + "”？")
                .setNegativeButton("取消", null)
                .setPositiveButton("下载", new ConfirmDialog.PositiveListener() {
                    @Override
                    public void onClick() {
                        AdDownloadHelper.startDownload(ConvertUtil.toDownloadInfo(adInfo)
                                .setDownloadMode(AdDownloadHelper.getDownloadMode(true, adInfo.getTemplate()))
                                .setManual(true)
                                .setDownloadScene(downloadSceneType)
                                .build(), adInfo);
                        refresh();
                    }
                })
                .build()
                .show(getContext());
    }

    public void refresh() {
        ApkDownloader downloader = ServiceRouter.getInstance().getService(ApkDownloader.class);
        DownloadTask task = downloader == null || adInfo == null ? null : downloader.getTask(adInfo.getDownloadUrl());
        if (task == null) {
            setText(defaultStatus);
            return;
        }
        switch (task.state) {
            case COMPLETE:
                setText("下载完成");
                break;
            case FAILED:
                setText("下载失败，点击重试");
                break;
            default:
                setText("下载中");
                break;
        }
    }
}
