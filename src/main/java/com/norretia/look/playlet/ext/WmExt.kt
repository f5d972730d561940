/*
 * Collects app-wide top-level helpers: view and resource extensions, click debouncing stored in
 * view tags, money and time formatting, spannable text builders, and the entry points that load
 * reward, splash, interstitial and native ads through LuckSource.Builder. The ad flows share one
 * Timer, t. setTimeTask schedules showXV after a delay, and canelTimer clears it; a reward ad
 * calls canelTimer so the interstitial does not fire over it. Payment runs on a worker thread in
 * aliayPay, which hands the result map to mPayHandler. The handler reads currentActivity, set by
 * that same call, to refresh VIP state and show the dialog. Persistent flags are read through the
 * shared SPUtils instance sp and through MmkvUtil.
 */
package com.norretia.look.playlet.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.alipay.sdk.app.PayTask
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.publish.core.api.APExtraInfo
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.talrevo.base.YSky
import com.talrevo.base.data.YDetailHelper
import com.talrevo.base.mode.LuckTypeId
import com.talrevo.base.mode.YATAdInfo
import com.talrevo.base.mode.YAdError
import com.talrevo.base.mode.YBean
import com.talrevo.luck.ads.LuckSource
import com.talrevo.luck.listener.OnInterstitialAdCallBack
import com.talrevo.luck.listener.OnNativeAdCallBack
import com.talrevo.luck.listener.OnRewordAdCallBack
import com.talrevo.luck.listener.OnSplashAdCallBack
import com.talrevo.luck.listener.YResultCallBack
import com.norretia.look.playlet.R
import com.norretia.look.playlet.app.Analytics
import com.norretia.look.playlet.bean.PayResult
import com.norretia.look.playlet.bean.video.RefreshVipEvent
import com.norretia.look.playlet.receiver.WmLockReceiver
import com.norretia.look.playlet.ui.splash.AgreementDialog
import com.norretia.look.playlet.util.DateUtil
import com.norretia.look.playlet.util.MmkvUtil
import com.norretia.look.playlet.widget.MemberVipDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus

/**
 * Default SPUtils instance shared by every helper here; the is_vip and IS_FIRST_LAUNCHER keys are
 * read and written through it.
 */
val sp: SPUtils = SPUtils.getInstance()

const val UPDATE_COLLECT_STATE = "update_collect_state"

const val MY_PAGE_SET_THEME_COLOR = "my_page_set_theme_color"

const val HOME_PAGE_CUT = "home_page_cut"

const val MAIN_PLAZA_CUT = "main_plaza_cut"

const val SET_THEME = "set_theme"

/**
 * Looks up this app's own package with flags 0, so optional sections such as activities or
 * signatures are not filled in.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun Context.packageInfo(): PackageInfo = this.packageManager.getPackageInfo(this.packageName, 0)

/**
 * Resolves a color resource through ContextCompat so the context's theme applies; the View
 * overloads below delegate to the view's context.
 */
inline fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
inline fun View.color(@ColorRes colorRes: Int): Int = context.color(colorRes)
inline fun Context.text(@StringRes textRes: Int): String = resources.getString(textRes)
inline fun View.text(@StringRes textRes: Int): String = context.text(textRes)

/**
 * Uses this TypedValue as the output buffer: the attribute is resolved in the given theme with
 * references followed, then the resulting resourceId is returned.
 */
fun TypedValue.resourceId(@AttrRes resId: Int, theme: Resources.Theme) = theme.run {
    resolveAttribute(resId, this@resourceId, true)
    resourceId
}

/**
 * A layoutId of -1 skips inflation and returns the group itself. Otherwise the inflater's result
 * is returned, which with attachToRoot true (the default) is the parent group, not the new child.
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = true): View = when (layoutId) {
    -1 -> this
    else -> LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

/**
 * 富文本识别
 */
