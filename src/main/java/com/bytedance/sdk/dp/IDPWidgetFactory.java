package com.bytedance.sdk.dp;

import java.util.List;

import org.json.JSONObject;

/**
 * Plug-in component factory
 */
public interface IDPWidgetFactory {

    /**
     * Create widget from params
     *
     * @param params create parameter object
     * @return component object or null
     */
    <Param extends DPWidgetParam> IDPWidget create(Param params);

    /**
     * Create draw view object
     *
     * @param param draw param
     * @return draw view object
     */
    IDPWidget createDraw(DPWidgetDrawParams param);

    /**
     * Create grid view object
     *
     * @param param grid param
     * @return grid view object
     */
    IDPWidget createGrid(DPWidgetGridParams param);


    /**
     * Create live card view object
     *
     * @param param live card param
     * @return view object
     */
    IDPWidget createLiveCard(DPWidgetLiveCardParams param);

    /**
     * Get current api request gateway params
     *
     * @return api params
     */
    String getApiParams();

    /**
     * Get api params according to different scenes
     *
     * @param apiScene
     * @see DPApiScene
     */
    String getApiParams(DPApiScene apiScene);

    /**
     * Load native video data
     *
     * @param param    param
     * @param listener callback
     */
    @Deprecated
    void loadNativeVideo(DPWidgetVideoParams param, IDPNativeData.DPNativeDataListener listener);

    /**
     * request all drama data
     *
     * @param categoryRequestMode 分类请求方式
     * @param pageToken           token
     * @param listener            {@link DramaCallback}
     */
    void requestAllDrama(int categoryRequestMode, int pageToken, final DramaCallback listener);

    /**
     * 根据ids请求剧列表
     *
     * @param ids      ids列表
     * @param listener {@link DramaCallback}
     */
    void requestDrama(List<Long> ids, final DramaCallback listener);

    /**
     * Load native news data
     *
     * @param param    param
     * @param listener callback
     */
    void loadNativeNews(DPWidgetNewsParams param, IDPNativeData.DPNativeDataListener listener);

    /**
     * load native cps data list
     *
     * @param dpCpsRequestParamsMap {@link org.json.JSONObject}
     * @param listener              callback
     */
    void loadNativeCpsProducts(JSONObject dpCpsRequestParamsMap, IDPNativeCpsDataListener listener);

    /**
     * 创建双列信息流页面
     *
     * @param param 参数
     */
    IDPWidget createDoubleFeed(DPWidgetGridParams param);

    /**
     * 创建CPS选品频道
     *
     * @param param 参数
     * @return CPS视图
     */
    IDPWidget createCpsTabs(DPWidgetCpsParams param);


    /**
     * 进入视频详情页
     *
     * @param param   参数
     * @param groupId 数据ID
     * @param fromExt ext数据
     */
    @Deprecated
    void enterVideoDetail(DPWidgetVideoParams param, long groupId, String fromExt);

    /**
     * 进入新闻详情页
     *
     * @param param   参数
     * @param groupId 数据ID
     * @param fromExt ext数据
     */
    @Deprecated
    void enterNewsDetail(DPWidgetNewsParams param, long groupId, String fromExt);

    /**
     * 创建一个Tab单页的新闻页面
     *
     * @param param 参数
     * @return 新闻页面
     */
    IDPWidget createNewsOneTab(DPWidgetNewsParams param);

    /**
     * 创建多Tab的新闻页面
     *
     * @param param 参数
     * @return 新闻页面
     */
    IDPWidget createNewsTabs(DPWidgetNewsParams param);

    /**
     * 推送新闻
     *
     * @param param 参数
     */
    void pushNews(final DPWidgetNewsParams param);

    /**
     * 通过接口进入视频详情
     *
     * @param param      参数
     * @param listener   回调
     * @param targetItem 视频项xxx,xxxx,xxx
     */
    void enterByApi(DPWidgetNewsParams param, String targetItem, final IEnterListener listener);

