package com.norretia.look.playlet.bean.hgBean

import android.graphics.drawable.Drawable

/** A task's reward: the new balance, its text in yuan, and the coins this task earned. */
class DoneTaskBean(val coin: Int = 0, val coinRMB: String = "", val awardCoin: Int = 0)

/** The user's account; otherAccounts holds the account types asked for ("VIP"). */
class UserAccountBean(
    val coin: Int = 0,
    val coinRMB: String = "",
    var bindWx: Boolean = false,
    val isBindZfb: Boolean? = false,
    var nick: String? = null,
    var pic: String? = null,
    val otherAccounts: List<OtherAccount>? = null
) {
    /** deadlineTime is "yyyy-MM-dd HH:mm:ss", "" when the account never had one. */
    class OtherAccount(val accountType: String = "", val vip: Boolean = false, val deadlineTime: String = "")
}

class PayProductList(val productList: List<PayProductBean> = listOf())

class PayProductBean(
    val id: String = "",
    val showPrice: String = "",
    var isSelect: Boolean = false,
    val itemRule: ItemRule = ItemRule()
) {
    class ItemRule(val cyclePay: Boolean = false)
}

/** The order string that the payment app is handed. */
class PayMessage(val payData: String = "")

class DailyBoxMsg

class PersonalSettingBean(val itemType: Int, val iconDrawable: Drawable?, val settingName: String, val rightUIStyle: String)

class TokenBean(val token: String? = null)

class WeChatLoginBean(val token: String? = null)

/** How many cash-outs of the tier with this product code are left. */
class LimitNumbersBean(val code: Int = 0, val count: Int = 0)

class WithdrawLimitBean(val withdrawalProductNumbers: List<LimitNumbersBean>? = null)

/** Today's task counters and the awards taken (0: not yet); videoNumber counts every episode watched. */
class DailyTaskBean(
    val videoNumber: Int = 0,
    val adVideoNumber: Int = 0,
    val maxAdVideoNumber: Int = 0,
    val dailyAward: Long = 0,
    val movieViewAward: Long = 0,
    val movieViewNumber: Int = 0,
    val requireMovieViewNumber: Int = 0,
    val movieUnlockAward: Int = 0,
    val movieUnlockNumber: Int = 0,
    val requireMovieUnlockNumber: Int = 0,
    val boxAllUnlockAward: Long = 0,
    val boxUnlockNumber: Int = 0,
    val requireBoxUnlockNumber: Int = 0
)

/** The 7-day sign-in: today's day of the cycle, whether it is signed, and the days signed. */
class UserSignMessageBean(val day: Int? = null, val signed: Boolean? = null, val dayCount: Int? = null)

class DoSignBean(val dayCount: Int = 0, val signReward: SignReward = SignReward()) {
    class SignReward(val rewardInt: Int = 0)
}

/** The version config: status 1 when configValue holds a WmUpdateInfoBean as JSON. */
class ConfigBean(val status: Int = 0, val configValue: String? = null)

class CoinMessageEvent(val coin: Int, val coinRMB: String)

class CloseHistoryActivityEvent

class CompleteGuideEvent

class NewUserPayEvent

class ShowGuideHightMessageEvent

class ShowLoginTaskGuideHightMessageEvent

class UpdateMoneyMessageEvent