fun String?.htmlToSpanned(): CharSequence {
    // Null or empty input yields an empty string rather than an empty Spanned; legacy mode
    // separates block elements with blank lines.
    return if (isNullOrEmpty()) {
        ""
    } else {
        HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}

/**
 * 金额乘以100
 */
public fun getMoney(money: String): Double {
    return money.toDouble() * 100
}

/**
 * 金额除以100后保留两位小数
 */
public fun getMoneyDouble(moneySpecies: Double): String {
    // Reverse of getMoney: 1250.0 becomes 12.5 and is formatted as "12.50"; the pattern keeps at
    // least one integer digit, so 5.0 gives "0.05".
    val moneyRMB = moneySpecies / 100
    //获取格式化对象
    val df = DecimalFormat("#####0.00")
    Log.e("yk", "getMoneyDouble: " + df.format(moneyRMB))
    //返回保留两位小数的字符串,不足两位的补0
    return df.format(moneyRMB)
}


fun userIsVip(): Boolean {
    // Returns false when is_vip was never stored, since the SPUtils getter defaults to false.
    return sp.getBoolean("is_vip")
}


/**
 * 启用事件分发拦截
 *
 * 可根据View自身的响应链长短设置延迟时间
 */
fun <T : View> T.withTrigger(delay: Long = 600): T {
    // Only stores the debounce window in the view tag and returns the view for chaining; the
    // window takes effect only where clickEnable is consulted, as in clickWithTrigger.
    triggerDelay = delay
    return this
}

/**
 * 点击事件
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.click(block: (T) -> Unit) {
    // Plain listener with no debouncing; the listener's View is cast back to T so the block gets
    // the concrete view type.
    setOnClickListener {
        block(it as T)
    }
}

/**
 * 带有延迟过滤的点击事件
 *
 * 点击间隔时间默认600毫秒
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.clickWithTrigger(time: Long = 600, block: T.() -> Unit) {
    // Stores the window before installing the listener so clickEnable reads it on each tap; taps
    // inside the window are dropped silently.
    triggerDelay = time
    setOnClickListener {
        if (clickEnable()) {
            block(it as T)
        }
    }
}

/**
 * Time of the last tap, kept in a view tag so the state lives on the view itself. The negative
 * default lies far in the past, so the first tap always passes the check.
 */
private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else -601
    set(value) {
        setTag(1123460103, value)
    }
/**
 * Debounce window in milliseconds, also kept as a view tag; it is 600 when withTrigger or
 * clickWithTrigger never set it.
 */
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else 600
    set(value) {
        setTag(1123461123, value)
    }

/**
 * 启用事件分发拦截
 */
private fun <T : View> T.clickEnable(): Boolean {
    // Accepts a tap when at least triggerDelay ms have passed since the previous tap. With a 600
    // ms window, taps at 1000 and 1500 reject the second. The timestamp is updated even for
    // rejected taps, so tapping every 500 ms keeps being rejected until a 600 ms gap appears.
    var flag = false
    val currentClickTime = System.currentTimeMillis()
    if ((currentClickTime - triggerLastTime) >= triggerDelay) {
        flag = true
    }
    triggerLastTime = currentClickTime
    return flag
}

/**
 * 设置屏幕亮度
 *
 * @param brightness 亮度值，范围为0.0到1.0
 */
fun Activity.setBrightness(brightness: Float) {
    // Reassigns window.attributes because changing the returned LayoutParams alone does not reach
    // the window; a negative value such as -1 hands brightness back to the system setting.
    val layoutParams = window.attributes
    layoutParams.screenBrightness = brightness
    window.attributes = layoutParams
}

/**
 * 显示键盘
 */
fun View.showSoftInput() {
    // Focus is requested first because the input method attaches only to a focused view.
    requestFocus()
    val inputMethodManager: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, 1)
}

/**
 * 隐藏键盘
 */
