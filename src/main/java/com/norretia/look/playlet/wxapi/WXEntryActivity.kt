package com.norretia.look.playlet.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.norretia.look.playlet.bean.MessageEvent
import com.norretia.look.playlet.ext.isBind
import com.norretia.look.playlet.util.MmkvUtil
import com.norretia.look.playlet.vm.MainViewModel
import com.norretia.look.playlet.vm.base.applicationViewModel
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * WeChat's answer to the app. A sign-in code that the splash's login asked for (ext.bindWx sets isBind)
 * goes to the login (the shared MainViewModel's wxCode, marked as coming from here); every code goes,
 * as a MessageEvent, to the screens that bind WeChat.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        WXAPIFactory.createWXAPI(this, "", true).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp !is SendAuth.Resp) return
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (isBind == true) {
                isBind = false
                MmkvUtil.set("wx_code_source", "wx_entry_activity")
                applicationViewModel(MainViewModel::class.java).wxCode.value = resp.code
            }
            EventBus.getDefault().post(MessageEvent("event_wx_login_success", resp.code))
        } else {
            EventBus.getDefault().post(MessageEvent("event_wx_login_fail"))
        }
    }
}
