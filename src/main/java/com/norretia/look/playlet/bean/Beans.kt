package com.norretia.look.playlet.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/** The WeChat account bound to the user. */
class WxLoginBean(val nick: String? = null, val pic: String? = null)

/** One line of the withdraw-success barrage; barrageValue is in yuan. */
class WithdrawSuccessUserBean(val nick: String? = null, val pic: String? = null, val barrageValue: Number = 0)

/** One cash-out: amount in yuan, when, and its state. */
class WithDrawRecordsBean(val amount: String? = null, val createTime: String? = null, val status: String? = null)

/** The update offered by the version config. */
class WmUpdateInfoBean(
    val versionId: String? = null,
    val versionBody: String? = null,
    val downloadUrl: String? = null,
    val mustUpdate: Boolean? = null
)

/** The invite income: the user's invite code, the friends invited and the coins earned per day. */
class InviteMessageBean(
    val inviteCode: String? = null,
    val inviteUserList: MutableList<InviteUserList> = mutableListOf(),
    val inviteDayAwardCoinList: MutableList<InviteDayAwardCoinList> = mutableListOf()
) : Serializable {
    class InviteUserList(
        val headImgUrl: String? = null,
        val nickName: String? = null,
        val inviteTime: String? = null,
        val awardCoin: Int = 0,
        val awardCoinRMB: String? = null
    ) : Serializable

    class InviteDayAwardCoinList(val totalCoin: Int = 0, val day: String? = null) : Serializable
}

/** A row of the invite list: 1 an invited friend, 2 a placeholder. */
class InviteFriendHeadBean(override val itemType: Int, val data: InviteMessageBean.InviteUserList? = null) : MultiItemEntity

enum class ShareType { Friend }
