/*
 * Runs a service that refuses binding and, on creation, stores the channel from YSky under
 * "dst_chl", sets "dst_instll_is_a" to false, then requests the first server config with the flag
 * true. When that request finishes, whether it succeeded or failed, the current time is saved
 * under "key_requset_switch".
 */
package com.talrevo.dst.secer

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.talrevo.base.YSky
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.base.yuts.YMmkvUtils

open class ZMDstSecer : Service() {
    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @SuppressLint("LogNotTimber")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()
        YMmkvUtils.set("dst_chl", YSky.getCnl())
        YMmkvUtils.set("dst_instll_is_a", false)
        getAllConfig()
    }

    private fun getAllConfig() {
        YSky.reqYFirstSerConfig(object : YOkCallBack() {

            override fun success() {
            }

            override fun finish() {
                YMmkvUtils.set("key_requset_switch", System.currentTimeMillis())
            }
            override fun error() {

            }

        }, true)
    }


}
