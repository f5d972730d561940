/*
 * Three adapters that fill one text-card layout, a title over a description: membership prices,
 * episode-picker pages and cash-out records. The two selectable ones mirror the bean's isSelect
 * into the item view's selected state.
 */
package com.norretia.look.playlet.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norretia.look.playlet.R
import com.norretia.look.playlet.bean.WithDrawRecordsBean
import com.norretia.look.playlet.bean.hgBean.PayProductBean
import com.norretia.look.playlet.bean.video.VideoGatherBean

/** A membership product: its price, marked when chosen. */
class ActivateMemberShipProductAdapter(ctx: Context, data: MutableList<PayProductBean>) :
    BaseQuickAdapter<PayProductBean, BaseViewHolder>(R.layout.item_text_card, data) {
    override fun convert(holder: BaseViewHolder, item: PayProductBean) {
        // A cyclePay rule labels the product "连续包季", any other "会员"; the price gets a "¥" prefix,
        // e.g. 30 gives "¥30".
        holder.setText(R.id.tv_title, "¥" + item.showPrice).setText(R.id.tv_desc, if (item.itemRule.cyclePay) "连续包季" else "会员")
        holder.itemView.isSelected = item.isSelect
    }
}

/** A page of the episode picker, "1-30". */
class VideoDetailTitleAdapter(data: MutableList<VideoGatherBean>) : BaseQuickAdapter<VideoGatherBean, BaseViewHolder>(R.layout.item_text_card, data) {
    override fun convert(holder: BaseViewHolder, item: VideoGatherBean) {
        // The description is hidden, so only the range shows, e.g. 31 and 60 give "31-60".
        holder.setText(R.id.tv_title, "${item.minIndex}-${item.maxIndex}").setGone(R.id.tv_desc, true)
        holder.itemView.isSelected = item.isSelect
    }
}

/** A cash-out: its amount, time and state. */
class WithDrawRecordsListAdapter(data: MutableList<WithDrawRecordsBean>) : BaseQuickAdapter<WithDrawRecordsBean, BaseViewHolder>(R.layout.item_text_card, data) {
    override fun convert(holder: BaseViewHolder, item: WithDrawRecordsBean) {
        holder.setText(R.id.tv_title, "提现${item.amount}元").setText(R.id.tv_desc, "${item.createTime}  ${item.status}")
    }
}
