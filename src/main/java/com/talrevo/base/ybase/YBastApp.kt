package com.talrevo.base.ybase

import android.app.Application
import com.blankj.utilcode.util.Utils

/**
 * The SDK's base Application: keeps the process's Application for the SDK's store, requests and
 * helpers. An app that brings its own Application extends this one.
 */
open class YBastApp : Application() {
    override fun onCreate() {
        super.onCreate()
        yApp = this
        Utils.init(this)
    }

    companion object {
        @JvmStatic
        lateinit var yApp: Application
    }
}
