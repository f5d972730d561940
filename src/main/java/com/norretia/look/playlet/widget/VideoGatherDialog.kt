/*
 * A bottom-sheet episode picker shows a horizontal row of group titles above a three-column grid
 * of episode items, both built from lists passed in as serialized arguments. newInstance packs
 * those lists into the argument bundle and shows the dialog at once when given an activity.
 * onViewCreated reads the lists back and wires the two adapters. A title tap marks that title as
 * the single selection and reports its position to the registered listener, which may push new
 * episodes through updateContentData. An episode tap may post a JumpPlayIndexEvent on the default
 * EventBus and always dismisses; the window's look and size come from the nested FullScreenDialog.
 */
package com.norretia.look.playlet.widget

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norretia.look.playlet.R
import com.norretia.look.playlet.adapter.SelectVideoItemAdapter
import com.norretia.look.playlet.adapter.VideoDetailTitleAdapter
import com.norretia.look.playlet.bean.JumpPlayIndexEvent
import com.norretia.look.playlet.bean.video.VideoDetailIndexBean
import com.norretia.look.playlet.bean.video.VideoGatherBean
import com.norretia.look.playlet.ext.userIsVip
import com.norretia.look.playlet.util.ScreenUtils
import org.greenrobot.eventbus.EventBus

class VideoGatherDialog : DialogFragment() {

    var videoDetailTitleAdapter: VideoDetailTitleAdapter? = null

    var selectVideoItemAdapter: SelectVideoItemAdapter? = null

    /**
     * Holds an empty list only until onViewCreated replaces it with the deserialized argument
     * list.
     */
    var videoTitleDataList: MutableList<VideoGatherBean> = ArrayList()

    var videoContentDataList = mutableListOf<VideoDetailIndexBean>()

    var listener: OnTitleSelectListener? = null

    companion object {
        fun newInstance(
            mContext: Context,
            titleName: String,
            videoTitleDataList: ArrayList<VideoGatherBean>,
            videContentDataList: ArrayList<VideoDetailIndexBean>
        ): VideoGatherDialog {
            val bundle = Bundle()
            val dialog = VideoGatherDialog()
            bundle.putString("titleName", titleName)
            bundle.putSerializable("titleList", videoTitleDataList)
            bundle.putSerializable("contentList", videContentDataList)
            dialog.arguments = bundle
            // An AppCompatActivity would also match the FragmentActivity branch. Any other context
            // leaves the dialog unshown, and the caller still gets the instance back.
            when (mContext) {
                is AppCompatActivity -> dialog.show(mContext.supportFragmentManager, null)
                is FragmentActivity -> dialog.show(mContext.supportFragmentManager, null)
            }
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_video_gather, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires arguments set by newInstance; without them the !! throws. The casts are
        // unchecked, so the bundle must hold ArrayLists of the expected element types.
        videoTitleDataList = arguments!!.getSerializable("titleList") as ArrayList<VideoGatherBean>
        videoContentDataList = arguments!!.getSerializable("contentList") as ArrayList<VideoDetailIndexBean>
        requireView().findViewById<TextView>(R.id.tv_title_name).text = arguments?.getString("titleName")

        //标题列表
        requireView().findViewById<RecyclerView>(R.id.recy_title).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        videoDetailTitleAdapter = VideoDetailTitleAdapter(videoTitleDataList)
        requireView().findViewById<RecyclerView>(R.id.recy_title).adapter = videoDetailTitleAdapter
        // Keeps exactly one title selected by clearing every flag before setting the tapped one.
        // The listener is told before the whole row is redrawn.
        videoDetailTitleAdapter?.setOnItemClickListener { _, _, position ->
            videoTitleDataList.forEach { it.isSelect = false }
            videoTitleDataList[position].isSelect = true
            listener?.select(position)
            videoDetailTitleAdapter?.notifyDataSetChanged()
        }

        //内容列表
        requireView().findViewById<RecyclerView>(R.id.recy_content).layoutManager = GridLayoutManager(context, 3)
        selectVideoItemAdapter = SelectVideoItemAdapter(videoContentDataList)
        requireView().findViewById<RecyclerView>(R.id.recy_content).adapter = selectVideoItemAdapter
        // Reads the item from the adapter's own data, so after updateContentData the tap resolves
        // against the new list.
        selectVideoItemAdapter?.setOnItemClickListener { adapter, _, position ->
            val videoIndexItem = adapter.data[position] as VideoDetailIndexBean
            // Worked cases: an unlocked item that is already playing posts nothing and just
            // dismisses. An unlocked item that is not playing posts the event. A locked item for a
            // non-VIP user posts the same event too.
            if (videoIndexItem.isUnlock || userIsVip()) {
                if (!videoIndexItem.isPlay) {
                    EventBus.getDefault().post(JumpPlayIndexEvent(videoIndexItem.current, videoIndexItem))
                }
            } else {
                EventBus.getDefault().post(JumpPlayIndexEvent(videoIndexItem.current, videoIndexItem))
            }
            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.iv_drop_down).setOnClickListener {
            dismiss()
        }
    }

    /**
     * If this runs before onViewCreated, the adapter is still null, so only the field changes, and
     * onViewCreated later overwrites it with the argument list.
     */
    fun updateContentData(data: MutableList<VideoDetailIndexBean>) {
        videoContentDataList = data
        selectVideoItemAdapter?.setList(videoContentDataList)
    }

    /**
     * Overriding the dialog here makes FullScreenDialog's theme, gravity and size apply instead of
     * the default dialog window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = FullScreenDialog(requireContext())
        return dialog
    }

    fun setTitleSelectListener(listener: OnTitleSelectListener) {
        this.listener = listener
    }

    interface OnTitleSelectListener {
        fun select(position: Int)
    }

    private class FullScreenDialog(context: Context) : AppCompatDialog(context, R.style.BottomDialog) {

        init {
            // Runs in init, before onCreate and before any content is attached, which is when a
            // window feature can still be requested.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val dialogWindow: Window? = window //获取window对象
            setCanceledOnTouchOutside(true)
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog_CustomBottomDialog) //设置窗口弹出动画
                // A transparent window background lets the inflated layout's own background show.
                // FLAG_DIM_BEHIND with dimAmount 0.5 darkens the screen behind the sheet by half.
                dialogWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                val wl = dialogWindow.attributes
                wl.gravity = Gravity.BOTTOM
                wl.alpha = 1.0f
                wl.dimAmount = 0.5f
                wl.width = WindowManager.LayoutParams.MATCH_PARENT // 全屏
                // Fixes the sheet at 488 dp, converted to pixels by ScreenUtils, regardless of how
                // much content the lists hold.
                wl.height = ScreenUtils.dp2px(488f).toInt()
                dialogWindow.attributes = wl
            }
        }

    }
}
