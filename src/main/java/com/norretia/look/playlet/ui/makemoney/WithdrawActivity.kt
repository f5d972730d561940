/*
 * Runs the withdrawal screen, which turns the user's coins into a cash balance and sends
 * withdrawal requests. Data flows in a chain: initData asks for the user account, the account
 * observer stores the coin count and asks for the daily task, and the daily-task observer converts
 * coins to yuan at a rate set by the video count and updates the progress bar. The six amount
 * buttons share one index across isSelect, awardPool, productCodeList and textViewList. A
 * withdrawal first compares the displayed balance with the chosen amount, then checks the account
 * binding for the pay mode, then calls doCash. Reward ads and WeChat binding report back through
 * LiveData observers and EventBus events.
 */
package com.norretia.look.playlet.ui.makemoney

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import cn.zenbedex.mobrisk.TDRisk

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ktx.statusBarHeight
import com.talrevo.base.YSky
import com.talrevo.base.data.YConfig
import com.norretia.look.playlet.R
import com.norretia.look.playlet.app.Analytics
import com.norretia.look.playlet.bean.MessageEvent
import com.norretia.look.playlet.bean.RefreshUserEvent
import com.norretia.look.playlet.bean.WithdrawFinishEvent
import com.norretia.look.playlet.bean.hgBean.CoinMessageEvent
import com.norretia.look.playlet.bean.hgBean.LimitNumbersBean
import com.norretia.look.playlet.ext.alertTitleSpan
import com.norretia.look.playlet.ext.doubleCount
import com.norretia.look.playlet.ext.showDoubleGetDialog
import com.norretia.look.playlet.ext.setTitleCardMarginTop
import com.norretia.look.playlet.ext.click
import com.norretia.look.playlet.ext.showAdvertisement
import com.norretia.look.playlet.ext.showXV
import com.norretia.look.playlet.ext.twoDecimal
import com.norretia.look.playlet.ui.base.BaseVMActivity
import com.norretia.look.playlet.util.ClickUtil
import com.norretia.look.playlet.util.MmkvUtil
import com.norretia.look.playlet.view.WithdrawPercentAnimation
import com.norretia.look.playlet.vm.MainViewModel
import com.norretia.look.playlet.vm.MakeMoneyViewModel
import com.norretia.look.playlet.widget.AlertChoiceDialog
import com.norretia.look.playlet.widget.ImageCommonDialog as ImageAlertDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlin.properties.Delegates

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 功能 : 提现
 */
class WithdrawActivity : BaseVMActivity<MakeMoneyViewModel>() {

    /**
     * 选择提现金额
     */
    private var isSelect: ArrayList<Boolean> = arrayListOf(true, false, false, false, false, false)

    //视频数量
    private var videoNumber by Delegates.notNull<Int>()

    //当前选择的提现金额
    private var currentSelect = 0f

    /**
     * Holds the account, reward, bind and error LiveData used alongside the screen's own
     * MakeMoneyViewModel; it is created on first use.
     */
    internal val mMainViewModel: MainViewModel by lazy {
        getViewModel()
    }

    /**
     * 文字对应的提现金额
     */
    private val awardPool = mutableListOf(0.3f, 1f, 5f, 10f, 50f, 100f)

    /**
     * 文字对应的提现类型
     */
    private val productCodeList = mutableListOf(1, 9, 2, 10, 4,6)

    /**
     *  当前选择的提现类型
     */
    private var currentSelectProductCode = -1

    /**
     * 观看广告次数
     */
    internal var watchAdNumber = 0

    /**
     * 最大观看广告次数
     */
    private var watchAdMaxNumber = 0

    /**
     * SPUtils
     */
    private val sp: SPUtils by lazy {
        // Read only in initView, to load the stored ad-watch counters.
        SPUtils.getInstance()
    }

    /**
     * 提现金额选择栏目
     */
    private lateinit var textViewList: ArrayList<TextView>

