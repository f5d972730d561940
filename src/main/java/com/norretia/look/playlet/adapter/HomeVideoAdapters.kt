/*
 * Three list adapters for the home screen's drama grids. HomeVideoItemAdapter binds catalogue
 * dramas; HomeVideoHistoryTimeAdapter binds one row per day and fills that row's nested
 * RecyclerView with a three-column HomeVideoHistoryItemAdapter over that day's records. Covers
 * load through Glide, and the two item adapters share one item layout.
 */
package com.norretia.look.playlet.adapter

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norretia.look.playlet.R
import com.norretia.look.playlet.bean.video.VideoHistoryItemBean
import com.norretia.look.playlet.db.VideoRecordHistoryBean

/** A drama of the catalogue: cover, title and its number of episodes. */
class HomeVideoItemAdapter(data: MutableList<DPDrama>) : BaseQuickAdapter<DPDrama, BaseViewHolder>(R.layout.item_home_video, data) {
    override fun convert(holder: BaseViewHolder, item: DPDrama) {
        Glide.with(context).load(item.coverImage).into(holder.getView<ImageView>(R.id.iv_cover))
        // The description is built from total, e.g. a total of 40 gives "共40集".
        holder.setText(R.id.tv_title, item.title).setText(R.id.tv_desc, "共${item.total}集")
    }
}

/** A drama of the watch history: cover, title and the episode reached. */
class HomeVideoHistoryItemAdapter(private val activity: Activity, data: MutableList<VideoRecordHistoryBean>) :
    BaseQuickAdapter<VideoRecordHistoryBean, BaseViewHolder>(R.layout.item_home_video, data) {
    override fun convert(holder: BaseViewHolder, item: VideoRecordHistoryBean) {
        Glide.with(activity).load(item.coverImage).into(holder.getView<ImageView>(R.id.iv_cover))
        // current is the episode reached, e.g. 7 gives "看到第7集".
        holder.setText(R.id.tv_title, item.title).setText(R.id.tv_desc, "看到第${item.current}集")
    }
}

/** The watch history of one day: the date over its dramas. */
class HomeVideoHistoryTimeAdapter(private val ctx: Context, data: MutableList<VideoHistoryItemBean>) :
    BaseQuickAdapter<VideoHistoryItemBean, BaseViewHolder>(R.layout.item_video, data) {
    override fun convert(holder: BaseViewHolder, item: VideoHistoryItemBean) {
        holder.setText(R.id.tv_title, item.time)
        holder.getView<RecyclerView>(R.id.recyclerView).apply {
            // A new layout manager and adapter are set on each bind, so a recycled row shows the
            // new day's list rather than the old one.
            layoutManager = GridLayoutManager(ctx, 3)
            // The cast requires ctx to be an Activity; any other Context throws ClassCastException
            // here.
            adapter = HomeVideoHistoryItemAdapter(ctx as Activity, item.videoRecordHistoryBeanList)
        }
    }
}
