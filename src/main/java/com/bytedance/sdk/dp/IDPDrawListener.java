package com.bytedance.sdk.dp;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * Callback of draw
 */
public abstract class IDPDrawListener extends IDPBaseListener {

    /**
     * 视频请求开始
     *
     * @param extraMap 额外参数信息
     */
    public void onDPRequestStart(Map<String, Object> extraMap) {
    }

    /**
     * 视频请求结束
     *
     * @param videoList 视频列表数据
     */
    public void onDPRequestSuccess(List<Map<String, Object>> videoList) {
    }

    /**
     * 视频请求失败
     *
     * @param code     错误码
     * @param msg      描述
     * @param extraMap 额外参数信息
     */
    public void onDPRequestFail(int code, String msg, Map<String, Object> extraMap) {
    }

    /**
     * dp refresh finish
     */
    public void onDPRefreshFinish() {

    }

    /**
     * draw page scroll
     *
     * @param index 当前页的位置（滑动列表第index个视频），从0开始计算
     * @deprecated 使用 {@link IDPDrawListener#onDPPageChange(int, Map)} 替代。
     */
    @Deprecated
    public void onDPPageChange(int index) {

    }

    /**
     * draw page scroll
     *
     * @param index    current page number, start from 0
     * @param extraMap extra data
     */
    public void onDPPageChange(int index, Map<String, Object> extraMap) {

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

    /**
     * 上报结果
     *
     * @param isSuccessful 是否成功
     * @deprecated 使用 {@link IDPDrawListener#onDPReportResult(boolean, Map)} 替代。
     */
    @Deprecated
    public void onDPReportResult(boolean isSuccessful) {

    }

    /**
     * 上报结果
     *
     * @param isSuccessful 是否成功
     * @param extraMap     相关参数（扩展使用）
     */
    public void onDPReportResult(boolean isSuccessful, Map<String, Object> extraMap) {

    }

    /**
     * on like
     *
     * @param isLike   is like
     * @param extraMap extra data, such as groupId, position, group_source
     */
    public void onDPClickLike(boolean isLike, Map<String, Object> extraMap) {

    }

    /**
     * on comment
     *
     * @param extraMap extra data, such as groupId, position, group_source
     */
    public void onDPClickComment(Map<String, Object> extraMap) {

    }

    /**
     * on share
     *
     * @param extraMap extra data, such as groupId, position, group_source
     */
    public void onDPClickShare(Map<String, Object> extraMap) {

    }

    /**
     * on click author avatar
     *
     * @param extraMap extra data, such as groupId, group_source
     */
    public void onDPClickAvatar(Map<String, Object> extraMap) {

    }

    /**
     * on click author name
     *
     * @param extraMap extra data, such as groupId, group_source
     */
    public void onDPClickAuthorName(Map<String, Object> extraMap) {

    }

    /**
     * on page state change
     *
     * @param state data see {@link DPPageState}
     */
    public void onDPPageStateChanged(DPPageState state) {

    }

    /**
     * 创建{@link com.bytedance.sdk.dp.IDPWidget}的gridview item回调
     *
     * @param parent viewgroup
     */
    public View onCreateQuizView(ViewGroup parent) {
        // Returning null supplies no quiz item view; onQuizBindData is the matching hook for
        // binding options, with rightQuizOption as an index into listQuizOptions. Every callback
        // in this class is empty. The deprecated onDPPageChange(int) and onDPReportResult(boolean)
        // are separate overloads of the Map versions, so a subclass that overrides only one form
        // receives only the calls made to that form.
        return null;
    }

    /**
     * {@link IDPWidget}的gridview item回调
     *
     * @param view             IDPQuizHandler数据
     * @param listQuizOptions  试题选项集合
     * @param rightQuizOption  正确选项下标
     * @param category         频道ID
     * @param quizResultHander 回调接口
     * @param extraMap         附属信息
     */

    public void onQuizBindData(final View view, List<String> listQuizOptions, int rightQuizOption, int category, IDPQuizHandler quizResultHander, final Map<String, Object> extraMap) {

    }

    /**
     * onDPListDataChange
     *
     * @param extraMap extra data
     */
    public void onDPListDataChange(Map<String, Object> extraMap) {
    }
}
