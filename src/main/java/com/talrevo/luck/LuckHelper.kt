package com.talrevo.luck

import android.app.Activity
import android.content.Context
import com.anythink.core.api.AdError
import com.talrevo.base.mode.AdInfoBean
import com.talrevo.base.mode.YBean
import com.talrevo.luck.ads.LuckSource
import com.talrevo.luck.listener.AdSourceStatusListener
import com.talrevo.luck.listener.YResultCallBack

/**
 * The ad part's entry: init with the app's ad account, and preloads that report each ad unit's fill.
 */
object LuckHelper {
    var appId = ""
        private set
    var appKey = ""
        private set
    private var preloadListener: AdSourceStatusListener? = null

    @JvmStatic
    fun init(context: Context, appId: String, appKey: String) {
        this.appId = appId
        this.appKey = appKey
    }

    /** Hears every preload besides the listener that each preloadAd call brings. */
    @JvmStatic
    fun setPreloadListener(listener: AdSourceStatusListener) {
        preloadListener = listener
    }

    /** Loads each ad unit (id to LuckTypeId) without showing it and reports whether it filled. */
    @JvmStatic
    fun preloadAd(activity: Activity, ads: MutableMap<String, Int>, listener: AdSourceStatusListener) {
        ads.forEach { (luckId, type) ->
            LuckSource.Builder(activity, YBean(type, luckId)).setYResultCallBack(object : YResultCallBack() {
                override fun onAdLoadSuccess(luckId: String?, adExtraInfo: com.anythink.publish.core.api.APExtraInfo?) {
                    listOfNotNull(listener, preloadListener).forEach { it.loadSourceSuccess(AdInfoBean(luckId)) }
                }

                override fun onAdLoadFail(placementId: String?, adError: AdError?) {
                    listOfNotNull(listener, preloadListener).forEach { it.loadSourceFail(luckId) }
                }
            }).builder().preload()
        }
    }
}
