package com.bytedance.sdk.dp;

import java.util.List;

/**
 * The number types differ: getGroupId and getCommentCount return long, while getUpCount and
 * getWatchCount return int. Each getter's doc names the data field it returns.
 */
public interface IDPNativeData {
    /**
     * 获取channel的id
     *
     * @return groupId
     */
    long getGroupId();

    /**
     * 获取channel的类型
     *
     * @return cell_type
     */
    int getCellType();

    /**
     * 获取标题
     *
     * @return title
     */
    String getTitle();

    /**
     * 获取标签
     *
     * @return tag
     */
    String getTag();

    /**
     * 获取来源
     *
     * @return source
     */
    String getSource();

    /**
     * 获取封面类型
     *
     * @return cover_mode
     */
    long getCoverMode();

    /**
     * 获取视频时长
     *
     * @return video_duration
     */
    long getVideoDuration();

    /**
     * 获取点赞数
     *
     * @return user_up_count
     */
    int getUpCount();

    /**
     * 获取评论数
     *
     * @return user_comment_count
     */
    long getCommentCount();

    /**
     * 获取头像地址
     *
     * @return avatar_url
     */
    String getUserAvatarUrl();

    /**
     * 获取昵称
     *
     * @return screen_name
     */
    String getUserName();

    /**
     * 是否有视频
     *
     * @return has_video
     */
    boolean isHasVideo();

    /**
     * 获取图片地址数组
     *
     * @return images
     */
    List<Image> getCoverImageList();

    /**
     * 获取dataExtra字段
     *
     * @return dataExtra
     */
    String getDataExtra();

    /**
     * 获取是否点赞
     *
     * @return is_like
     */
    boolean isLike();

    /**
     * 获取是否收藏
     *
     * @return is_favor
     */
    boolean isFavor();

    /**
     * 获取观看数
     *
     * @return watch_count
     */
    int getWatchCount();

    /**
     * 封面图片
     */
    interface Image {
        /**
         * 图片url
         *
         * @return url
         */
        String getUrl();

        /**
         * 图片的width
         *
         * @return width
         */
        int getWidth();

        /**
         * 图片的height
         *
         * @return height
         */
        int getHeight();

        /**
         * 图片的uri
         *
         * @return uri
         */
        String getUri();
    }

    /**
     * 进入详情页
     */
    void enterDetail();

    /**
     * Callback for IDPWidgetFactory.loadNativeVideo and loadNativeNews. Success delivers the list
     * of items, and failure delivers an error code and message.
     */
    interface DPNativeDataListener {
        /**
         * 加载成功回调
         *
         * @param nativeDataList 接口数据
         */
        void onDPNativeDataLoad(List<IDPNativeData> nativeDataList);

        /**
         * 失败回调
         *
         * @param errorCode 错误码
         * @param msg       错误信息
         */
        void onDPError(int errorCode, String msg);
    }
}
