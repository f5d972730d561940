// Stand-in for the content SDK's video preloader (no video renderer is rebuilt): nothing to fetch.
package com.bytedance.sdk.dp.host.vod;

public final class VideoPreloader {
    public static void preload(Object video, long bytes, Object listener) {
    }
}
