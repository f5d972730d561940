/*
 * Runs the settings screen: two switches read from and write back to the WmAC singleton, one row
 * opens a logout confirmation, another opens the feedback dialog, and pull-to-refresh loads a
 * native ad into the screen's ad container. startObserve listens to the view model's data and
 * turns each emitted result into either an update dialog or an "already latest" toast, depending
 * on its status and a version comparison. Logout stores an empty token, sets "is_valid" to false
 * and starts SplashActivity in a new task. When the screen is destroyed it posts
 * SettingFinishEvent on the default EventBus, so subscribers learn that settings has closed.
 */
package com.norretia.look.playlet.ui.mine

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.CheckBox
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.talrevo.base.YSky
import com.talrevo.base.mode.LuckTypeId
import com.talrevo.base.mode.YBean
import com.talrevo.luck.ads.LuckSource
import com.talrevo.luck.listener.OnNativeAdCallBack
import com.norretia.look.playlet.R
import com.norretia.look.playlet.bean.SettingFinishEvent
import com.norretia.look.playlet.bean.WmUpdateInfoBean
import com.norretia.look.playlet.dialog.WmNewVersionDialog
import com.norretia.look.playlet.ext.showXV
import com.norretia.look.playlet.ext.userIsVip
import com.norretia.look.playlet.gg.WmAC
import com.norretia.look.playlet.ui.base.BaseVMActivity
import com.norretia.look.playlet.ui.splash.SplashActivity
import com.norretia.look.playlet.util.AppSizeUtils
import com.norretia.look.playlet.util.MmkvUtil
import com.norretia.look.playlet.util.StatusBarUtil
import com.norretia.look.playlet.vm.MineViewModel
import com.norretia.look.playlet.widget.AlertChoiceDialog
import com.norretia.look.playlet.widget.FeedbackDialog
import com.anythink.core.api.ATAdInfo
import com.anythink.publish.core.api.APExtraInfo
import kotlinx.android.synthetic.main.activity_mine_setting.*
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MineSettingActivity : BaseVMActivity<MineViewModel>() {
    private var versionDialogWm: WmNewVersionDialog? = null
    override fun setLayoutId() = R.layout.activity_mine_setting
    var mAlertChoiceDialog: AlertChoiceDialog? = null
    var mFeedbackDialog: FeedbackDialog? = null
    override fun initVM(): MineViewModel? = getViewModel()
    override fun initData() {
    }

    override fun startObserve() {
        mViewModel?.let {
            // Each emission is handled on its own: configValue is parsed as WmUpdateInfoBean
            // first, and that result is used only when status is 1.
            it.data.observe(this@MineSettingActivity) { result ->
                val bean = Gson().fromJson(result.configValue, WmUpdateInfoBean::class.java)
                // Any status other than 1 gives the same toast as an up-to-date version, so this
                // screen shows no separate error message.
                if (result.status == 1) {
                    //这里解析返回的数据 显示更新dialog
                    bean?.let { configDTO ->
                        configDTO.versionId?.let { remoteVersionCode ->
                            val localVersionCode = AppUtils.getAppVersionName()
                            // The local version name and the remote versionId are passed to
                            // AppSizeUtils.isUpdata, and the dialog appears only when it returns
                            // true.
                            val isUpdate = AppSizeUtils.isUpdata(localVersionCode, remoteVersionCode)
                            if (isUpdate) {
                                // versionBody, downloadUrl and mustUpdate are force-unwrapped, so
                                // a payload with a versionId but one of these fields missing
                                // throws a NullPointerException here. The payload is not checked
                                // for them.
                                versionDialogWm = WmNewVersionDialog(
                                    this@MineSettingActivity,
                                    configDTO.versionId!!,
                                    configDTO.versionBody!!,
                                    configDTO.downloadUrl!!,
                                    configDTO.mustUpdate!!
                                )
                                versionDialogWm!!.show()
                            } else {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        }

                    }

                } else {
                    ToastUtils.showShort("您已是最新版本")
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this@MineSettingActivity, rl_pro_top)
        StatusBarUtil.darkMode(this@MineSettingActivity)

        // The stored value is applied before the listener is attached, so setting the initial
        // state does not write the same value back to WmAC.
        cb_switch.isChecked = WmAC.getInstance().push
        cb_switch.setOnCheckedChangeListener { _, isChecked -> WmAC.getInstance().push = isChecked }

        val switchMessageNotification = findViewById<CheckBox>(R.id.switch_message_notification)
        switchMessageNotification.isChecked = WmAC.getInstance().messageSwitch
        switchMessageNotification.setOnCheckedChangeListener { _, isChecked ->
            WmAC.getInstance().messageSwitch = isChecked
        }
        // The ad is placed in the container only when YSky.getYIsShow() is true. The same flag
        // gates the refresh ad further down.
        if (YSky.getYIsShow()) {
            val flAdContainer = findViewById<FrameLayout>(R.id.fl_ad_container)
            CkMineFragment.showAd(this, flAdContainer)
        }
        iv_back.setOnClickListener { finish() }
        rl_quit.setOnClickListener {
            showBackDialog()
        }
        rl_version.setOnClickListener {
            showFeedbackDialog()
        }
        // Load-more is turned off. Pulling down serves only as a trigger to load an ad, not to
        // reload any data.
        smart_refresh.setEnableLoadMore(false)
        smart_refresh.setOnRefreshListener {
            // Both early returns leave the refresh handler before an ad request is made.
            if (!YSky.getYIsShow()) {
                return@setOnRefreshListener
            }
            if (userIsVip()) {
                return@setOnRefreshListener
            }
            // If no bean is found for the position id, the second argument passed to the builder
            // is null instead of a YBean.
            LuckSource.Builder(
                this,
                YSky.findXBeanByPositionId(YSky.decode(""))?.let { YBean(LuckTypeId.NATIVE, it.luckId) }
            ).setViewGroup(fl_ad_container)
                .setAPNativeEventListener(object : OnNativeAdCallBack {
                    override fun onAdClicked(
                        adId: String?,
                        adInfo: ATAdInfo?,
                        extraInfo: APExtraInfo?
                    ) {
                        Log.e("wey", " screen ad is onAdClicked")
                    }

                    override fun onAdImpressed(
                        adId: String?,
                        adInfo: ATAdInfo?,
                        extraInfo: APExtraInfo?
                    ) {
                        // The refresh indicator is stopped on impression or on close. Click and
                        // the video callbacks only log.
                        smart_refresh.finishRefresh()

                    }

                    override fun onAdVideoProgress(adId: String?, progress: Int) {
                        Log.e("wey", " screen ad is onAdVideoProgress")
                    }

                    override fun onAdClose(
                        adId: String?,
                        adInfo: ATAdInfo?,
                        extraInfo: APExtraInfo?
                    ) {
                        Log.e("wey", " screen ad is onAdClose")
                        smart_refresh.finishRefresh()
                    }

                    override fun onAdVideoEnd(adId: String?) {
                        Log.e("wey", " screen ad is onAdVideoEnd")
                    }

                    override fun onAdVideoStart(adId: String?) {
                        Log.e("wey", " screen ad is onAdVideoStart")
                    }
                }).builder().load()
            // showXV is called as soon as the load is started. It does not wait for any of the ad
            // callbacks above.
            showXV(this)
        }
    }

    private fun showFeedbackDialog() {
        // A new feedback dialog is built on every click, while the logout dialog below is built
        // once and kept.
        mFeedbackDialog = FeedbackDialog.Builder(this).create()
        mFeedbackDialog?.apply {
            setCanceledOnTouchOutside(false)
        }
        if (!mFeedbackDialog!!.isShowing) {
            mFeedbackDialog!!.show()
        }
    }

    private fun showBackDialog() {
        // The logout dialog is built on first use and then reused, so its button handlers are
        // attached only once.
        if (mAlertChoiceDialog == null) {
            mAlertChoiceDialog = AlertChoiceDialog.Builder(this, this)
                .setTitle("温馨提示")
                .setMessage("确定要退出当前账号吗？？")
                .setCloseBtnVisible(false)
                .setNegativeButton("取消") {
                    mAlertChoiceDialog?.dismiss()
                }
                .setPositiveButton("确认") {
                    MmkvUtil.set("token", "")

                    SPUtils.getInstance().put("is_valid", false)
                    // FLAG_ACTIVITY_NEW_TASK together with the isQuitLogin extra lets
                    // SplashActivity see that it was started by a logout. This activity does not
                    // call finish here.
                    ActivityUtils.startActivity(Intent(this@MineSettingActivity, SplashActivity::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    ).putExtra("isQuitLogin",true))
                }.create()
            mAlertChoiceDialog?.apply {
                this.setCanceledOnTouchOutside(false)
            }
        }
        //避免多次点击
        if (!mAlertChoiceDialog!!.isShowing) {
            mAlertChoiceDialog!!.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The event is posted after super.onDestroy(), so it reaches subscribers once this
        // activity's own teardown has run.
        EventBus.getDefault().post(SettingFinishEvent())
    }
}
