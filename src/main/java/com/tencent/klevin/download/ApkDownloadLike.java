/*
 * Module hook that registers the object returned by ApkDownloadManager.getInstance() as the
 * ApkDownloader service on start and unregisters it on stop.
 */
package com.tencent.klevin.download;

import com.tencent.klevin.base.router.IModuleLike;
import com.tencent.klevin.base.router.ServiceRouter;
import com.tencent.klevin.download.apkdownloader.ApkDownloader;

public class ApkDownloadLike implements IModuleLike {

    @Override
    public void onStart() {
        ServiceRouter.getInstance().register(ApkDownloader.class, ApkDownloadManager.getInstance());
    }

    @Override
    public void onStop() {
        ServiceRouter.getInstance().unregister(ApkDownloader.class);
    }
}
