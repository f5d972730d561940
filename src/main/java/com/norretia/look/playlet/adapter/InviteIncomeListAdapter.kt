/*
 * Lists daily invite income, one row per day, showing the day string and that day's total coin
 * converted by getMoneyDouble.
 */
package com.norretia.look.playlet.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norretia.look.playlet.R
import com.norretia.look.playlet.bean.InviteMessageBean
import com.norretia.look.playlet.ext.getMoneyDouble

class InviteIncomeListAdapter(private val list: MutableList<InviteMessageBean.InviteDayAwardCoinList>) : BaseQuickAdapter<InviteMessageBean.InviteDayAwardCoinList,BaseViewHolder>(R.layout.item_invite_income,list){
    override fun convert(holder: BaseViewHolder, item: InviteMessageBean.InviteDayAwardCoinList) {
        // Unlike the friend list, the converted amount is shown here without the 元 suffix.
        holder.getView<TextView>(R.id.tv_status).text=getMoneyDouble(item.totalCoin).toString()
        holder.getView<TextView>(R.id.tv_time).text=item.day
    }

}
