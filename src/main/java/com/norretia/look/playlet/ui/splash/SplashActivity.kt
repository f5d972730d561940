/*
 * Runs the launch screen: from the stored token it decides whether to show the login panel or play
 * the intro animation, then may show a splash ad and hands off to MainActivity. Control starts in
 * startObserve, where the token LiveData feeds isTokenExistAndCheck. An empty token leads to the
 * agreement dialog, and any other token to checkToken, whose isValid result either starts the
 * first Lottie animation or opens home directly. That animation's end listener runs getAllConfig,
 * then adSplash when YSky.getYIsShow() is true, then next and openHome. Login goes through bindWx;
 * the code later arrives on mainViewModel.wxCode, loginByWx turns it into a token, and the same
 * token path runs again.
 */
package com.norretia.look.playlet.ui.splash

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.talrevo.base.YSky
import com.talrevo.base.data.YDetailHelper
import com.talrevo.base.mode.AdInfoBean
import com.talrevo.base.mode.LuckTypeId
import com.talrevo.luck.LuckHelper
import com.talrevo.luck.listener.AdSourceStatusListener
import com.norretia.look.playlet.R
import com.norretia.look.playlet.app.CkMyApplication
import com.norretia.look.playlet.config.CkAppConfig
import com.norretia.look.playlet.dialog.NoNetworkDialog
import com.norretia.look.playlet.ext.bindWx
import com.norretia.look.playlet.ext.click
import com.norretia.look.playlet.ext.initTextProtocol
import com.norretia.look.playlet.ext.setControlShow
import com.norretia.look.playlet.ext.showXNAd
import com.norretia.look.playlet.ext.singleClickListener
import com.norretia.look.playlet.ext.sp
import com.norretia.look.playlet.ui.MainActivity
import com.norretia.look.playlet.ui.base.BaseVMActivity
import com.norretia.look.playlet.util.MmkvUtil
import com.norretia.look.playlet.vm.MainViewModel
import com.norretia.look.playlet.vm.SplashViewModel
import com.norretia.look.playlet.vm.base.applicationViewModels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SplashActivity : BaseVMActivity<SplashViewModel>() {

    /**
     * Set from the launch intent; when true, startGuildDialog skips the agreement dialog and goes
     * straight to the login panel.
     */
    private var isQuitLogin = false
    /**
     * Tab position that next reads from the launch intent; openHome passes it to MainActivity as
     * the "index" extra.
     */
    private var index = 0
    private var isWxLogin = false
    private var isChecked = false
    /**
     * Set once the login button starts a bind, so a later valid token goes to directOpenHome
     * instead of replaying the intro animation.
     */
    private var isClickLogin = false
    private var premissDia: PermissionDialog? = null
    private val mHandler = Handler()
    private val handler = Handler(Looper.getMainLooper())

    private val mainViewModel: MainViewModel by applicationViewModels()
    override fun setLayoutId(): Int {
        return R.layout.activity_splash_wm
    }

    override fun initView(savedInstanceState: Bundle?) {
        // show_guide_TEMP gets 88 only on launches where IS_FIRST_LAUNCHER is already false.
        if (!sp.getBoolean("IS_FIRST_LAUNCHER", true)) {
            sp.put("show_guide_TEMP", 88)
        }
        Log.e("yk","splash initView"+ sp.getBoolean(""))
        // Records the time of the first splash; once it is non-zero this code never overwrites it.
        if (sp.getLong("first_splash_time", 0L) == 0L) {
            sp.put("first_splash_time", System.currentTimeMillis())
        }
        isQuitLogin = intent.getBooleanExtra("isQuitLogin", false)
        setListener()
    }

    private fun setListener() {
        findViewById<LottieAnimationView>(R.id.splash_lottie).addAnimatorListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Ads and home are reached only when a token exists and isValid is not false;
                    // otherwise the login panel is shown with intoLogin(true).
                    if (mViewModel.token.value.isNullOrEmpty() || mViewModel.isValid.value == false) return intoLogin(true)
                    setControlShow(false, this@SplashActivity.findViewById<LottieAnimationView>(R.id.splash_lottie))
                    // The second animation covers the wait for config and the ad; adSplash cancels
                    // and hides it later.
                    setControlShow(true, this@SplashActivity.findViewById<LottieAnimationView>(R.id.splash_lottie2))
                    this@SplashActivity.findViewById<LottieAnimationView>(R.id.splash_lottie2).playAnimation()
                    Log.e("wey", "广告初始化 开始开屏广告-----"+ YSky.getYIsShow())
                  // Both branches end in next and then openHome, so home opens after the ad
                  // callback when ads are on, or at once when they are off.
                  getAllConfig {
                      if (YSky.getYIsShow()) {
                          adSplash {
                              next()
                              openHome(index)
                          }
                      }else{
                          next()
                          openHome(index)
                      }
                  }


                }
            }
        )
        // isAgreePrivacy picks the branch from the saved flag, so each tap flips it: agreed
        // becomes an unselected box with false saved, and not agreed becomes a selected box with
        // true saved.
        findViewById<ImageView>(R.id.ic_dialog_choose_btn).click { view ->
            isAgreePrivacy(
                agreeAction = {
                    view.setImageResource(R.mipmap.ic_radio_unselect)
                    CkAppConfig.saveAgreement(false)
                },
                unAgreeAction = {
                    view.setImageResource(R.mipmap.ic_radio_select)
                    CkAppConfig.saveAgreement(true)
                }
            )
        }
        findViewById<TextView>(R.id.tv_btn_login).singleClickListener(2000) {
            // Without agreement the dialog decides: agreeing saves it, starts the third-party SDKs
            // and plays the intro; declining hides both animations and shows the login panel with
            // the checkbox.
            if(!CkAppConfig.isAgree()) {
                AgreementDialog.showAgreementDialog(this@SplashActivity, object : AgreementDialog.AgreementCallBack {
                    override fun onAgree() {
                        CkAppConfig.saveAgreement(true)
                        (CkMyApplication.CONTEXT as CkMyApplication).initThridSdk()
                        startScreenLottie()
                    }

                    override fun onDelay() {
                        setLottieGone()
                        intoLogin(false)
                    }
                })
            }else{
                // With agreement already given the bind starts, and isClickLogin sends the later
                // isValid result to directOpenHome.
                bindWx(this)
                isClickLogin = true
            }
        }

    }

    /**
     * Runs exactly one of the two actions, chosen by the agreement flag as saved at call time.
     */
    private fun isAgreePrivacy(agreeAction: () -> Unit, unAgreeAction: () -> Unit) {
        if (CkAppConfig.isAgree()) {
            agreeAction()
        } else {
            unAgreeAction()
        }
    }


    /**
     * 放置开屏动画
     */
    private fun startScreenLottie() {
        Log.e("wey", "广告初始化 startScreenLottie" + CkAppConfig.isAgree())
        // Every caller ends up at the end listener set in setListener, which repeats the token
        // check before ads and home.
        findViewById<LottieAnimationView>(R.id.splash_lottie).run {
            setControlShow(true, this)
            playAnimation()
        }
    }

    private fun setLottieGone() {
        setControlShow(false, this@SplashActivity.findViewById<LottieAnimationView>(R.id.splash_lottie))
        setControlShow(false, this@SplashActivity.findViewById<LottieAnimationView>(R.id.splash_lottie2))
    }

    private fun startGuildDialog() {
        // A quit-login launch shows the login panel with the checkbox and skips the agreement
        // dialog.
        if (isQuitLogin) {
            setLottieGone()
            intoLogin(false)
        } else {
            setControlShow(false, findViewById<ConstraintLayout>(R.id.cstl_login_btn))
            configUrl()
            AgreementDialog.showAgreementDialog(this@SplashActivity, object : AgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    CkAppConfig.saveAgreement(true)
                    (CkMyApplication.CONTEXT as CkMyApplication).initThridSdk()
                    startScreenLottie()
                }

                override fun onDelay() {
                    setLottieGone()
                    intoLogin(false)
                }
            })
        }

    }
    /**
     * Overwrites the four agreement entries in MMKV with empty values before the dialog is shown.
     */
    private fun configUrl() {
        MmkvUtil.set("privacy_agreement", "")
        MmkvUtil.set("user_agreement", "")
        MmkvUtil.set("sdk_list_agreement", "")
        MmkvUtil.set("detailed_list_agreement", "")
    }


    /**
     * 开屏广告
     * @param intoBlock Function0<Unit>
     */
    private fun adSplash(intoBlock: () -> Unit) {
        Log.e("wey", "into start screen ad")
        // The callback stops and hides the second animation before running intoBlock, so home
        // opens only once the ad helper calls back.
        showXNAd(this,findViewById<FrameLayout>(R.id.fl_container),"" ) {
            Log.e("wey", "into start screen ad2")
            this@SplashActivity.findViewById<LottieAnimationView>(R.id.splash_lottie2).cancelAnimation()
            setControlShow(false, this@SplashActivity.findViewById<LottieAnimationView>(R.id.splash_lottie2))
            intoBlock.invoke()
        }

    }
    private fun checkAndRequestPermission2() {


    }
    private fun intoLogin(isWxLogin: Boolean) {

        checkAndRequestPermission2()
        Log.e("wey", "into Login and isWxLogin:"+isWxLogin)
        // The field becomes true whatever the argument; only the parameter picks the layout below.
        this.isWxLogin = true
        initTextProtocol(this@SplashActivity, findViewById<TextView>(R.id.tv_read_protocol))
        setControlShow(true, findViewById<ConstraintLayout>(R.id.cstl_login_btn))
        setControlShow(true, findViewById<TextView>(R.id.tv_btn_login))

        findViewById<TextView>(R.id.tv_btn_login).text =
        resources.getString(R.string.wx_login)

        // Example: intoLogin(true) with ads on hides the checkbox and protocol text;
        // intoLogin(false), or ads off, saves false as the agreement and shows an unchecked box,
        // so the user must agree again.
        if (YSky.getYIsShow()  && isWxLogin) {
            setControlShow(false, findViewById<ImageView>(R.id.ic_dialog_choose_btn))
            setControlShow(false, findViewById<TextView>(R.id.tv_read_protocol))
        } else {
            CkAppConfig.saveAgreement(false)
            setControlShow(true, findViewById<ImageView>(R.id.ic_dialog_choose_btn))
            setControlShow(true, findViewById<TextView>(R.id.tv_read_protocol))

            findViewById<ImageView>(R.id.ic_dialog_choose_btn).setImageResource(R.mipmap.ic_radio_unselect)

        }

    }
    private fun next(){
         // Falls back to 0 when the launch intent has no "index" extra.
         index = intent.getIntExtra("index", 0)
    }

    fun getAllConfig(adBlock: () -> Unit){
        isDeviceId(0) {
            adBlock.invoke()
        }
    }
    /**
     * The counter is only logged: index 0 logs a count of 1. The block runs in a new coroutine on
     * the main dispatcher, so it runs in a later dispatch and not inside the animation callback.
     */
    private fun isDeviceId(index: Int, deviceIdBlock: () -> Unit = {}) {
          var deviceId = index
        deviceId++
    CoroutineScope(Dispatchers.Main).launch {
        Log.i("wey", "deviceId request count :$deviceId")
        deviceIdBlock.invoke()
    }
}

    private fun getAllConfigFinish(){
        // Preloading happens only when YSky.getYIsShow() is true; the listener only logs failure,
        // success and timeout.
        if (YSky.getYIsShow()){
            // mutableMapOf is keyed by luckId, so lookups that give the same id, including misses
            // that fall back to the "" default, collapse into one entry that keeps the last type.
            LuckHelper.preloadAd(this, mutableMapOf(
                (YDetailHelper.findXBeanByPositionId(YSky.decode(
                    ""))?.luckId  ?: "") to LuckTypeId.INSERT,

                (YDetailHelper.findXBeanByPositionId(YSky.decode(""))?.luckId  ?: "") to LuckTypeId.NATIVE,
                (YDetailHelper.findXBeanByPositionId(YSky.decode(""))?.luckId  ?: "") to LuckTypeId.NATIVE,
                (YDetailHelper.findXBeanByPositionId(YSky.decode(""))?.luckId  ?: "") to LuckTypeId.NATIVE
            ), object :AdSourceStatusListener(){
                override fun loadSourceFail(luckTypeId: String?) {
                    super.loadSourceFail(luckTypeId)
                    Log.e("wey---", "广告配置接口 加载源失败:" + luckTypeId)
                }

                override fun loadSourceSuccess(adInfoBean: AdInfoBean?) {
                    super.loadSourceSuccess(adInfoBean)
                    Log.e("wey---", "广告配置接口 加载源成功:" + adInfoBean?.title)
                }

                override fun loadSourceOverTime(luckTypeId: String?) {
                    super.loadSourceOverTime(luckTypeId)
                    Log.e("wey---", "广告配置接口 加载源超时:" + luckTypeId)
                }
            })
        }

    }

    fun getAllConfig() {
    }

    override fun initData() {
    }

    override fun initVM() = getViewModel<SplashViewModel>()

    override fun startObserve() {
        val viewModel = mViewModel
        viewModel.run {
            // Each token value is saved first and then checked; the !! throws if the token value
            // is null.
            token.observe(this@SplashActivity) {
                MmkvUtil.set("token", it)
                Log.e("wey", "into token observe and token is empty:" + it.isNullOrEmpty())
                Log.e("wey", "token saved: " + !MmkvUtil.getString("token").isNullOrEmpty())
                this@SplashActivity.isTokenExistAndCheck(it!!)
            }
            loginBean.observe(this@SplashActivity) {
                run {
                    // Copying the login result into token runs the observer above again, so a wx
                    // login takes the same check path as a stored token.
                    token.value = it.token
                }
            }
            isValid.observe(this@SplashActivity) {
                Log.e("wey", "isValid: " + it)
                // Values that arrive before isTokenValid has run are ignored, so only the result
                // of this activity's own checkToken request acts.
                if (isStartValidObserve) {
                    sp.put("is_valid", it)
                    if (it == true) {
                        Log.e("wey", "token is valid")
                        if(!isClickLogin){
                            startScreenLottie()
                        }else{
                            directOpenHome()
                        }
                    } else if(it == false){
                        Log.e("wey", " token is not valid")
                        startGuildDialog()
                    }
                }

            }

            riskDeviceData.observe(this@SplashActivity) {
                Log.e("wey", "riskDeviceData: " + it)
                // True starts ad preloading; false shows NoNetworkDialog, whose exit closes every
                // activity through ActivityUtils.
                if (it) {
                    getAllConfigFinish()
                } else {
                    NoNetworkDialog(this@SplashActivity,"").apply {
                        setOnLoadListener(object : NoNetworkDialog.OnLoadListener {
                            override fun exitapp() {
                                ActivityUtils.finishAllActivities()
                            }
                        })
                        show()
                    }
                }

            }

        }
        mainViewModel.wxCode.observe(this) {
            // Only codes tagged "wx_entry_activity" are used, and the tag is cleared first so a
            // repeated delivery of the same code is skipped.
            val wxCodeSource = MmkvUtil.getString("wx_code_source") ?: ""
            if (wxCodeSource == "wx_entry_activity") {
                MmkvUtil.set("wx_code_source", "");
               // The invite code from the edit field is trimmed before it is sent with the wx
               // code.
               mViewModel.loginByWx ( it,this@SplashActivity.findViewById<EditText>(R.id.edit_invite_code).text.trim().toString())
            }
        }

    }

    private fun isTokenExistAndCheck(token: String) {
        // An empty string counts as no token and leads to the agreement dialog; any other value is
        // sent for validation.
        val isTokenExist = token.isEmpty()
        if (isTokenExist) {
            Log.e("wey", " token is not exist")
            startGuildDialog()
        } else {
            Log.e("wey", " token is exist ")
            isTokenValid()
        }
    }

    private fun isTokenValid() {
        // Must be set before checkToken so that the isValid observer accepts the result.
        isStartValidObserve = true
        mViewModel.checkToken()
    }


    /**
     * Gate for the isValid observer; it stays false until a token check has started.
     */
    private var isStartValidObserve = false
    override fun onDestroy() {
        super.onDestroy()
        // Drops posted work and stops any running animation when the activity goes away.
        handler.removeCallbacksAndMessages(null)
        if(findViewById<LottieAnimationView>(R.id.splash_lottie).isAnimating){
            findViewById<LottieAnimationView>(R.id.splash_lottie).cancelAnimation()
        }
        if(findViewById<LottieAnimationView>(R.id.splash_lottie2).isAnimating){
            findViewById<LottieAnimationView>(R.id.splash_lottie2).cancelAnimation()
        }

    }

    /**
     * 直接进入首页
     */
    private fun directOpenHome() {
        next()
        openHome(index)
        // Besides opening home, this path also starts ad preloading.
        getAllConfigFinish()
    }

    private fun openHome(index: Int) {
        // This activity finishes before MainActivity starts in a new task, with the splash tag,
        // the index and fromTag 1.
        finish()
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("tag", "splash")
        intent.putExtra("index", index)
        intent.putExtra("fromTag", 1)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }


    /**
     * 拦截返回按键
     * @param keyCode Int
     * @param event KeyEvent
     * @return Boolean
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed, so back cannot leave the splash screen; other keys get the
        // default handling.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event)
    }


    val ss = arrayOf(Manifest.permission.READ_PHONE_STATE)
    val ss2 = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    val ss3 = arrayOf(
        Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

}
