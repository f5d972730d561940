/*
 * Logs whether the config request succeeded or failed, and when it finishes; it changes no state.
 */
package com.norretia.look.playlet.ui

import android.util.Log

import com.talrevo.base.yok.YOkCallBack

class MainConfigCallback : YOkCallBack() {
    override fun success() {
        Log.e("wey", "getConfig success")
    }

    override fun error() {
        Log.e("wey", "getConfig error")
    }

    override fun finish() {
        Log.e("Wey", " getConfig finish")
    }

}
