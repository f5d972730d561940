/*
 * Event classes posted between screens; most have no fields, so the type alone is the signal.
 */
package com.norretia.look.playlet.bean

import com.norretia.look.playlet.bean.video.VideoDetailIndexBean

/** "event_wx_login_success" with the WeChat code, or "event_wx_login_fail". */
class MessageEvent(val event: String, val code: String? = null)

class AdAlertMessageEvent(val watch: Boolean)

/**
 * Carries the episode's index with its picker entry.
 */
class JumpPlayIndexEvent(val index: Int, val videoDetailIndexBean: VideoDetailIndexBean)

class RefreshUserEvent

class SettingFinishEvent

class WithdrawFinishEvent
