/*
 * Copies an ad's app and download fields onto an APK download request builder, which the caller
 * must finish and build. The ad's download file name is used as both the file name and the save
 * name. The download directory is read from the runtime singleton each time this runs.
 */
package com.tencent.klevin.utils;

import com.tencent.klevin.KlevinRuntime;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.base.log.Logger2;
import com.tencent.klevin.core.template.TemplateUtil;
import com.tencent.klevin.download.apkdownloader.ApkDownloadInfo;

import java.util.HashMap;

public class ConvertUtil {
    public static ApkDownloadInfo.Builder toDownloadInfo(AdInfo adInfo) {
        // Null input yields a null builder, so callers must check before chaining further setters.
        if (adInfo == null) {
            Logger2.warn("ConvertUtil", "adInfo == null");
            return null;
        }
        String apkFileName = adInfo.getDownloadFileName();
        // Extras hold three entries, or five when card info exists, because title and describe
        // come only from the card.
        HashMap<String, String> extraInfo = new HashMap<>(4);
        extraInfo.put("appName", adInfo.getAppName());
        extraInfo.put("appIconUrl",adInfo.getAppIconUrl());
        extraInfo.put("requestId", adInfo.getRequestId());
        if (adInfo.getICardInfo() != null) {
            extraInfo.put("title", adInfo.getICardInfo().getTitle());
            extraInfo.put("describe", adInfo.getICardInfo().getDesc());
        }
        return new ApkDownloadInfo.Builder(adInfo.getDownloadUrl())
                .setFileName(apkFileName)
                .setSaveName(apkFileName)
                .setExtras(extraInfo)
                .setDownloadDir(KlevinRuntime.getInstance().getDownloadDir().getAbsolutePath())
                .setPackageName(adInfo.getAppPackageName())
                .setIconUrl(adInfo.getAppIconUrl())
                .setAppName(adInfo.getAppName())
                .setUpdateTime(adInfo.getAppUpdateTime())
                .setVersion(adInfo.getAppVersion())
                .setDeveloper(adInfo.getDeveloper())
                .setTemplateType(TemplateUtil.getTemplateType(true, adInfo.getTemplate()))
                .setPermissionDescUrl(adInfo.getPermissionDescUrl())
                .setPrivacyPolicyUrl(adInfo.getPrivacyPolicyUrl());
    }
}
