/*
 * Binds episode tiles for a video: each VideoDetailIndexBean gets its cover through Glide and an
 * episode label. convert then derives a status from isUnlock, isPlay and the user's VIP flag, and
 * setViewStatus restyles the overlay, status row and label background for that status.
 */
package com.norretia.look.playlet.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norretia.look.playlet.R
import com.norretia.look.playlet.bean.video.VideoDetailIndexBean
import com.norretia.look.playlet.ext.stringFormat
import com.norretia.look.playlet.ext.userIsVip

class SelectVideoItemAdapter(dataList: MutableList<VideoDetailIndexBean>) : BaseQuickAdapter<VideoDetailIndexBean, BaseViewHolder>(R.layout.item_select_video, dataList) {

    override fun convert(holder: BaseViewHolder, item: VideoDetailIndexBean) {
        val ivVideoHead = holder.getView<ImageView>(R.id.iv_video_head)
        Glide.with(context).load(item.coverImage).into(ivVideoHead)
        val tvVideoIndex = holder.getView<TextView>(R.id.tv_video_index)
        tvVideoIndex.text = context.resources!!.getString(R.string.video_current_playindex).stringFormat(item.current.toString())
        val isUnlock = item.isUnlock
        // VIP status is read on every bind, so rebinding after it changes updates the locks.
        val userIsVip = userIsVip()
        // status: 1 playing, 2 unlocked, 3 locked
        if (isUnlock || userIsVip) {
            if (item.isPlay){
                setViewStatus(holder, 1)
            }else {
                setViewStatus(holder, 2)
            }

        } else {
            setViewStatus(holder, 3)
        }
    }

    /**
     * Status 2 hides the status row and leaves its icon and text as they were; a status other than
     * 1 to 3 changes nothing.
     */
    fun setViewStatus(holder: BaseViewHolder, status: Int) {
        val viewBg = holder.getView<View>(R.id.view_bg)
        val llStatus = holder.getView<LinearLayout>(R.id.ll_status)
        val ivStatus = holder.getView<ImageView>(R.id.iv_status)
        val tvVideoStatus = holder.getView<TextView>(R.id.tv_video_status)
        val tvVideoIndex = holder.getView<TextView>(R.id.tv_video_index)
        when (status) {
            1 -> {
                viewBg.setBackgroundColor(context.resources.getColor(R.color.color_80000000))
                llStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(R.mipmap.ic_video_status_play)
                tvVideoStatus.text = "正在播放"
                // The label background is clear whenever the overlay tints the tile, and takes the
                // color_80000000 tint only in status 2, where the overlay is clear.
                tvVideoIndex.setBackgroundColor(context.resources.getColor(R.color.transparent))
            }

            2 -> {
                viewBg.setBackgroundColor(context.resources.getColor(R.color.transparent))
                llStatus.visibility = View.GONE
                tvVideoIndex.setBackgroundColor(context.resources.getColor(R.color.color_80000000))
            }

            3 -> {
                viewBg.setBackgroundColor(context.resources.getColor(R.color.color_cc000000))
                llStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(R.mipmap.ic_video_status_unlock)
                tvVideoStatus.text = "待解锁"
                tvVideoIndex.setBackgroundColor(context.resources.getColor(R.color.transparent))
            }
        }
    }
}
