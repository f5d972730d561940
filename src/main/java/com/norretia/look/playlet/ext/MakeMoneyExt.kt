package com.norretia.look.playlet.ext

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.norretia.look.playlet.R
import com.norretia.look.playlet.app.CkMyApplication
import com.norretia.look.playlet.db.VideoRecordHistoryBean
import com.norretia.look.playlet.util.MmkvUtil
import com.norretia.look.playlet.ui.videoFragment.VideoDetailActivity
import com.norretia.look.playlet.ui.videoFragment.VideoFragment
import com.norretia.look.playlet.ui.web.WmWebHelper
import com.norretia.look.playlet.widget.MoneyDoubleDialog

/** How often the reward now on offer was doubled in a row: 0 asks for the first double (1014), more for another (1115). */
var doubleCount = 0

/** The double-reward dialog on screen. */
var mDoubleDialog: Dialog? = null

fun getMoneyDouble(moneySpecies: Int) = getMoneyDouble(moneySpecies.toDouble())

@JvmName("intMoneyDouble")
fun Int.getMoneyDouble() = getMoneyDouble(toDouble())

/**
 * Offers to double the coins just earned by watching a reward ad ([action]); closing it instead
 * ends the chain ([dismissAction]). With [showAdert] the idle interstitial waits while it shows.
 */
fun Context.showDoubleGetDialog(activity: Activity, awardCoin: Int, showAdert: Boolean, action: () -> Unit, dismissAction: () -> Unit) {
    mDoubleDialog?.dismiss()
    var dialog: MoneyDoubleDialog? = null
    dialog = MoneyDoubleDialog.Builder(this, activity)
        .setMoneyText("+" + getMoneyDouble(awardCoin) + "元")
        .setDoubleCount(doubleCount)
        .setIshome(showAdert)
        .setKnowButton {
            doubleCount++
            dialog?.dismiss()
            action()
        }
        .setCloseListener {
            doubleCount = 0
            dialog?.dismiss()
            dismissAction()
        }
        .create()
    mDoubleDialog = dialog
    dialog.show()
}

private fun Context.colored(builder: SpannableStringBuilder, text: String) = builder.append(
    text, ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FF2532)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
)

/** A dialog title with its middle part in red. */
fun Context.alertTitleSpan(prefix: String, highlight: String, suffix: String): SpannableStringBuilder =
    colored(SpannableStringBuilder(prefix), highlight).append(suffix)

fun priceDoubleTitleSpan(context: Context, text: String, highlight: String, tail: String): CharSequence =
    context.alertTitleSpan(text, highlight, tail)

/** Fills the withdraw ticker's line ("恭喜%1$s成功提现%2$s") with the amount in red. */
fun Context.addNumColor(format: String, tv: TextView, nick: String, value: String) {
    val text = String.format(format, nick, value)
    val start = text.lastIndexOf(value)
    tv.text = SpannableStringBuilder(text).apply {
        setSpan(ForegroundColorSpan(ContextCompat.getColor(this@addNumColor, R.color.color_FF2532)), start, start + value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** The membership text with its 《会员服务协议》 opening the agreement page. */
fun setUserVipServiceText(context: Context, text: String, tv: TextView) {
    val link = "《会员服务协议》"
    SpanUtils.with(tv).append(text.substringBefore(link)).append(link)
        .setForegroundColor(ContextCompat.getColor(context, R.color.color_f53b8e))
        .setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) =
                WmWebHelper.showWeb(context, "https://h5.vendor.example/protocol-config/member-service.html", "会员服务协议")

            override fun updateDrawState(ds: TextPaint) {}
        })
        .append(text.substringAfter(link, "")).create()
}

/** The episodes that are free, and that one reward ad unlocks. */
fun getUnlockSize() = 3

private fun save(bean: VideoRecordHistoryBean) {
    bean.lastPlayTime = System.currentTimeMillis()
    (CkMyApplication.CONTEXT as CkMyApplication).db?.dao()?.insert(bean)
}

/** Starts the history of a drama played for the first time; its free episodes are open. */
fun insertVideoData(drama: DPDrama?): VideoRecordHistoryBean? = drama?.let {
    VideoRecordHistoryBean(it.id, it.title, it.coverImage, it.total, it.current, (1..getUnlockSize()).map(Int::toString).toMutableList()).also(::save)
}

fun updateVideoCurrent(bean: VideoRecordHistoryBean?, index: Int) = bean?.let {
    it.current = index
    save(it)
}

/** Unlocks the episode and the ones after it that the same ad pays for. */
fun updateVideoUnlockIndex(bean: VideoRecordHistoryBean?, index: Int) = bean?.let {
    (index until index + getUnlockSize()).map(Int::toString).filterNot(it.unlockedIndex::contains).forEach(it.unlockedIndex::add)
    save(it)
}

fun updateVideoCompleteIndex(bean: VideoRecordHistoryBean?, index: Int) = bean?.let {
    if (!it.watchedIndex.contains(index.toString())) it.watchedIndex.add(index.toString())
    save(it)
}

/** Whether the stored token passed the server's check at the last start. */
fun getLoginState() = sp.getBoolean("is_valid")

/** The login session: the token that every request carries. */
object WmCookieClass {
    fun hasCookie() = !MmkvUtil.getString("token").isNullOrEmpty()
}

/** Opens the drama player on the drama with this id, as the catalogue gives it. */
fun openDetail(activity: Activity, dramaId: Long) {
    DPSdk.factory().requestDrama(listOf(dramaId), object : IDPWidgetFactory.DramaCallback {
        override fun onSuccess(dramaList: MutableList<DPDrama>?) {
            val drama = dramaList?.firstOrNull() ?: return
            activity.startActivity(Intent(activity, VideoDetailActivity::class.java).putExtra(VideoFragment.KEY_DRAMA, drama))
        }

        override fun onError(code: Int, msg: String?) = ToastUtils.showShort(activity.getString(R.string.please_watch_later))
    })
}