fun View.hideSoftInput() {
    val inputMethodManager: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Relies on the view's window token, so it has an effect only while the view is attached to a
    // window.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * 将时间戳转换为指定格式的字符串
 */
fun Long.toDateTime(pattern: String): String {
    // Builds a new SimpleDateFormat per call because the class is not thread-safe; the Long is
    // read as epoch milliseconds in the device time zone.
    val simpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
    return simpleDateFormat.format(this)
}

/**
 * Runs then only when logged in and returns the same result, so callers can also branch on it; the
 * Context receiver is not used by the body.
 */
inline fun Context.checkLogin(noinline then: (() -> Unit)? = null): Boolean {
    if (isLogin()) {
        then?.invoke()
        return true
    }
    return false
}

/**
 * 判断是否登录
 */
fun isLogin(): Boolean {
    // Both the stored login flag and a cookie in WmCookieClass must be present; either one alone
    // counts as logged out.
    return getLoginState() && WmCookieClass.hasCookie()
}

/**
 * 验证手机号
 *
 * @param mobiles 手机号
 * @return 验证通过返回true
 */
fun isMobileNO(mobiles: String?): Boolean {
    // Accepts exactly eleven digits: a 1, then a digit from 3 to 9, then nine more, e.g.
    // "13812345678". A null input makes the matcher throw, and the catch turns that into false.
    var flag = false
    try {
        val pattern = Pattern.compile("^1[3-9]\\d{9}$");
        val matcher = pattern.matcher(mobiles)
        flag = matcher.matches()
    } catch (e: Exception) {
    }

    return flag
}

/**
 * 判断是否为鸿蒙系统
 *
 * @return 是鸿蒙系统返回true
 */
fun isHarmonyOs(): Boolean {
    // Detects the platform by loading a class name through reflection; if the class is missing,
    // the exception is caught and the result stays false.
    var flag = false
    try {
        val aClass = Class.forName("ohos.utils.system.SystemCapability");
        if (aClass != null) {
            flag = true
        }
    } catch (e: Exception) {

    }
    return flag
}

/**
 * 判断文件是否存在
 * 返回 true 存在， false 不存在
 */
fun isPathExist(path: String): Boolean {
    // Returns true for directories as well as regular files.
    val file = File(path)
    return file.exists()
}


/**
 * 判断应用是否授予设备激活权限
 */
fun isActiveDevice(context: Context): Boolean {
    // Only checks whether WmLockReceiver is an active device admin component; it does not request
    // activation.
    val devicePolicyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    val componentName = ComponentName(context, WmLockReceiver::class.java)
    return devicePolicyManager.isAdminActive(componentName)
}


/**
 * Replaces all four margins: the top becomes the status bar height and left, right and bottom
 * become zero. The view's layout params must already be MarginLayoutParams or the cast throws.
 */
fun setTitleCardMarginTop(statusBarHeight: Int, view: View) {
    val linearParams = view.layoutParams as ViewGroup.MarginLayoutParams
    linearParams.setMargins(0, statusBarHeight, 0, 0) //这行就是设置margin值
    view.layoutParams = linearParams //必须要重新设置一下卡片布局，才能更新

}

fun setSpannerStringSize(
    text: String,
    startIndex: Int,
    endIndex: Int,
    textSize: Int,
    spanInclusive: Int,
): SpannableStringBuilder {
    // The size is in dp because the span's second argument is true, e.g. 30 becomes 90 px on a 3x
    // screen; startIndex and endIndex must lie within text.
    val builder = SpannableStringBuilder(text)
    val textSpan = AbsoluteSizeSpan(textSize, true)
    builder.setSpan(textSpan, startIndex, endIndex, spanInclusive)
    return builder
}

fun String.stringFormat(amount: String?): String {
    // The receiver is the format pattern and amount its single argument; a null amount prints as
    // "null" under %s.
    return String.format(this, amount)
}

fun Float.twoDecimal(): String {
    // Uses the default locale, so 3.14159 becomes "3.14" in some locales and "3,14" in others.
    return String.format("%.2f", this)
}

fun setAboutRMB(context: Context, rmb: String, textView: TextView) {
    // Formats the gold_to_rmb template with rmb and shows the result on textView.
    val text = context.resources.getString(R.string.gold_to_rmb)
    textView.apply {
        val result = text.stringFormat(rmb)
        this.text = result
    }
}

@SuppressLint("StringFormatMatches")
fun renderText(context: Context, goldAmount: String, textView: TextView) {
    // Enlarges the first occurrence of goldAmount in the formatted text to 30 dp, e.g. "120" in
    // "Total 120 gold" spans 6 to 9. goldAmount must appear in the result, since indexOf would
    // give -1 otherwise.
    val resources = context.resources.getString(R.string.my_total_gold)
    var str = String.format(resources, goldAmount)
    var indexStart: Int = str.indexOf(goldAmount)
    var indexEnd: Int = indexStart + goldAmount.length
    textView.apply {
        text = setSpannerStringSize(str, indexStart, indexEnd, 30, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
}


fun setSpannerStringColor(
    context: Context,
    goldAmount: String,
    textViewString: String
): SpannableStringBuilder {
    // Locates the amount the same way as renderText but colors it with color_FF2E2E instead of
    // resizing it, e.g. "50" found at index 4 gets the span 4 to 6.
    val str = String.format(textViewString, goldAmount)
    val indexStart: Int = str.indexOf(goldAmount)
    val indexEnd: Int = indexStart + goldAmount.length
    val builder = SpannableStringBuilder(str)
    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
    val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF2E2E))
    builder.setSpan(foregroundColorSpan, indexStart, indexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    return builder
}

/**
 * Scales a random value in [0,1) over the range and rounds it, so both ends can occur but each has
 * about half the chance of an inner value. For 50..100, 50 comes only from draws below 0.01.
 */
fun randomNum(smin: Int, smax: Int): Int {
    // 如果想要smin和smax正好作为随机数的边界，例如：50<= num<= 100
    return (smin + Math.random() * (smax - smin)).roundToInt()
}


/**
 * boxUnlockAward is a timestamp in seconds, and the result is the milliseconds left in a
 * one-minute wait after it. Unlocked 20 s ago gives minusTime 20000 and a result of 40000. A
 * minute or more ago, exactly now, or a future timestamp all give 0.
 */
fun leftCountTime(boxUnlockAward: Long): Long {
    val currentTime = System.currentTimeMillis()
    Log.e("yk", "currentTime: $currentTime")
    val minusTime = currentTime - boxUnlockAward * 1000
    Log.e("yk", "minus Time: $minusTime")
    return if (minusTime in 1..59999) {
        (60000 - minusTime)
    } else {
        0
    }
}

fun formatTime(millis: Long): String {
    // Prints only minutes and seconds, so durations of an hour or more wrap: 3725000 ms shows
    // "02:05". Etc/GMT-8 is a whole-hour offset, so it does not shift mm:ss.
    val sdf = SimpleDateFormat("mm:ss", Locale.CHINA)
    sdf.timeZone = TimeZone.getTimeZone("Etc/GMT-8")
    return sdf.format(Date(millis))
}


@SuppressLint("SetTextI18n")
fun showAdvertisement(activity: Activity, fragmentIndex: Int? = null, block: (String) -> Unit) {
    // Loads a reward ad only when YSky.getYIsShow() allows ads; otherwise nothing happens and
    // block is never called. The pending interstitial timer is cancelled first so it cannot pop up
    // over the reward video. If the position lookup finds nothing, rewardBean is null and is
    // passed to the builder as is.
    var isSuccess = false
    if (YSky.getYIsShow()) {
        canelTimer()
        val key = YSky.decode("")
        val findXBeanByPositionId = YSky.findXBeanByPositionId(key)

        val rewardBean = findXBeanByPositionId?.let {
            YBean(LuckTypeId.REWARD, it.luckId)
        }
        LuckSource.Builder(activity, rewardBean).setAPRewordEventListener(object : OnRewordAdCallBack {
            // block receives the ad's ecpm as text, which reads "null" when adInfo is missing.
            // fragmentIndex picks the page name for the analytics event; null or any other value
            // sends none.
            override fun onReward(placementId: String?, p1: ATAdInfo?, p2: APExtraInfo?) {
                Log.e("yk", "into ad onReward")
                isSuccess = true
                block.invoke(p1?.ecpm.toString())
                when (fragmentIndex) {
                    0 -> {
                        Analytics.view_click("money_page", "点击红包", "")
                    }

                    1 -> {
                        Analytics.view_click("home_page", "popup_click", "")
                    }

                    2 -> {
                        Analytics.view_click("video_page", "popup_click", "")
                    }

                    3 -> {
                        Analytics.view_click("money_page", "popup_click", "")

                    }

                    4 -> {
                        Analytics.view_click("mine_page", "popup_click", "")
                    }
                }
            }

            override fun onRewardedVideoAdClosed(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) {
                Log.e("yk", "into ad onRewardedVideoAdClosed")
            }

            override fun onRewardedVideoAdPlayClicked(
                placementId: String?,
                adInfo: ATAdInfo?,
                extra: APExtraInfo?
            ) {
                Log.e("yk", "into ad onRewardedVideoAdPlayClicked")
            }

            override fun onRewardedVideoAdPlayEnd(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) {
                Log.e("yk", "into ad onRewardedVideoAdPlayEnd")
            }

            override fun onRewardedVideoAdPlayFailed(
                placementId: String?,
                adError: AdError?,
                adInfo: ATAdInfo?,
                p3: APExtraInfo?
            ) {
                Log.e("yk", "into ad onRewardedVideoAdPlayFailed")
                // Only the toast is shown here; block is not invoked, so the caller gets no reward
                // callback.
                ToastUtils.showShort("视频加载失败")
            }

            override fun onRewardedVideoAdPlayStart(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) {
                Log.e("yk", "into ad onRewardedVideoAdPlayStart")
                // Cancels again at play start, covering a timer that was scheduled between the
                // load request and playback.
                canelTimer()
            }
        }).builder().load()
    }

}

/**
 * Uses GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
 */
fun setControlShow(isShow: Boolean,view: View){
    if (isShow){
        view.visibility = View.VISIBLE

    }else{
        view.visibility =  View.GONE
    }
}

/**
 * Shows the container first, then loads a splash ad into it when ads are allowed. closeBlock is
 * the continuation in each path here: dismissal, load failure, a LuckSource failure, or ads
 * switched off, where it runs at once. The container is not hidden again here. The lookup goes
 * through YDetailHelper, unlike the other loaders, which use YSky.
 */
fun showXNAd(activity: Activity, viewGroup: ViewGroup, AdType: String, closeBlock:()->Unit){
    Log.e("yk",""+YSky.getYIsShow()+" ")

    setControlShow(true,viewGroup) //显示广告布局view

    if (YSky.getYIsShow()) {
        val key = YSky.decode(AdType)
        val findXBeanByPositionId =
            YDetailHelper.findXBeanByPositionId(key)
        val splashBean = findXBeanByPositionId?.let { YBean(LuckTypeId.SPLASH, it.luckId) }

        LuckSource.Builder(activity, splashBean).setViewGroup(viewGroup).setAPSplashEventListener(object :
            OnSplashAdCallBack {
            override fun onAdDismiss(placementId: String?,
                                     adInfo: ATAdInfo?,
                                     extra: APExtraInfo?) {
                Log.e("yk", "splash ad is closed")
                closeBlock.invoke()

            }

            override fun onAdShow(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) {
                Log.e("yk", "splash ad is onAdShow")
            }

            override fun onAdClick(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) {

            }
        }).setYResultCallBack(object : YResultCallBack() {
            override fun onAdLoadFail(placementId: String?, adError: AdError?) {
                super.onAdLoadFail(placementId, adError)
                Log.e("yk", "splash ad is onAdLoadFail      " + adError?.code + "---" + adError?.desc)
                closeBlock.invoke()

            }

            override fun onFail(adError: YAdError?, atAdInfo: YATAdInfo?) {
                super.onFail(adError, atAdInfo)
                Log.e("yk", "splash ad is onFail")
                closeBlock.invoke()

            }
        }).builder().load()
    } else {
        closeBlock.invoke()
    }
}

/**
 * Reset to false by several interstitial callbacks below and logged before each load.
 */
private var isShowingXV = false

/**
 * Applies gates in order before loading an interstitial. The first call after install only clears
 * IS_FIRST_LAUNCHER and shows nothing, VIP users never see the ad, and on use day 1 it waits until
 * enough minutes have passed since splash_time.
 */
fun showXV(activity: Activity, closeBlock:()->Unit = {}) {
    if(sp.getBoolean("IS_FIRST_LAUNCHER", true)){
        sp.put("IS_FIRST_LAUNCHER", false)
        return
    }
    // 如果是会员，不发放广告
    if (userIsVip()) return
    //激活第一天并且在配置的分钟数之内，重新打开不发放广告
    if (MmkvUtil.getInt("useDays") == 1) {
        // EXT2 is read as a number of minutes and defaults to "5" when empty; a non-numeric value
        // makes toLong throw.
        var extTime = YSky.getEXT2()
        if(extTime.isNullOrEmpty()){
            extTime = "5"
        }
        // Example: on day 1 with EXT2 "5" and the splash 3 minutes ago, 3 < 5, so nothing is
        // shown.
        val miniute = DateUtil.getCurrentMinute(System.currentTimeMillis() - MmkvUtil.getLong("splash_time"))
        if (miniute < extTime.toLong()) {
            return
        }
    }
    Log.e("yk",""+isShowingXV)
    if (YSky.getYIsShow()) {
        val adId = YSky.decode("")
        val findXBeanByPositionId = YSky.findXBeanByPositionId(adId)
        val insertBean = findXBeanByPositionId?.luckId?.let {
            YBean(LuckTypeId.INSERT, it)
        }
        // closeBlock runs only from onInterstitialAdClose. The failure callbacks reset isShowingXV
        // but do not call closeBlock, so a caller waiting on it gets no signal when the ad fails.
        LuckSource.Builder(activity, insertBean)
            .setAPInterstitialEventListener(object : OnInterstitialAdCallBack {

                override fun onInterstitialAdClicked(
                    placementId: String?,
                    adInfo: ATAdInfo?,
                    extra: APExtraInfo?
                ) {
                    Log.e("yk", "广告 onInterstitialAdClicked")
                }

                override fun onInterstitialAdClose(
                    placementId: String?,
                    adInfo: ATAdInfo?,
                    extra: APExtraInfo?
                ) {
                    isShowingXV = false
                    Log.e("yk", "广告  onInterstitialAdClose")
                    closeBlock.invoke()
                }

                override fun onInterstitialAdShow(
                    placementId: String?,
                    adInfo: ATAdInfo?,
                    extra: APExtraInfo?
                ) {
                    Log.e("yk","广告 onInterstitialAdShow")
                }

                override fun onInterstitialAdVideoEnd(
                    placementId: String?,
                    adInfo: ATAdInfo?,
                    extra: APExtraInfo?
                ) {
                    isShowingXV = false
                    Log.e("yk","广告 onInterstitialAdVideoEnd")
                }

                override fun onInterstitialAdVideoError(
                    placementId: String?,
                    adError: AdError?,
                    extra: APExtraInfo?
                ) {
                    Log.e("yk","广告 onInterstitialAdVideoError")
                    isShowingXV = false
                }

                override fun onInterstitialAdVideoStart(
                    placementId: String?,
                    adInfo: ATAdInfo?,
                    extra: APExtraInfo?
                ) {
                    Log.e("yk","广告 onInterstitialAdVideoStart")
                }
            }).setYResultCallBack(object : YResultCallBack() {

                override fun onAdLoadSuccess(luckId: String?, adExtraInfo: APExtraInfo?) {

                    super.onAdLoadSuccess(luckId, adExtraInfo)
                    Log.e("yk", "showxv ad is onAdLoadSuccess")
                }

                override fun onAdSourceAttempt(atAdInfo: YATAdInfo?) {
                    super.onAdSourceAttempt(atAdInfo)
                    Log.e("yk", "showxv ad is onAdSourceAttempt")
                }

                override fun onAdSourceBiddingAttempt(atAdInfo: YATAdInfo?) {

                    super.onAdSourceBiddingAttempt(atAdInfo)
                    Log.e("yk", "showxv ad is onAdSourceBiddingAttempt")
                }

                override fun onAdSourceBiddingFail(atAdInfo: YATAdInfo?, adError: YAdError?) {
                    super.onAdSourceBiddingFail(atAdInfo, adError)
                    Log.e("yk", "showxv ad is onAdSourceBiddingFail")
                }

                override fun onAdSourceBiddingFilled(atAdInfo: YATAdInfo?) {
                    super.onAdSourceBiddingFilled(atAdInfo)
                    Log.e("yk", "showxv ad is onAdSourceBiddingFilled")
                }

                override fun onAdSourceLoadFail(atAdInfo: YATAdInfo?, adError: YAdError?) {
                    super.onAdSourceLoadFail(atAdInfo, adError)
                    Log.e("yk", "showxv ad is onAdSourceLoadFail")
                    isShowingXV = false
                }

                override fun onAdSourceLoadFilled(atAdInfo: YATAdInfo?) {

                    super.onAdSourceLoadFilled(atAdInfo)
                    isShowingXV = false
                    Log.e("yk", "showxv ad is onAdSourceLoadFilled")
                }

                override fun onRequest(luckId: String?) {
                    super.onRequest(luckId)
                    Log.e("yk", "showxv ad is onRequest")
                }

                override fun onAdLoadFail(placementId: String?, adError: AdError?) {
                    super.onAdLoadFail(placementId, adError)
                    Log.e("yk", "showxv ad is onAdLoadFail")
                    isShowingXV = false
                }

                override fun onFail(adError: YAdError?, atAdInfo: YATAdInfo?) {
                    super.onFail(adError, atAdInfo)
                    Log.e("yk", "showxv ad is onFail")
                    isShowingXV = false
                }
            }).builder().load()
    }

}

/**
 * Single shared timer for the delayed interstitial; setTimeTask replaces it and canelTimer clears
 * it.
 */
private var t: Timer? = null

/**
 * The delay comes from YSky.getEXT1() in milliseconds, or 5000 when that is empty or "0". Any
 * earlier timer is cancelled first, so only one countdown runs. A non-numeric delay throws in
 * toLong, which the catch logs, and nothing gets scheduled.
 */
fun setTimeTask(activity: Activity) {
    try {
        var time = YSky.getEXT1()
        if (time.isNullOrEmpty() || time == "0") {
            time = "5000"
        }
        t?.cancel()
        t = null

        t = Timer()
        LogUtils.e("yk----------time-----插屏广告倒计时开始-------$time")
        t?.schedule(object : TimerTask() {
            // Runs on the Timer's own background thread, not the main thread; the timer cancels
            // itself after this single run.
            override fun run() {
                showXV(activity)
                Log.e("yk", "----------time-----插屏广告倒计时开始")
                t?.cancel()
            }
        }, time.toLong())
    } catch (e: Exception) {
        Log.e("yk", e.toString())
    }
}

/**
 * Does nothing when no timer is set; otherwise cancels the pending countdown and clears t so the
 * next setTimeTask starts fresh.
 */
fun canelTimer() {
    if (t != null) {
        Log.e("yk", "----------time-----取消插屏广告倒计时开始")
        t?.cancel()
        t = null
    }

}

/**
 * Debounces through ClickUtils with an 800 ms default window; the callback receives this view, not
 * the listener's argument.
 */
fun View.singleClickListener(duration: Long = 800, callback: (View) -> Unit) {
    ClickUtils.applySingleDebouncing(
        this, duration
    ) { callback.invoke(this) }
}

/**
 * Created on the first bindWx call and reused afterwards.
 */
var api: IWXAPI? = null

var memberVipDialog: MemberVipDialog? = null

/**
 * Set to true by every bindWx call before the install check, so it is true even when no request is
 * sent.
 */
var isBind: Boolean? = false

/**
 * 绑定微信
 */
fun bindWx(context: Context) {
    if (api == null) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, "", true)
    }
    isBind = true
    if (!api!!.isWXAppInstalled) {
        Toast.makeText(
            context, context.resources.getString(R.string.no_wx_client),
            Toast.LENGTH_SHORT
        ).show()
    } else {
        // The state string is returned with the authorization response, letting its receiver tie
        // the response to this request.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wx_login_step"
        api!!.sendReq(req)
    }
}