    /**
     * Shared by the low-balance dialog and the success dialog, so whichever was built last is the
     * one held here; the bind dialog's button also dismisses it.
     */
    private var mAlertChoiceDialog: ImageAlertDialog? = null
    /**
     * Used by showBalanceErrorDialog for server errors and for the ad-limit message. It is cleared
     * in onDestroy.
     */
    private var mAlertErrorChoiceDialog: AlertChoiceDialog? = null

    /**
     * Created on first use in bindWx and then reused for later bind attempts.
     */
    var api: IWXAPI? = null

    /**
     * Set to true by bindWx and cleared by onEvent, so a login-success event is acted on only once
     * after a bind attempt made from this screen.
     */
    private var isBind = false
    /**
     * Holds the code from the last accepted login-success event.
     */
    private var weChatCode: String? = null

    /**
     * 是否绑定微信
     */
    private var isBindWx = false

    /**
     * 绑定账户弹窗
     */
    private var mBindWxAlertDialog: ImageAlertDialog? = null

    /**
     * Resolves the screen's MakeMoneyViewModel through Koin.
     */
    override fun initVM(): MakeMoneyViewModel?  = getViewModel()


    /**
     * Registers all observers. Most of them feed the account → daily task → balance chain, or
     * react to results of requests made elsewhere in this class.
     */
    override fun startObserve() {

        // Nothing happens on change. The value is read directly in the dailyTaskBean observer.
        mViewModel.goldTotalNum.observe(this) {
        }

        /**
         * 人民币
         */
        mViewModel.totalRMB.observe(this) {
            // Receives the two-decimal string from actualWithdrawAmount. withDrawMoney later
            // parses this same value back into a float.
            findViewById<TextView>(R.id.tv_money_count).text = it
        }

        // 成功通知
        mViewModel.doCashBean.observe(this) {
            // After a successful request, refreshing the account reruns the whole chain (coins,
            // daily task, balance), and the limit query updates the remaining-count badges.
            mMainViewModel.getUserAccount()
            mViewModel.getWithdrawNumberOfLimit()
            EventBus.getDefault().post(RefreshUserEvent())
            showSuccessDialog(
                alertTitleSpan("您已成功发起", "提现", "，请耐心等待"),
                resources.getDrawable(R.mipmap.ic_dialog_withdraw_success),
                getString(R.string.sure)
            )
        }

        // 限制
        mViewModel.withdrawLimitBean.observe(this) {
            // Reads the LiveData value rather than the lambda argument. If the list is null, the
            // rows keep whatever visibility they had, which at start is all hidden.
            mViewModel.withdrawLimitBean.value?.withdrawalProductNumbers?.let { setWithdrawLimitUI(it) }
        }

        // 错误弹窗
        mViewModel.errorMessageBean.observe(this) {
            // Server errors from the withdrawal request are shown in the shared error dialog with
            // the error text as its message.
            showBalanceErrorDialog(this.getString(R.string.so_sorry), it, getString(R.string.know_text))
        }

        // 查询日常看广告次数
        mViewModel.dailyTaskBean.observe(this) {
            // goldTotalNum must already be set. In this class getDailyTask is only requested from
            // the account observer after it stores the coin count. Example: 150 videos and 12345
            // coins gives 12345 / 1000 = 12.345, which twoDecimal then formats.
            mViewModel.totalRMB.value = actualWithdrawAmount(it.videoNumber, mViewModel.goldTotalNum.value!!)
            judgeWithdrawPercent(it.videoNumber)
        }

        // 查询用户账号信息
        mMainViewModel.userAccountBeanData.observe(this) {
            Log.e("withDrawActivity", "userAccountBeanData111: $it")
            // Stores the coins before requesting the daily task, so the daily-task observer can
            // read them.
            mViewModel.goldTotalNum.value = it.coin
            mViewModel.getDailyTask()
            // The WeChat bind state is refreshed here on every account load, and checkBind reads
            // it for pay mode 1.
            isBindWx = it.bindWx
            EventBus.getDefault().post(RefreshUserEvent())
        }

        // 查询获取激励广告奖励倍数
        mMainViewModel.data.observe(this) {
            // doneTaskType is set in showAdvert just before getHomeAlert. Only the two reward
            // types that showAdvert sets are handled, and other task types are ignored here.
            when (mMainViewModel.doneTaskType) {
                "1115", "1014" -> {
                    if (resources != null) {
                        // Counts each granted reward on top of the value loaded in initView.
                        // showAdvert compares it with watchAdMaxNumber.
                        watchAdNumber++
                        EventBus.getDefault().post(CoinMessageEvent(it.coin, it.coinRMB))
                        //点击广告后主动触发刷新金币
                        mViewModel.goldTotalNum.value = it.coin
                        // The first callback offers another ad. The second reloads the account,
                        // which recomputes the balance.
                        this.showDoubleGetDialog(this, it.awardCoin, false, {
                            showAdvert()
                        }, { mMainViewModel.getUserAccount() })
                    }
                }
            }
        }

        // 绑定微信成功回执
        mMainViewModel.wxData.observe(this) {
            // A null value is ignored. A non-null value stores the bind flag and reloads the
            // account, which sets isBindWx through the observer above.
            it?.let {
                //绑定成功
                ToastUtils.showLong(getString(R.string.wx_bind_success))
                SPUtils.getInstance().put("bind_wx", true)
                mMainViewModel.getUserAccount()
            }
        }

        // 绑定支付宝成功回执
        mMainViewModel.alipayData.observe(this) {
            // Reloads the account so isBindZfb is current for the next checkBind call.
            mMainViewModel.getUserAccount()
            ToastUtils.showShort(getString(R.string.alipay_bind_success))
        }

        // Errors from the main view model show only as a short toast, unlike withdrawal errors,
        // which open a dialog.
        mMainViewModel.errorMessageBean.observe(this) {
            ToastUtils.showShort(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The toolbar card sits below the status bar with an extra 20. For example, a status bar
        // height of 24 gives a margin of 44.
        var paramTopMargin: Int = statusBarHeight + 20
        setTitleCardMarginTop(paramTopMargin, findViewById<Toolbar>(R.id.toolbar))

        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            this.finish()
        }
        // Registered here and unregistered in onDestroy. This lets onEvent receive the WeChat
        // login result.
        EventBus.getDefault().register(this)

        supportActionBar?.run {
            title = ""
            setHomeAsUpIndicator(R.mipmap.icon_back_bg) // 设置返回按钮
            setDisplayHomeAsUpEnabled(true)     //设置返回箭头
        }

        // The order must match awardPool and productCodeList: index 0 is 0.3 yuan with code 1, and
        // index 5 is 100 yuan with code 6. The list must be built before setDefaultWithdraw, which
        // indexes into it.
        textViewList = arrayListOf(
            findViewById(R.id.tv_withdraw_zero_point_3),
            findViewById(R.id.tv_withdraw_1),
            findViewById(R.id.tv_withdraw_5),
            findViewById(R.id.tv_withdraw_10),
            findViewById(R.id.tv_withdraw_50),
            findViewById(R.id.tv_withdraw_100),
        )

        //默认选中0.3元
        setDefaultWithdraw(0)

        //隐藏所有提现限制UI
        hideWithdrawUI()

        // The index passed by each button is tied to the order of textViewList.
        setClickListener()

        // Both counters default to 0. With a maximum of 0, the check in showAdvert (0 < 0) fails,
        // so every ad ends in the limit dialog.
        watchAdNumber = sp.getInt("watch_ad_number", 0)
        watchAdMaxNumber = sp.getInt("watch_ad_max_number", 0)
    }

    override fun initData() {
        // Starts the data chain. The withdrawal limits are fetched separately and in parallel.
        mMainViewModel.getUserAccount()
        mViewModel.getWithdrawNumberOfLimit()
    }

    /**
     * 设置选择后背景
     */
    private fun setSelect(textView: TextView, isFocus: Boolean) {
        // Red text on the highlighted background marks the chosen amount. Grey text on the grey
        // background marks the others.
        if (isFocus) {
            textView.setTextColor(
                ResourcesCompat.getColor(
                    textView.resources,
                    R.color.color_FF2532,
                    null
                )
            )
            textView.background =
                ResourcesCompat.getDrawable(textView.resources, R.drawable.withdraw_num_bg_radius_10, null)

        } else if (!isFocus) {
            textView.setTextColor(
                ResourcesCompat.getColor(
                    textView.resources,
                    R.color.color_666666,
                    null
                )
            )
            textView.background =
                ResourcesCompat.getDrawable(textView.resources, R.drawable.withdraw_num_bg_grey_radius_10, null)
        }
    }

    /**
     * 设置默认提现
     */
    private fun setDefaultWithdraw(index: Int) {
        // Walks every slot, clearing all flags except the chosen one and restyling each button, so
        // exactly one amount stays selected. Example: index 2 sets currentSelect to 5f and
        // currentSelectProductCode to 2. An index of 6 or more would match no slot and leave the
        // previous amount and code unchanged.
        List(isSelect.size) { i ->
            LogUtils.e("i: $i ,index:$index")
            isSelect[i] = i == index
            if (isSelect[i]) {
                currentSelect = awardPool[index]
                currentSelectProductCode = productCodeList[index]
            }
            setSelect(textViewList[i], isSelect[i])
        }
    }

    /**
     * 设置提现限制UI
     */
    internal fun setWithdrawLimitUI(list: List<LimitNumbersBean>) {
        // Hides every row first, so counts from an earlier response do not remain. Only codes 1,
        // 9, 2 and 10 (0.3, 1, 5 and 10 yuan) get a row and a count, and any other code is
        // skipped.
        hideWithdrawUI()
        list.forEach {
            when (it.code) {
                1 -> {
                    findViewById<LinearLayout>(R.id.ll_limit_num_zero_point_3).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_limit_num_zero_point_3).text = it.count.toString()
                }
                9 -> {
                    findViewById<LinearLayout>(R.id.ll_limit_num_1).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_limit_num_1).text = it.count.toString()
                }
                2 -> {
                    findViewById<LinearLayout>(R.id.ll_limit_num_5).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_limit_num_5).text = it.count.toString()
                }
                10 -> {
                    findViewById<LinearLayout>(R.id.ll_limit_num_10).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_limit_num_10).text = it.count.toString()
                }
            }
        }
        // The 50 and 100 rows are shown after every limit response, whatever the list holds, and
        // their count text is not set here.
        findViewById<LinearLayout>(R.id.ll_limit_num_100).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_limit_num_50).visibility = View.VISIBLE
    }

    /**
     * 隐藏所有提现限制UI
     */
    private fun hideWithdrawUI() {
        findViewById<LinearLayout>(R.id.ll_limit_num_zero_point_3).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_limit_num_1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_limit_num_5).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_limit_num_10).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_limit_num_50).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_limit_num_100).visibility = View.GONE
    }

    private fun setClickListener() {
        // Each amount button selects its own index. Selecting only changes the highlight and the
        // chosen amount and code; it sends no request.
        findViewById<TextView>(R.id.tv_withdraw_zero_point_3).click {
            setDefaultWithdraw(0)
        }
        findViewById<TextView>(R.id.tv_withdraw_1).click {
            setDefaultWithdraw(1)
        }
        findViewById<TextView>(R.id.tv_withdraw_5).click {
            setDefaultWithdraw(2)
        }
        findViewById<TextView>(R.id.tv_withdraw_10).click {
            setDefaultWithdraw(3)
        }
        findViewById<TextView>(R.id.tv_withdraw_50).click {
            setDefaultWithdraw(4)
        }
        findViewById<TextView>(R.id.tv_withdraw_100).click {
            setDefaultWithdraw(5)
        }

        findViewById<TextView>(R.id.btn_withdraw).click {
            // isFastClick filters repeated taps so that a double tap does not send two withdrawal
            // requests.
            if (!ClickUtil.isFastClick()) {
                Analytics.view_click("get_page", "get_click","")
                withDrawMoney()
            }
        }

        findViewById<LinearLayout>(R.id.cstl_withdraw_history).click {
            Analytics.view_click("get_page", "records_click","")
            ActivityUtils.startActivity(Intent(this, WithDrawRecordsActivity::class.java))
        }
    }

    /**
     * 提现
     */
    private fun withDrawMoney() {
        // Requires totalRMB to have been filled by the daily-task observer. The value is parsed
        // from the formatted string, so "0.25" becomes 0.25f.
        val value = mViewModel.totalRMB.value!!.toFloat()

        Log.e("withDrawActivity", "$value-----$currentSelect")
        // Example: a balance of 0.25 with 0.3 selected fails this check. The user is then offered
        // an ad instead of a request.
        if (value < currentSelect) {
            showBalanceFailDialog(
                alertTitleSpan("提现","金额不足","，观看广告赚钱吧"),
                resources.getDrawable(R.mipmap.ic_dialog_no_money),
                getString(R.string.go_make_money),false
            )
            return
        }

        try {
            // When binding is missing, checkBind has already opened the bind dialog and returned
            // false, so no request is built.
            if (checkBind()) {
                // productCode and pkg both carry currentSelectProductCode. Any exception while
                // building or sending the request ends the attempt and shows a short message.
                val map: HashMap<String, Any> = HashMap()
                //第三方风控唯一id
                map["fingerprint"] = TDRisk.getBlackBox()!!
                //提现类型
                map["productCode"] = currentSelectProductCode
                map["adxId"] = YSky.getAdXId()!!
                //平台标识
                map["platform"] = YConfig.getInstance().platform
                map["fid"] = YSky.getRegisterId()!!
                map["pkg"] = currentSelectProductCode
                map["channel"] = YSky.getCnl()!!
                // The result comes back through doCashBean on success or through errorMessageBean
                // on failure.
                mViewModel.doCash(map)
            }
        } catch (e: java.lang.Exception) {
            LogUtils.e(e)
            ToastUtils.showShort("提现失败，请稍后重试")
        }
    }

    /**
     * The pay mode is read from MMKV. For 1 the WeChat flag is checked, for 2 the account's Alipay
     * flag is checked, and any other value passes with no check.
     */
    private fun checkBind(): Boolean {
        if (MmkvUtil.getInt("payModel") == 1) {
            if (!isBindWx) {
                if (resources != null) {
                    showAuthorizationDialog(
                        alertTitleSpan("为了账户安全，需要先", "绑定微信", ""),
                        ResourcesCompat.getDrawable(resources, R.mipmap.ic_dialog_wx_bind, null)!!,1
                    )
                }
                return false
            }
        } else if (MmkvUtil.getInt("payModel") == 2) {
            // If no account data has loaded yet, this throws. The throw happens inside
            // withDrawMoney's try block, so it ends in the failure toast.
            if (!mMainViewModel.userAccountBeanData.value?.isBindZfb!!) {
                if (resources != null) {
                    showAuthorizationDialog(
                        alertTitleSpan("为了账户安全，需要先", "绑定支付宝", ""),
                        ResourcesCompat.getDrawable(resources, R.mipmap.ic_dialog_wx_bind, null)!!,2
                    )
                }
                return false
            }
        }
        return true
    }

    /**
     * 余额不足弹窗
     */
    private fun showBalanceFailDialog(title: SpannableStringBuilder, drawable: Drawable, btnText: String,
                                      isShowlottie_light: Boolean) {
        // The button closes the dialog and starts a reward ad. The close button lets the user
        // leave without watching, and touches outside the dialog do not dismiss it.
        mAlertChoiceDialog = ImageAlertDialog.Builder(this, this)
            .setTitle(title)
            .setImageHead(drawable)
            .setShowlottie_light(isShowlottie_light)
            .setKnowButton(btnText) {
                if (!ClickUtil.isFastClick()) {
                    mAlertChoiceDialog?.dismiss()
                    showAdvert()
                }
            }
            .setCloseBtnVisible(true)
            .create()
        mAlertChoiceDialog?.setCanceledOnTouchOutside(false)
        // Skips showing the dialog when the activity is finishing, or when this dialog is already
        // visible.
        if ((!this.isFinishing) && (!mAlertChoiceDialog!!.isShowing)) {
            mAlertChoiceDialog!!.show()
        }
    }

    /**
     * 观看广告
     */
    fun showAdvert() {
        // The callback receives the ad's value. The request sends it times 100, so 1.5 becomes
        // 150.0. doubleCount picks the reward type, and doneTaskType must be set before
        // getHomeAlert so that the data observer can recognise the reply.
        showAdvertisement(this, block = {
            if (watchAdNumber < watchAdMaxNumber) {
                val map = HashMap<String, Any>()
                if (doubleCount == 0) {
                    map["rewardType"] = "1014"
                    mMainViewModel.doneTaskType = "1014"
                } else {
                    map["rewardType"] = "1115"
                    mMainViewModel.doneTaskType = "1115"
                }
                map["checkApp"] = 1
                map["ecpm"] = it.toDouble() * 100
                mMainViewModel.getHomeAlert(map)
            } else {
                showBalanceErrorDialog(this.getString(R.string.so_sorry),
                    getString(R.string.video_task_finish),
                    getString(R.string.ok)
                )
            }
        })
    }

    /**
     * 成功弹窗
     */
    private fun showSuccessDialog(title: SpannableStringBuilder, drawable: Drawable, btnText: String) {
        // The button always dismisses the dialog, but it opens showXV only when the tap is not a
        // fast repeat. Unlike the other dialogs, this one is shown without checking isFinishing.
        mAlertChoiceDialog = ImageAlertDialog.Builder(this, this)
            .setTitle(title)
            .setImageHead(drawable)
            .setKnowButton(btnText) {
                mAlertChoiceDialog?.dismiss()
                if (!ClickUtil.isFastClick()) {
                    showXV(this@WithdrawActivity)
                }
            }
            .setCloseBtnVisible(false)
            .create()
        mAlertChoiceDialog?.setCanceledOnTouchOutside(false)
        if (!mAlertChoiceDialog!!.isShowing) {
            mAlertChoiceDialog!!.show()
        }
    }

    /**
     * 错误弹窗
     */
    private fun showBalanceErrorDialog(title: String, msg: String, knowText: String) {
        // Used both for server errors and for the ad-limit message. The only action is to dismiss
        // it.
        mAlertErrorChoiceDialog = AlertChoiceDialog.Builder(this, this)
            .setTitle(title)
            .setMessage(msg, Gravity.CENTER)
            .setKnowButton(knowText) {
                mAlertErrorChoiceDialog?.dismiss()
            }
            .setCloseBtnVisible(false)
            .create()
        mAlertErrorChoiceDialog?.setCanceledOnTouchOutside(false)
        if ((!this.isFinishing) && (!mAlertErrorChoiceDialog!!.isShowing)) {
            mAlertErrorChoiceDialog!!.show()
        }
    }

    /**
     * For pay mode 1 the button starts the WeChat bind. For pay mode 2 it only closes the dialog.
     */
    private fun showAuthorizationDialog(title: SpannableStringBuilder, drawable: Drawable,payModel: Int) {
        mBindWxAlertDialog = ImageAlertDialog.Builder(this, this)
            .setTitle(title)
            .setImageHead(drawable)
            .setShowlottie_light(false)
            .setKnowButton(this.resources.getString(R.string.go_bind)) {
                // Also closes the low-balance or success dialog if one is still open, so the bind
                // flow is not covered by it.
                mAlertChoiceDialog?.dismiss()
                if (payModel == 1) {
                    bindWx()
                }
                mBindWxAlertDialog?.dismiss()
            }
            .setCloseBtnVisible(true)
            .create()
        mBindWxAlertDialog?.setCanceledOnTouchOutside(false)
        if (!mBindWxAlertDialog!!.isShowing) {
            mBindWxAlertDialog!!.show()
        }
    }


    /**
     * 微信登录
     */
    fun bindWx() {
        if (api == null) {
            // Created once per activity instance, and later calls reuse it.
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        }
        // The flag is set before the install check, so it stays true even when no WeChat client is
        // present.
        isBind = true

        if (!api!!.isWXAppInstalled) {
            Toast.makeText(this, getString(R.string.no_wx_client), Toast.LENGTH_SHORT).show()
        } else {
            val req = SendAuth.Req()
            // Asks for user-info authorisation. The reply that onEvent accepts is a login-success
            // MessageEvent carrying the code.
            req.scope = "snsapi_userinfo"
            req.state = "wx_login_step"
            api!!.sendReq(req)
        }
    }

    /**
     * Shows a plain system alert with no dismiss callback.
     */
    private fun showAlert(ctx: Context, info: String) {
        showAlert(ctx, info, null)
    }

    private fun showAlert(ctx: Context, info: String, onDismiss: DialogInterface.OnDismissListener?) {
        // The positive button has no listener, so it only closes the alert. onDismiss may be null.
        AlertDialog.Builder(ctx).setMessage(info)
            .setPositiveButton("确定", null).setOnDismissListener(onDismiss).show()
    }

    /**
     * Writes one "key=>value" line per entry; for example, a bundle holding a=1 becomes "a=>1\n".
     * A null bundle returns the text "null".
     */
    private fun bundleToString(`in`: Bundle?): String {
        if (`in` == null) {
            return "null"
        } else {
            val sb = StringBuilder()
            for (key in `in`.keySet()) {
                sb.append(key).append("=>").append(`in`.get(key)).append("\n")
            }
            return sb.toString()
        }
    }

    /**
     * Delivered on the main thread, so the toast and view-model calls below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        LogUtils.e("EVENT_WX_LOGIN_SUCCESS1")
        when (messageEvent.event) {
            "event_wx_login_success" -> {
                // Ignores login results that were not started by bindWx on this screen. Clearing
                // the flag makes a repeated event a no-op.
                if (!isBind) {
                    return
                }
                isBind = false
                ToastUtils.showShort(getString(R.string.wx_bind_success))
                weChatCode = messageEvent.code
                val params: MutableMap<String, Any> = mutableMapOf()
                // The empty-string prefix turns the device id into a String. A missing code is
                // sent as an empty string.
                params["wxUnionid"] = "" + DeviceUtils.getUniqueDeviceId()
                params["code"] = messageEvent.code ?: ""
                // The bind result comes back through the wxData observer, which reloads the
                // account.
                mMainViewModel.getWeChatBind(params)
            }
            "event_wx_login_fail" -> {
            }
        }
    }


    /**
     * 设置进度条
     */
    private fun setWithdrawViewProgress(progress: Float) {
        // Passes a fraction from 0 to 1, as computed in judgeWithdrawPercent.
        findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setProgress(progress)
    }

    /**
     * 根据视频数量判断进度条走到哪里
     */
    internal fun judgeWithdrawPercent(videoNumber: Int) {
        Log.e("wey","videoNumber: "+videoNumber)
        // The bar has three equal parts: 0–99 videos fill the first third, 100–199 the second, and
        // 200–499 the last. The last part is wider, 300 videos. Example: 150 gives 0.5 × 0.3333 +
        // 0.3333 ≈ 0.5; 300 gives 100/300 × 0.3333 + 0.6666 ≈ 0.78. Each branch only highlights
        // nodes up to its own tier.
        var percent = 0.toFloat()
        when (videoNumber) {
            in 0..99 -> {
                // Example: 50 videos gives 0.5 × 0.3333 ≈ 0.167.
                percent = (videoNumber / 100F * 0.3333).toFloat()
            }
            in 100..199 -> {
                percent = ((videoNumber - 100) / 100F * 0.3333 + 0.3333).toFloat()
                //设置文字UI变化
                findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setTextStyle(
                    findViewById(R.id.tv_withdraw_percent_1),
                    false
                )
                findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setTextStyle(
                    findViewById(R.id.tv_withdraw_percent_10),
                    true
                )
                findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setImageViewStyle(
                    findViewById(R.id.iv_node_percent_10),
                    true
                )
            }
            in 200..499 -> {
                percent = ((videoNumber - 200) / 300F * 0.3333 + 0.6666).toFloat()
                //设置文字UI变化
                findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setTextStyle(
                    findViewById(R.id.tv_withdraw_percent_1),
                    false
                )
                findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setTextStyle(
                    findViewById(R.id.tv_withdraw_percent_10),
                    false
                )
                findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setTextStyle(
                    findViewById(R.id.tv_withdraw_percent_50),
                    true
                )
                findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setImageViewStyle(
                    findViewById(R.id.iv_node_percent_10),
                    true
                )
                findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setImageViewStyle(
                    findViewById(R.id.iv_node_percent_50),
                    true
                )
            }
            else -> {
                // 500 or more videos, and also any negative count, fills the bar and highlights
                // every node.
                percent = 1F
                //设置文字UI变化
                findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setTextStyle(
                    findViewById(R.id.tv_withdraw_percent_1),
                    false
                )
                findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setTextStyle(
                    findViewById(R.id.tv_withdraw_percent_10),
                    false
                )
                findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setTextStyle(
                    findViewById(R.id.tv_withdraw_percent_50),
                    false
                )
                findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setTextStyle(
                    findViewById(R.id.tv_withdraw_percent_100),
                    true
                )
                findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setImageViewStyle(
                    findViewById(R.id.iv_node_percent_10),
                    true
                )
                findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setImageViewStyle(
                    findViewById(R.id.iv_node_percent_50),
                    true
                )
                findViewById<WithdrawPercentAnimation>(R.id.withdraw_process_animation).setImageViewStyle(
                    findViewById(R.id.iv_node_percent_100),
                    true
                )
            }

        }
        // Applied after the node styles, so the bar and its labels change together.
        setWithdrawViewProgress(percent)
    }

    /**
     * 计算当前比例 实际提现金额
     */
    internal fun actualWithdrawAmount(videoNumber: Int, goldNumber: Int): String {
        // The coins needed per yuan fall as the video count rises: 10000, then 1000, then 200,
        // then 100. A negative count also uses 100. Example: 20000 coins with 250 videos gives
        // 20000 / 200 = 100 before twoDecimal formats it.
        var actualAmount = when (videoNumber) {
            in 0..99 -> goldNumber / 10000F
            in 100..199 -> goldNumber / 1000F
            in 200..499 -> goldNumber / 200F
            else -> goldNumber / 100F
        }
        return actualAmount.twoDecimal()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAlertErrorChoiceDialog = null
        // Posts the finish event before unregistering. This class does not subscribe to that
        // event, so its own onEvent does not receive it.
        EventBus.getDefault().post(WithdrawFinishEvent())
        EventBus.getDefault().unregister(this)
    }

    override fun setLayoutId(): Int {
        // The layout must hold every view id this class looks up, or findViewById returns null and
        // the non-null view types throw.
        return R.layout.withdraw_activity
    }




}
