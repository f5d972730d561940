// Stand-in for the Klevin ad SDK's ad download starter (not served): keeps the ad's report URLs in the
// download history, then hands the download to the registered APK downloader.
package com.tencent.klevin.core.download;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.base.router.ServiceRouter;
import com.tencent.klevin.download.apkdownloader.ApkDownloadInfo;
import com.tencent.klevin.download.apkdownloader.ApkDownloader;
import com.tencent.klevin.utils.TrackRecordStore;

public class AdDownloadHelper {
    public static void startDownload(ApkDownloadInfo info, AdInfo adInfo) {
        TrackRecordStore.saveTrackInfo(adInfo);
        ServiceRouter.getInstance().getService(ApkDownloader.class).startDownload(info);
    }

    /** 1 a download the user asked for, 2 one the SDK starts itself. */
    public static int getDownloadMode(boolean manual, long template) {
        return manual ? 1 : 2;
    }
}
