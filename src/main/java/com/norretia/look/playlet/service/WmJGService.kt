package com.norretia.look.playlet.service

import cn.jpush.android.service.JCommonService

/**
 * 极光推送
 */
class WmJGService : JCommonService()
