// Stand-in for the Klevin ad SDK's error codes (not served): each error's code and message.
package com.tencent.klevin.core.error;

public class AdError {
    public static final AdError NO_AD = new AdError(3, "没有广告");
    public static final AdError SDK_NOT_INIT = new AdError(2, "SDK未初始化");
    public static final AdError AD_IMAGE_DOWNLOAD_ERROR = new AdError(10001, "图片素材下载失败");
    public static final AdError AD_VIDEO_DOWNLOAD_ERROR = new AdError(10002, "视频素材下载失败");
    public static final AdError AD_FILE_NOT_EXIST = new AdError(10003, "素材文件不存在");
    public final int code;
    public final String message;

    private AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
