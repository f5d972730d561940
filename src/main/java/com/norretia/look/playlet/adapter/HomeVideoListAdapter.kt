/*
 * Binds the rows of a home feed list, choosing one of three layouts per row: a strip of viewing
 * history, a nested three-column grid of dramas, or an advert slot. History records come from
 * setVideoHistoryList, and tapping a history entry or a drama calls openDetail with that entry's
 * id. After a drama grid has been laid out, a one-time highlight guide is shown over its first
 * cell while the preference "show_guide_TEMP" is 1. Tapping the guide sets that preference to 2
 * and opens that first drama. Advert rows cycle through adList, using the counter adPosition,
 * which is shared by all advert binds.
 */
package com.norretia.look.playlet.adapter

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hyy.highlightpro.HighlightPro
import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter
import com.hyy.highlightpro.shape.RectShape
import com.hyy.highlightpro.util.dp
import com.norretia.look.playlet.R
import com.norretia.look.playlet.bean.video.HomeVideoBean
import com.norretia.look.playlet.db.VideoRecordHistoryBean
import com.norretia.look.playlet.ext.sp
import com.norretia.look.playlet.ext.openDetail
import com.norretia.look.playlet.ext.showHomeVideoAdvert
import com.norretia.look.playlet.ui.videoFragment.VideoHistoryActivity
import com.norretia.look.playlet.util.AnimUtil

/**
 * Each row reports its own item type, and the layouts for the three types are registered in init.
 */
