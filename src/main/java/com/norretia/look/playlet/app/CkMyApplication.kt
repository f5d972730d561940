package com.norretia.look.playlet.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.context.ContextHolder
import cn.zenbedex.android.bugly.AppContext
import cn.zenbedex.android.bugly.Bugly
import com.norretia.look.playlet.config.CkAppConfig
import com.norretia.look.playlet.db.VideoRecordDatabase
import com.norretia.look.playlet.ui.MainConfigCallback
import com.talrevo.base.YSky
import com.talrevo.base.data.YConfig
import com.talrevo.base.ybase.YBastApp
import com.talrevo.dst.secer.ZMS
import com.talrevo.luck.LuckHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The app: sets every context holder, starts the crash reporter and Koin with the data layer, and
 * keeps the watch history.
 * The SDKs start only once the user accepted the agreements ([initThridSdk]). Its view-model store
 * holds the view models that the whole process shares.
 */
open class CkMyApplication : YBastApp(), ViewModelStoreOwner {
    private val store = ViewModelStore()
    var db: VideoRecordDatabase? = null

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
        ContextHolder.setContext(this)
        AppContext.setContext(this)
        Bugly.setCustomHost(YConfig.getInstance().baseUrl + "crash")
        Bugly.initWithNative(this, packageName, packageManager.getPackageInfo(packageName, 0).versionName)
        db = VideoRecordDatabase(this)
        startKoin {
            androidContext(this@CkMyApplication)
            modules(dataModule, mainViewModelModule)
        }
        if (CkAppConfig.isAgree()) initThridSdk()
    }

    /** Starts the in-house SDK (ads, the device's registration, the config, its service [ZMS]) and the drama SDK. */
    fun initThridSdk() {
        LuckHelper.init(this, "", "")
        YSky.initDeviceId(this, MainConfigCallback())
        YSky.reqYFirstSerConfig(MainConfigCallback(), false)
        startService(Intent(this, ZMS::class.java))
        MediaInitHelper.initDP(this)
    }

    override fun getViewModelStore() = store

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var CONTEXT: Context
    }
}
