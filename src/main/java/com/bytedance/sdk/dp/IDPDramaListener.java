package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

/**
 * Callback of drama
 */
public abstract class IDPDramaListener extends IDPBaseListener {
    /**
     * 剧集列表请求开始
     *
     * @param extraMap 额外参数信息
     */
    public void onDPRequestStart(Map<String, Object> extraMap) {
    }

    /**
     * 剧集列表请求成功
     *
     * @param dramaList 剧集列表数据
     */
    public void onDPRequestSuccess(List<Map<String, Object>> dramaList) {

    }

    /**
     * 剧集列表请求失败
     *
     * @param code     错误码
     * @param msg      描述
     * @param extraMap 额外参数信息
     */
    public void onDPRequestFail(int code, String msg, Map<String, Object> extraMap) {

    }

    /**
     * drama page scroll
     *
     * @param index          current page number
     * @param dramaHashCodes page data
     */
    public void onDPPageChange(int index, Map<String, Object> dramaHashCodes) {

    }

    /**
     * 是否拦截该集的播放；返回true时，可通过showAdIfNeeded显示广告
     */
    public boolean isNeedBlock(DPDrama dpDrama, int index, Map<String, Object> dramaHashCodes) {
        // The default of false lets every episode play. showAdIfNeeded only matters once an
        // override returns true for an episode.
        return false;
    }

    /**
     * 按需显示广告，奖励到达时回调 {@link Callback#onDramaRewardArrived()}
     */
    public void showAdIfNeeded(DPDrama dpDrama, Callback dpAdHandler, Map<String, Object> dramaHashCodes) {
    }

    /**
     * Handed to showAdIfNeeded. Calling onDramaRewardArrived reports that the reward was reached.
     * This listener extends IDPBaseListener rather than IDPDrawListener, so its request and
     * playback callbacks are declared here and are not overrides.
     */
    public interface Callback {
        void onDramaRewardArrived();
    }


    /**
     * onDPSeek
     *
     * @param index    current page number
     * @param duration duration
     */
    public void onDPSeekTo(int index, long duration) {

    }

    /**
     * onDPClose
     */
    public void onDPClose() {

    }

    /**
     * on video play
     *
     * @param extraMap extra data
     */
    public void onDPVideoPlay(Map<String, Object> extraMap) {

    }

    /**
     * on video pause
     *
     * @param extraMap extra data
     */
    public void onDPVideoPause(Map<String, Object> extraMap) {

    }

    /**
     * on video resume
     *
     * @param extraMap extra data
     */
    public void onDPVideoContinue(Map<String, Object> extraMap) {

    }

    /**
     * on video over
     *
     * @param extraMap extra data, such as groupId, position, group_source
     */
    public void onDPVideoOver(Map<String, Object> extraMap) {

    }

    /**
     * on video completion
     *
     * @param extraMap extra data, such as groupId, position, group_source
     */
    public void onDPVideoCompletion(Map<String, Object> extraMap) {

    }

}
