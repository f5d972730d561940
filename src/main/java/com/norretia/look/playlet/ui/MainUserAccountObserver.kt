/*
 * Only logs the received account bean as JSON; it updates nothing.
 */
package com.norretia.look.playlet.ui

import android.util.Log

import com.google.gson.Gson
import com.norretia.look.playlet.bean.hgBean.UserAccountBean

internal object MainUserAccountObserver : (UserAccountBean)-> Unit {
    override fun invoke(bean: UserAccountBean) {
        Log.e("wey","userMsg: ${Gson().toJson(bean)}")
    }

}