fun initTextProtocol(
    context: Context,
    textView: TextView? = null
) {
    // Fills textView with the agreement sentence, which has two colored clickable parts joined by
    // the literal "和". The empty updateDrawState overrides drop the default link styling, so only
    // the foreground color set here shows. textView defaults to null but is force-unwrapped, so
    // callers must pass one.
    SpanUtils.with(textView!!)
        .append(context.resources.getString(R.string.read_protocol))
        .append(context.resources.getString(R.string.user_protocol))
        .setForegroundColor(ContextCompat.getColor(context, R.color.color_f53b8e))
        .setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AgreementDialog.Helper.showAgreement(context)
            }

            override fun updateDrawState(ds: TextPaint) {}
        })
        .append("和")
        .append(context.resources.getString(R.string.privacy_protocol))
        .setForegroundColor(ContextCompat.getColor(context, R.color.color_f53b8e))
        .setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AgreementDialog.Helper.showPrivacy(context)
            }

            override fun updateDrawState(ds: TextPaint) {}
        })
        .create()
}


/**
 * Loads a native ad into viewGroup for non-VIP users; unlike the other loaders, it does not check
 * YSky.getYIsShow(). The container becomes visible only on impression, so callers start with it
 * hidden. The result callbacks only call super.
 */
fun showHomeVideoAdvert(activity: Activity, viewGroup: ViewGroup, code: String) {
    if (userIsVip()) return
    val key = YSky.decode(code)
    val findXBeanByPositionId = YSky.findXBeanByPositionId(key)
    val nativeBean =
        findXBeanByPositionId?.let { YBean(LuckTypeId.NATIVE, it.luckId) }
    LuckSource.Builder(activity, nativeBean).setViewGroup(viewGroup)
        .setAPNativeEventListener(object : OnNativeAdCallBack {
            override fun onAdClicked(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) {

                Log.e("yk", " screen ad is onAdClicked")
            }

            override fun onAdClose(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) {
                Log.e("yk", " screen ad is onAdClose")
            }

            override fun onAdImpressed(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) {
                viewGroup.visibility = View.VISIBLE
                LogUtils.e("home_adver----onSuccess")
            }

            override fun onAdVideoEnd(placementId: String?) {
                Log.e("yk", " screen ad is onAdVideoEnd")
            }

            override fun onAdVideoProgress(placementId: String?, progress: Int) {
                Log.e("yk", " screen ad is onAdVideoProgress")
            }

            override fun onAdVideoStart(placementId: String?) {
                Log.e("yk", " screen ad is onAdVideoStart")
            }
        }).setYResultCallBack(object : YResultCallBack() {
            override fun onAdLoadSuccess(luckId: String?, apExtraInfo: APExtraInfo?) {
                super.onAdLoadSuccess(luckId, apExtraInfo)
            }

            override fun onAdLoadFail(placementId: String?, adError: AdError?) {
                super.onAdLoadFail(placementId, adError)
            }

            override fun onAdSourceBiddingAttempt(atAdInfo: YATAdInfo?) {
                super.onAdSourceBiddingAttempt(atAdInfo)
            }

            override fun onAdSourceBiddingFilled(atAdInfo: YATAdInfo?) {
                super.onAdSourceBiddingFilled(atAdInfo)
            }

            override fun onAdSourceBiddingFail(atAdInfo: YATAdInfo?, adError: YAdError?) {
                super.onAdSourceBiddingFail(atAdInfo, adError)
            }

            override fun onAdSourceAttempt(atAdInfo: YATAdInfo?) {
                super.onAdSourceAttempt(atAdInfo)
            }

            override fun onAdSourceLoadFilled(atAdInfo: YATAdInfo?) {
                super.onAdSourceLoadFilled(atAdInfo)
            }

            override fun onAdSourceLoadFail(atAdInfo: YATAdInfo?, adError: YAdError?) {
                super.onAdSourceLoadFail(atAdInfo, adError)
            }

            override fun onFail(adError: YAdError?, atAdInfo: YATAdInfo?) {
                super.onFail(adError, atAdInfo)
            }
        }).builder().load()
}