class HomeVideoListAdapter(activity: Activity, data: MutableList<HomeVideoBean>?) :
    BaseMultiItemQuickAdapter<HomeVideoBean, BaseViewHolder>(data) {
    /**
     * Every bind and click path dereferences this with !!, so it must stay non-null while rows can
     * be bound or clicked.
     */
    var activity: Activity? = activity
    private var videoHistoryItemAdapter: HomeVideoHistoryItemAdapter? = null
    private var videoListAdapter: HomeVideoItemAdapter? = null
    /**
     * The history row hands this same list instance to a new HomeVideoHistoryItemAdapter each time
     * it is bound.
     */
    var videhistoryDataList: MutableList<VideoRecordHistoryBean> = mutableListOf()

    init {
        addItemType(ITEM_HISTORY_LEVEL, R.layout.item_video_history)
        addItemType(ITEM_NORMAL_LEVEL, R.layout.item_video)
        addItemType(ITEM_ADVERT_LEVEL, R.layout.item_video_advert)
    }

    /**
     * This swaps in a new list reference and redraws every row, so the history row is rebound with
     * a fresh inner adapter over the new list.
     */
    fun setVideoHistoryList(videhistoryDataList: MutableList<VideoRecordHistoryBean>) {
        this.videhistoryDataList = videhistoryDataList
        notifyDataSetChanged()
    }


    companion object {
        const val ITEM_HISTORY_LEVEL = 0
        const val ITEM_NORMAL_LEVEL = 1
        const val ITEM_ADVERT_LEVEL = 2
    }



    override fun convert(holder: BaseViewHolder, item: HomeVideoBean) {
        when(holder.itemViewType) {
            ITEM_HISTORY_LEVEL->{
                val rl_history = holder.getView<RelativeLayout>(R.id.rl_history)
                // An empty history list hides the whole history block but still binds an empty
                // inner grid.
                rl_history.visibility=if (videhistoryDataList.isEmpty())View.GONE else View.VISIBLE
                val rv_video_history_list = holder.getView<RecyclerView>(R.id.recy_video_history_list)
                rv_video_history_list.layoutManager = GridLayoutManager(context, 2)
                // A new inner adapter is built on every bind, and the field keeps only the most
                // recent one.
                videoHistoryItemAdapter = HomeVideoHistoryItemAdapter(activity!!, videhistoryDataList)
                rv_video_history_list.adapter=videoHistoryItemAdapter
                videoHistoryItemAdapter?.setOnItemClickListener { adapter, view, position ->
                    val item = adapter.data[position] as VideoRecordHistoryBean
                    openDetail(activity!!, item.videoId)
                }
                holder.getView<LinearLayout>(R.id.ll_history_more).setOnClickListener {
                    ActivityUtils.startActivity(
                        Intent(context, VideoHistoryActivity::class.java))
                }
            }
            ITEM_NORMAL_LEVEL-> {
                LogUtils.e("HomeVideoListAdapter------ITEM_NORMAL_LEVEL")

                val tv_title = holder.getView<TextView>(R.id.tv_title)
                // The title is shown only for rows at layout position 0 or 1. For example, with
                // the history row at 0, the first drama row at 1 shows it, while a drama row at 3
                // hides it.
                if (holder.layoutPosition==0||holder.layoutPosition==1){
                    tv_title.visibility=View.VISIBLE
                }else{
                    tv_title.visibility= View.GONE
                }
                val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
                val layoutManager = GridLayoutManager(activity, 3)
                // The inner grid is disabled, and it gets its own three-column layout manager on
                // each bind.
                recyclerView.isEnabled=false
                recyclerView.layoutManager = layoutManager
                // Normal rows need non-null item.data, because the !! throws otherwise.
                videoListAdapter = HomeVideoItemAdapter(item.data!!)
                recyclerView.adapter = videoListAdapter
                videoListAdapter?.setOnItemClickListener { adapter, view, position ->
                    adapter.data.let { list ->
                        val item = list[position] as DPDrama
                        openDetail(activity!!, item.id)
                    }
                }
                // The post defers the check until after the grid's layout pass, so
                // findViewByPosition(0) can return the laid-out first cell instead of null.
                recyclerView.post(Runnable {
                    Log.e("yk","新人引导-------*****"+sp.getInt("show_guide_TEMP"))
                    // Only the value 1 triggers the guide, and both guide callbacks write 2, so
                    // the guide does not trigger again afterwards.
                    if (sp.getInt("show_guide_TEMP")==1){
                        var view=layoutManager.findViewByPosition(0)
                       view?.let { showHighLight(it) }
                    }
                })
            }
            ITEM_ADVERT_LEVEL-> {
                val piv_advert = holder.getView<FrameLayout>(R.id.piv_advert)
                val rl_content = holder.getView<RelativeLayout>(R.id.rl_content)
                LogUtils.e("HomeVideoListAdapter------ITEM_ADVERT_LEVEL")

                // This toggles only visibility, and showHomeVideoAdvert is called below whether
                // the slot is shown or hidden.
                if (item.isShowAdvert) {
                    piv_advert.visibility = View.VISIBLE
                } else {
                    piv_advert.visibility = View.GONE
                }

                // The counter advances on each advert bind rather than per row position: binds 1,
                // 2 and 3 use indices 0, 1 and 2, and bind 4 wraps back to 0. A row rebound after
                // scrolling can therefore get a different id.
                when (adPosition) {
                    0 -> {
                        showHomeVideoAdvert(activity!!, piv_advert, adList[adPosition])
                        adPosition++
                    }

                    1 -> {
                        showHomeVideoAdvert(activity!!, piv_advert, adList[adPosition])
                        adPosition++
                    }

                    2 -> {
                        showHomeVideoAdvert(activity!!, piv_advert, adList[adPosition])
                        adPosition = 0
                    }
                }

            }
        }
    }
    /**
     * This guard stops a second guide from opening while one is showing, which matters when
     * several drama rows post their checks. Both click callbacks reset it.
     */
    private var isShow=false
    private fun showHighLight(view:View){
        if (isShow){
            return
        }
        isShow=true
        // The highlighted view comes from a grid's layout manager, so its parent is that
        // RecyclerView with a HomeVideoItemAdapter. Its first drama is captured here for the
        // callbacks to open.
        val guideItem = ((view.parent as RecyclerView).adapter as HomeVideoItemAdapter).data[0]
        Log.e("yk","新人引导--------showHighLight")
        HighlightPro
            .with(activity!!)
            .setHighlightParameter {
                HighlightParameter.Builder()
                    .setHighlightView(view)
                    .setTipsViewId(R.layout.hight_light_step_one) //设置提示View布局
                    .setHighlightShape(RectShape(15f.dp, 15f.dp, 15f))
                    .setHighlightHorizontalPadding(5f.dp)
                    .setHighlightVerticalPadding(5f.dp)
                    .setConstraints(Constraints.StartToStartOfHighlight + Constraints.BottomToTopOfHighlight) //设置提示View约束（根据需求设置不同的方向位置）
                    .setTipViewDisplayAnimation(AnimUtil.getScaleAnimation()) //设置提示View动画
                    .build()
            }
            .setOnViewClickCallback {
                sp.put("show_guide_TEMP",2)  //引导结束
                // guideItem is the first drama of the row whose cell is highlighted, and it is
                // opened.
                openDetail(activity!!,guideItem.id)
               isShow=false
            }
            .setOnTipViewClickCallback {
                sp.put("show_guide_TEMP",2)  //引导结束
                openDetail(activity!!,guideItem.id)
                isShow=false
            }
            .interceptBackPressed(true)
            .show()
    }

    /**
     * This counter is shared by all advert rows and is public, so outside writes change which id
     * the next advert bind uses.
     */
    var adPosition = 0
    /**
     * The rotation in convert is hard-coded to indices 0 to 2, so this list needs at least three
     * entries, and any later entries are never reached.
     */
    val adList = mutableListOf<String>(
        "BWhTuSPk/FwfCkVIq6abTA==",
        "L2XNS94zbJaGM2lPyyqX6Q==",
        "h7o71UM0ppGxyHjVyGgTVg==",
    )
}
