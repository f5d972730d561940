// Stand-in for the Klevin ad SDK's web page bridge (not served): what a template page reaches natively,
// here the APK downloader that its download button drives.
package com.tencent.klevin.extension.web.bridge;

import com.tencent.klevin.base.router.ServiceRouter;
import com.tencent.klevin.download.apkdownloader.ApkDownloader;

public class WebBridge {
    public ApkDownloader getDownloadHandler() {
        return ServiceRouter.getInstance().getService(ApkDownloader.class);
    }
}