/**
 * 弹出充值框
 */
fun showVipDialog(activity: Context) {
    // Builds a dialog that cannot be dismissed by touch or back and stores it in memberVipDialog;
    // each call creates a new instance and replaces that reference.
    val tikTokDialog = MemberVipDialog.Builder(activity).create()
    memberVipDialog = tikTokDialog
    tikTokDialog?.setCanceledOnTouchOutside(false)
    tikTokDialog?.setCancelable(false)
    if (!memberVipDialog!!.isShowing())
        tikTokDialog?.show()
}

/**
 * Set by aliayPay and read by mPayHandler to open the VIP dialog after a successful payment; it
 * keeps the activity until it is overwritten.
 */
var currentActivity: Activity? = null

// 支付宝支付结果回调
var mPayHandler: Handler = object : Handler() {
    // Handles only what == 105, the value aliayPay sends, and msg.obj must be the Map returned by
    // payV2. On "9000" it shows a toast, posts RefreshVipEvent and opens the VIP dialog when
    // currentActivity is set. "6002", "6001" and "4000" each show their own toast, and other
    // statuses are ignored.
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            105 -> {
                val payResult: PayResult = PayResult(msg.obj as Map<String?, String?>)
                val resultInfo: String = payResult.getResult()
                val resultStatus: String = payResult.getResultStatus()
                when (resultStatus) {
                    "9000" -> {
                        ToastUtils.showShort("支付成功")
                        if (currentActivity != null) {
                            EventBus.getDefault().post(RefreshVipEvent())
                            showVipDialog(currentActivity!!)
                        }
                    }

                    "6002" -> {
                        ToastUtils.showShort("会员开通失败")
                    }

                    "6001" -> {
                        ToastUtils.showShort("已取消本次会员开通")
                    }

                    "4000" -> {
                        ToastUtils.showShort("订单支付失败")
                    }

                    else -> {

                    }
                }
            }

            else -> {

            }
        }
    }
}

fun aliayPay(activity: Activity, orderInfo: String) {
    // payV2 blocks until the payment screen returns, so it runs on a new thread, and the result is
    // handed to mPayHandler through a message. currentActivity is assigned inside the thread,
    // before the payment call.
    Thread {
        currentActivity = activity
        val alipay = PayTask(activity)
        val result = alipay.payV2(orderInfo, true)
        val msg = Message()
        msg.what = 105;
        msg.obj = result;
        mPayHandler.sendMessage(msg)
    }.start()
}

/**
 * Overload that fixes the window at 800 ms by calling the two-argument version above.
 */
fun View.singleClickListener(callback: (View) -> Unit) {
    singleClickListener(800, callback)
}