    /**
     * 通过接口进入产品详情页
     *
     * @param param    商品详情参数 {"product":{"group_id":12345}}
     * @param listener 回调
     */
    void enterCpsProductPage(JSONObject param, final IEnterListener listener);

    /**
     * 上传日志
     *
     * @param tag      日志文件tag
     * @param filePath 文件地址
     * @param ext      自定义信息
     */
    void uploadLog(String tag, String filePath, JSONObject ext);

    /**
     * 加载视频信息流
     *
     * @param param    参数
     * @param callback 回调
     */
    void loadVideoCard(DPWidgetVideoCardParams param, Callback callback);

    /**
     * 加载视频信息流的单个卡片
     *
     * @param param    参数
     * @param callback 回调
     */
    void loadVideoSingleCard(DPWidgetVideoSingleCardParams param, Callback callback);

    /**
     * 加载新闻场景下视频信息流的单个卡片
     *
     * @param param    参数
     * @param callback 回调
     */
    void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams param, Callback callback);

    /**
     * 加载自定义样式视频卡片
     *
     * @param param    参数
     * @param callback 回调
     */
    void loadCustomVideoCard(DPWidgetVideoCardParams param, Callback callback);

    /**
     * 加载横幅广告
     *
     * @param param    参数
     * @param callback 回调
     */
    void loadBanner(DPWidgetBannerParams param, Callback callback);

    /**
     * 加载文本链
     *
     * @param param    参数
     * @param callback 回调
     */
    void loadTextChain(DPWidgetTextChainParams param, Callback callback);

    /**
     * 加载气泡
     *
     * @param param    参数
     * @param callback 回调
     */
    void loadBubble(DPWidgetBubbleParams param, Callback callback);

    /**
     * 加载作者用户详情页
     *
     * @param callback 回调
     */
    void loadUserProfile(Callback callback);

    /**
     * 创建小视频卡片样式封装
     *
     * @param param    参数
     * @param callback 回调
     */
    void loadSmallVideoCard(DPWidgetVideoCardParams param, Callback callback);

    /**
     * load inner push
     *
     * @param param    param
     * @param callback callback
     */
    void loadInnerPush(DPWidgetInnerPushParams param, Callback callback);

    /**
     * 加载通用视频卡片
     *
     * @param params   参数
     * @param callback 回调
     */
    void loadUniversalVideo(DPWidgetUniversalParams params, Callback callback);

    /**
     * 创建剧场首页沉浸式带tab
     */
    IDPWidget createDramaHome(DPWidgetDramaHomeParams params);

    /**
     * 创建剧场详情页
     */
    IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);

    /**
     * 通知用户信息
     *
     * @param param 用户信息
     */
    void notifyUserInfo(DPUser param);

    /**
     * 跳转到福利中心
     */
    void enterRoomWithDraw();

    /**
     * Result channel for enterByApi and enterCpsProductPage. The int code and the message are the
     * only outcome reported.
     */
    interface IEnterListener {
        /**
         * 进入回调
         *
         * @param code 结果码
         * @param msg  描述
         */
        void onEnterResult(int code, String msg);
    }

    /**
     * Shared by every load method here, including loadUserProfile. Success hands back an
     * IDPElement that the caller operates on and later destroys. Failure delivers only a code and
     * a message. The drama requests use DramaCallback instead, because their success value is a
     * list. The widget methods return their result directly, and create may return null, so
     * callers check before use. loadNativeVideo, enterVideoDetail and enterNewsDetail are
     * deprecated.
     */
    interface Callback {
        /**
         * 加载成功
         *
         * @param element 元素，可用对其进行对应操作
         */
        void onSuccess(IDPElement element);

        /**
         * 加载失败
         *
         * @param code 错误码
         * @param msg  错误信息
         */
        void onError(int code, String msg);
    }

    /**
     * 短剧请求回调
     */
    interface DramaCallback {
        /**
         * 请求成功回调
         *
         * @param dramaList 短剧数据
         */
        void onSuccess(List<DPDrama> dramaList);

        /**
         * 请求失败回调
         *
         * @param code 错误码
         * @param msg  描述
         */
        void onError(int code, String msg);
    }
}
