/*
 * Binds invite-friend header items to one of two layouts by item type, and both layouts show the
 * award amount followed by 元. Normal items also load the friend's avatar with Glide, cropped to a
 * circle, and show a default head image if loading fails.
 */
package com.norretia.look.playlet.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norretia.look.playlet.R
import com.norretia.look.playlet.bean.InviteFriendHeadBean

class InviteFriendListAdapter(data: MutableList<InviteFriendHeadBean>?) : BaseMultiItemQuickAdapter<InviteFriendHeadBean,BaseViewHolder>(data) {

    /**
     * Item types that have no layout registered here are not handled by convert.
     */
    init {
        addItemType(ITEM_NORMAL_LEVEL, R.layout.item_mine_invite_friend)
        addItemType(ITEM_DEFAULT, R.layout.item_mine_invite_friend_default)
    }

    companion object{
        const val ITEM_NORMAL_LEVEL = 1
        const val ITEM_DEFAULT = 2
    }

    override fun convert(holder: BaseViewHolder, item: InviteFriendHeadBean) {
            when(holder.itemViewType) {
                ITEM_NORMAL_LEVEL -> {
                    val imageView = holder.getView<ImageView>(R.id.iv_head)
                    val textView = holder.getView<TextView>(R.id.tv_coin)
                    val options = RequestOptions
                        .circleCropTransform()
                        .error(R.mipmap.ic_invite_head_default)
                    Glide.with(holder.itemView.context)
                        .load(item.data?.headImgUrl)
                        .apply(options)
                        .into(imageView)
                    // If item.data is null, the Kotlin template renders the text as "null元".
                    textView.text = "${item.data?.awardCoinRMB}元"
                }

                // Default items show only the award text, and their avatar slot is left as the
                // layout defines it.
                ITEM_DEFAULT -> {
                    val imageView = holder.getView<ImageView>(R.id.ic_invite_receive)
                    val textView = holder.getView<TextView>(R.id.tv_coin)
                    textView.text = "${item.data?.awardCoinRMB}元"
                }

            }
    }
}
