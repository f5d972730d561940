/*
 * Demo screen that exercises the SDK by hand: its buttons send sample tracking events or start one
 * ad load each, and onCreate also starts the device-id, track-tag and config requests. Every ad
 * button builds a new LuckSource with the shared custom map and its own logger listeners, so
 * results appear only in the log. The preload listener registered here hears only
 * LuckHelper.preloadAd, not these direct loads.
 */
package com.talrevo.luck.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.talrevo.base.JLJZApi
import com.talrevo.base.YSky
import com.talrevo.base.mode.GamePass
import com.talrevo.base.mode.LuckTypeId
import com.talrevo.base.mode.RechargeTypeId
import com.talrevo.base.mode.UserCashOut
import com.talrevo.base.mode.YBean
import com.talrevo.base.mode.YConsumption
import com.talrevo.base.mode.YRecharge
import com.talrevo.base.ybuts.LogUtils
import com.talrevo.base.ybuts.ToastUtils
import com.talrevo.luck.LuckHelper
import com.talrevo.luck.ads.LuckSource
import com.talrevo.luck.mergedep.R

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views looked up below, including the ad container R.id.fm, come from this layout, so
        // it must be set first.
        setContentView(R.layout.activity_main)

        // Each tracking button sends fixed sample values. The toast appears right after the call
        // returns, whatever the outcome, so it does not confirm delivery.
        findViewById<View>(R.id.bt_3).setOnClickListener {
            YSky.trackRecharge(
                YRecharge("0.01", RechargeTypeId.ALIPAY)
            )
            ToastUtils.showLong("已发送")

        }
        findViewById<View>(R.id.bt_4).setOnClickListener {
            YSky.tracConsumption(
                YConsumption(
                    "0.01",
                    "123", "123", "123"
                )
            )
            ToastUtils.showLong("已发送")

        }
        findViewById<View>(R.id.bt_5).setOnClickListener {
            YSky.trackUserCashOut(
                UserCashOut(
                    "0.01",
                    "123", "123"
                )
            )
            ToastUtils.showLong("已发送")

        }
        findViewById<View>(R.id.bt_14).setOnClickListener {
            YSky.trackGamePass(
                GamePass(1, 1, "123")
            )
            ToastUtils.showLong("已发送")

        }
        // Setting a listener on bt_14 again replaces the one above, so only this block runs on a
        // click.
        findViewById<View>(R.id.bt_14).setOnClickListener {
            YSky.trackGamePass(
                GamePass(1, 1, "123")
            )
            ToastUtils.showLong("已发送")
        }
        findViewById<View>(R.id.bt_15).setOnClickListener {
            YSky.trackUsageDuration()
            ToastUtils.showLong("已发送")
        }
        findViewById<View>(R.id.bt_16).setOnClickListener {
            YSky.tracPageShow("page1")
            ToastUtils.showLong("已发送")
        }

        findViewById<View>(R.id.bt_17).setOnClickListener {
            YSky.tracPageViewShow("控件展示", "tracPageViewShow")
            ToastUtils.showLong("已发送")
        }
        findViewById<View>(R.id.bt_18).setOnClickListener {
            YSky.tracPageViewClick("1", "targetpage", "subview")
            ToastUtils.showLong("已发送")
        }


        var appId = "YOUR_APP_ID"
        var id2 = "YOUR_APP_KEY"
        // The buttons only receive clicks after onCreate returns, so this init always runs before
        // any ad load below.
        LuckHelper.init(this,appId,id2)
        // Registered before any load could run, though this screen never calls
        // LuckHelper.preloadAd.
        LuckHelper.setPreloadListener(PreloadStatusLogger())
        // The same map instance goes to every builder below, so an entry added here reaches each
        // later load.
        val customMap = mutableMapOf<String, Any>(
            "channel" to "xxx"
        )


        val customRate = mutableMapOf<String, Int>(
            "p648bee0019a75" to LuckTypeId.SPLASH,
            "p648bee00207ee" to LuckTypeId.REWARD
        )

        val activity = this
        // Each click starts a new load, and nothing here cancels or reuses an earlier LuckSource.
        findViewById<View>(R.id.bt_6).setOnClickListener {
            // layoutParams.height is the requested size (-1 for MATCH_PARENT, -2 for
            // WRAP_CONTENT), while height is the measured size and stays 0 until the first layout
            // pass.
            LogUtils.e("view寬高" + activity.findViewById<View>(R.id.fm).layoutParams.height)
            LogUtils.e("view寬高" + activity.findViewById<View>(R.id.fm).height)
            ToastUtils.showLong("已发送")
            activity.sourceStatus()
            // The native ad is placed into R.id.fm through setViewGroup. Its result is reported
            // through the three listener objects set on this builder.
            LuckSource.Builder(activity, YBean(LuckTypeId.NATIVE, "p64a40bdc27c9e"))
                .setCustomSetting(customMap)
                .setStandardAdCallBackListener(StandardAdLogger())
                .setAPNativeEventListener(NativeAdLogger()).setFromPage("11123")
                .setViewGroup(activity.findViewById(R.id.fm))
                .setYResultCallBack(ResultLogger()).builder()
                .load()
        }
        // The type says NATIVE, but the interstitial listener outranks it in LuckSource.load, so
        // this button loads and shows an interstitial. No standard listener is set, so shows are
        // tracked and logged only by InterstitialAdLogger.
        findViewById<View>(R.id.bt_1).setOnClickListener {
            LogUtils.e("view寬高" + activity.findViewById<View>(R.id.fm).layoutParams.height)
            LogUtils.e("view寬高" + activity.findViewById<View>(R.id.fm).height)
            ToastUtils.showLong("已发送")
            activity.sourceStatus()
            LuckSource.Builder(activity, YBean(LuckTypeId.NATIVE, "p648bee001d8f4"))
                .setCustomSetting(customMap)
                .setAPInterstitialEventListener(InterstitialAdLogger())
                .setYResultCallBack(InterstitialResultLogger()).builder()
                .load()
        }
        findViewById<View>(R.id.bt_2).setOnClickListener {
            LogUtils.e("view寬高" + activity.findViewById<View>(R.id.fm).layoutParams.height)
            LogUtils.e("view寬高" + activity.findViewById<View>(R.id.fm).height)
            ToastUtils.showLong("已发送")
            activity.sourceStatus()
            // Status 1 is read only in the ad_show track that LuckSource sends when the reward
            // starts playing.
            LuckSource.Builder(activity, YBean(LuckTypeId.REWARD, "p648bee00207ee"))
                .setStatus(1)
                .setCustomSetting(customMap)
                .setAPRewordEventListener(RewardAdLogger())
                .setYResultCallBack(RewardResultLogger()).builder()
                .load()
        }

        // This listener replaces the earlier one on bt_3, so a click sends the recharge and then
        // starts an ad load.
        findViewById<View>(R.id.bt_3).setOnClickListener {
            YSky.trackRecharge(
                YRecharge("0.01", RechargeTypeId.ALIPAY)
            )
            LogUtils.e("view寬高" + activity.findViewById<View>(R.id.fm).layoutParams.height)
            LogUtils.e("view寬高" + activity.findViewById<View>(R.id.fm).height)
            ToastUtils.showLong("已发送")
            activity.sourceStatus()
            // With no reward listener but a native listener set, LuckSource loads a native ad
            // despite the REWARD type and places it in R.id.fm.
            LuckSource.Builder(activity, YBean(LuckTypeId.REWARD, "p648bee00207ee"))
                .setCustomSetting(customMap)
                .setAPNativeEventListener(FramedNativeAdLogger())
                .setViewGroup(activity.findViewById(R.id.fm))
                .setYResultCallBack(FramedResultLogger()).builder().load()
        }
        // These run on every onCreate, so recreating the Activity repeats the device-id, tag and
        // config requests.
        getDeviceId_2()
        getTag()
        getConfig()
    }

    private fun sourceStatus() {
    }

    fun getDeviceId_2() {
        // This passes the Application rather than the Activity.
        YSky.initDeviceId(application, DeviceIdRequestLogger())
    }

    fun getConfig() {
        JLJZApi.getInstance().reqYSwitch(application, "pazl", "ssl", "4.5.1", 1, 64,ConfigRequestLogger())
    }

    /**
     * The tag request's result reaches only the log, through TrackTagsRequestLogger.
     */
    fun getTag() {
        JLJZApi.getInstance().getTrackTags(TrackTagsRequestLogger())
    }
}
