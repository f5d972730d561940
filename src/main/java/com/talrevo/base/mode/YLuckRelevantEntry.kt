/*
 * Groups guide switches, a channel whitelist, popup timings and scene settings; every field is
 * nullable, with the timings defaulting to 0 and the rest to null.
 */
package com.talrevo.base.mode

class YLuckRelevantEntry {
    //注册引导开关
    var channelSwitch: YChannelSwitchBean? = null

    //注册引导开关  新用户
    var channelSwitchReview: YChannelSwitchReviewBean? = null

    //起量的渠道包白名单
    var appLuck: List<YBean>? = null

    //注册引导的弹出时间间隔
    var registPopIntervalTime: Int? = 0

    //注册引导首次触发时间
    var registerPopFirstTime: Int? = 0

    //全局开关
    var appConfig: YAppConfigBean? = null

    //引导开关配置
    var scene: List<YSceneBean>? = null

}
