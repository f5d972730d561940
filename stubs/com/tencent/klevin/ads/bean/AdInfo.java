// Stand-in for the Klevin ad SDK's ad (not served; no ad network is rebuilt): one plain app download ad
// as the stand-in ad service hands it out for a pos id. Its creative (a video or an image), icon and
// app package are files of the stand-in server (GET files/klevin_*, under the app's base URL); texts
// are made from the pos id; no online templates, so the built-in ones are used. cacheAd() downloads the
// creative into the cache folder; trackingEvent() logs the event (no report server is rebuilt).
package com.tencent.klevin.ads.bean;

import android.text.TextUtils;
import android.util.Log;

import com.talrevo.base.data.YConfig;
import com.tencent.klevin.KlevinRuntime;
import com.tencent.klevin.ads.stat.AdStat;
import com.tencent.klevin.utils.DeviceInfoHolder;
import com.tencent.klevin.utils.FileUtils;
import com.tencent.klevin.utils.Md5Utils;
import com.tencent.klevin.utils.ThreadPoolManager;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class AdInfo {
    public interface SimpleCacheMaterialCallback {
        void onCached(AdInfo info);

        void onFailed();
    }

    /** An ad may be shown for 30 minutes after it loaded. */
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;
    private final String requestId = DeviceInfoHolder.generateUniqueId();
    private final long posId;
    private final long loadTime = System.currentTimeMillis();
    private final String appName;
    private final String downloadUrl;
    private final String imageUrl;
    private final AdVideoInfo videoInfo;
    private final AdICardInfo iCardInfo;
    private final AdStat adStat = new AdStat();
    private volatile String creativeLocalFile;

    public AdInfo(long posId, boolean video) {
        String base = YConfig.getInstance().getBaseUrl();
        base = base.endsWith("/") ? base + "files/" : base + "/files/";
        this.posId = posId;
        appName = "应用" + posId;
        downloadUrl = base + "klevin_app.apk";
        String iconUrl = base + "klevin_icon.png";
        imageUrl = video ? null : base + "klevin_image.png";
        videoInfo = video ? new AdVideoInfo(base + "klevin_video.mp4", 5000, 1280, 720, iconUrl) : null;
        iCardInfo = new AdICardInfo(appName, "广告位" + posId + "的推荐应用", "立即下载", iconUrl);
    }

    public long getPosId() {
        return posId;
    }

    public String getRequestId() {
        return requestId;
    }

    /** 101 video, 102 image. */
    public long getTemplate() {
        return videoInfo != null ? 101 : 102;
    }

    public String getWebTemplateUrl() {
        return "";
    }

    public String getEndcardTemplateUrl() {
        return "";
    }

    public AdVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public AdICardInfo getICardInfo() {
        return iCardInfo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The image creative, or null for a video ad. */
    public Object getImageInfo() {
        return imageUrl;
    }

    public AdStat getAdStat() {
        return adStat;
    }

    public String getAppIconUrl() {
        return iCardInfo.getIconUrl();
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return "com.klevin.standin.app" + posId;
    }

    public String getAppVersion() {
        return "1.0." + posId;
    }

    public String getAppUpdateTime() {
        return "2024-01-01";
    }

    public String getDeveloper() {
        return "开发者" + posId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadFileName() {
        return "klevin_" + posId + ".apk";
    }

    public String getPermissionDescUrl() {
        return downloadUrl.replace("klevin_app.apk", "klevin_permission.html");
    }

    public String getPrivacyPolicyUrl() {
        return downloadUrl.replace("klevin_app.apk", "klevin_privacy.html");
    }

    public String[] getDownload_track_urls() {
        return new String[]{downloadUrl + "?track=download&req=" + requestId};
    }

    public String[] getInstall_track_urls() {
        return new String[]{downloadUrl + "?track=install&req=" + requestId};
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isExpire() {
        return System.currentTimeMillis() - loadTime > EXPIRE_MILLIS;
    }

    public boolean enablePlayWithDownload() {
        return false;
    }

    /** The downloaded creative, or null before cacheAd() succeeded. */
    public String getCreativeLocalFile() {
        return creativeLocalFile;
    }

    /** 1 impression, 2 click, 3 download, 5 skip; the macros fill in the event's report URL. */
    public void trackingEvent(int type, Map<String, Object> macros) {
        Log.i("KLEVINSDK_track", "event " + type + " " + macros + " req=" + requestId);
    }

    private File creativeFile() {
        String url = videoInfo != null ? videoInfo.getUrl() : imageUrl;
        return new File(FileUtils.getCacheDirectory(KlevinRuntime.getInstance().getContext()), "klevin/" + Md5Utils.md5(url));
    }

    /** Calls back with the creative when it was downloaded before, else onFailed. */
    public void checkAdCache(SimpleCacheMaterialCallback callback) {
        File file = creativeFile();
        if (file.exists()) {
            creativeLocalFile = file.getAbsolutePath();
            callback.onCached(this);
        } else {
            callback.onFailed();
        }
    }

    /** Downloads the creative on a worker thread and calls back there. */
    public void cacheAd(final SimpleCacheMaterialCallback callback) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = videoInfo != null ? videoInfo.getUrl() : imageUrl;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() == 200) {
                        byte[] bytes;
                        try (InputStream in = connection.getInputStream()) {
                            bytes = in.readAllBytes();
                        }
                        File file = creativeFile();
                        if (FileUtils.writeBytes(bytes, file, false)) {
                            creativeLocalFile = file.getAbsolutePath();
                        }
                    }
                } catch (Exception e) {
                    Log.w("KLEVINSDK_ad", "creative download failed: " + url, e);
                }
                if (TextUtils.isEmpty(creativeLocalFile)) {
                    callback.onFailed();
                } else {
                    callback.onCached(AdInfo.this);
                }
            }
        });
    }
}
