/*
 * Shows each invited user in a single layout: a circle-cropped avatar loaded by Glide, the
 * nickname, the invite time, and the award converted by getMoneyDouble with 元 appended.
 */
package com.norretia.look.playlet.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norretia.look.playlet.R
import com.norretia.look.playlet.bean.InviteMessageBean
import com.norretia.look.playlet.ext.getMoneyDouble

/**
 * The constructor list is passed to BaseQuickAdapter as its data, so later changes to that list
 * show up after a notify call.
 */
class InviteFrirndListAdapter(private val list: MutableList<InviteMessageBean.InviteUserList>) :BaseQuickAdapter<InviteMessageBean.InviteUserList, BaseViewHolder>(R.layout.item_invite_friend,list){

    override fun convert(holder: BaseViewHolder, item: InviteMessageBean.InviteUserList) {
        val imageView = holder.getView<ImageView>(R.id.iv_head)

        // The request options are rebuilt on every bind, and a failed load shows the default head
        // image.
        val options = RequestOptions
            .circleCropTransform()
            .error(R.mipmap.ic_invite_head_default)
        Glide.with(holder.itemView.context)
            .load(item.headImgUrl)
            .apply(options)
            .into(imageView)
       holder.getView<TextView>(R.id.tv_name).text=item.nickName
        holder.getView<TextView>(R.id.tv_time).text=item.inviteTime
        holder.getView<TextView>(R.id.tv_coin).text=getMoneyDouble(item.awardCoin).toString()+"元"
    }



}
