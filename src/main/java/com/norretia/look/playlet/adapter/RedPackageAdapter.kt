/*
 * Shows a row of daily red packets, one per RedPackageBean, and draws each day as either a looping
 * Lottie animation or a static image. convert maps dayIndex to an asset set and, from isOpened and
 * isCurrentDay, calls setLottie for today's unopened packet or setRedItem otherwise. Both helpers
 * fill the same background and day label views and hide whichever of the animation and the image
 * they do not use. The backing list lives in redData, which setAllRedPackageBean swaps and the
 * other public methods edit in place.
 */
package com.norretia.look.playlet.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norretia.look.playlet.R
import com.norretia.look.playlet.ext.stringFormat
import com.norretia.look.playlet.vm.MakeMoneyViewModel

class RedPackageAdapter(private var redData: MutableList<RedPackageBean>, private val moneyViewModel: MakeMoneyViewModel) : BaseQuickAdapter<RedPackageBean, BaseViewHolder>(R.layout.take_red_item, redData) {

    override fun convert(holder: BaseViewHolder, item: RedPackageBean) {
        // Holders are kept out of the recycle pool, so a holder with a running animation is not
        // handed to another day's row.
        holder.setIsRecyclable(false)
        Log.e("wey", "item dayIndex: " + item.dayIndex)
        // Days 1, 3, 5 and 6 share the 1356 assets, while days 2, 4 and 7 each have their own; any
        // other dayIndex leaves the row as the layout drew it.
        when (item.dayIndex) {
            1, 3, 5, 6 -> {
                // Only false counts as unopened: an isOpened of null fails this test and shows the
                // opened image, so RedPackageBean(2, null, true) draws ic_2_opened with the
                // already_award label.
                if (item.isOpened == false) {
                    // Reached only when isOpened is false; today's packet animates and every other
                    // unopened day shows its still image.
                    if (item.isCurrentDay!!) {
                        Log.e("wey", "item dayIndex:------ " + item.isCurrentDay!!)
                        // false is passed as isOpened so the label shows the day number, not the
                        // already_award text.
                        setLottie(holder, "lottie_1356_red/data.json", "lottie_1356_red/images", R.drawable.bg_red_can_award, false, item.dayIndex)
                    } else {
                        setRedItem(holder, R.drawable.bg_red_already_award, R.mipmap.ic_1356_original, false, item.dayIndex)
                    }
                } else {
                    setRedItem(holder, R.drawable.bg_red_already_award, R.mipmap.ic_1356_red_unselect, true, item.dayIndex)
                }
            }
            2 -> {
                if (item.isOpened == false) {
                    if (item.isCurrentDay!!) {
                        setLottie(holder, "lottie_2_red/data.json", "lottie_2_red/images", R.drawable.bg_red_can_award, false, item.dayIndex)
                    } else {
                        setRedItem(holder, R.drawable.bg_red_already_award, R.mipmap.ic_2_original, false, item.dayIndex)
                    }
                } else {
                    setRedItem(holder, R.drawable.bg_red_already_award, R.mipmap.ic_2_opened, true, item.dayIndex)
                }
            }
            4 -> {
                if (item.isOpened == false) {
                    if (item.isCurrentDay!!) {
                        setLottie(holder, "lottie_4_red/data.json", "lottie_4_red/images", R.drawable.bg_red_can_award, false, item.dayIndex)

                    } else {
                        setRedItem(holder, R.drawable.bg_red_already_award, R.mipmap.ic_4_original, false, item.dayIndex)
                    }
                } else {
                    setRedItem(holder, R.drawable.bg_red_already_award, R.mipmap.ic_4_opened, true, item.dayIndex)
                }
            }
            7 -> {
                if (item.isOpened == false) {
                    if (item.isCurrentDay!!) {
                        setLottie(holder, "lottie_7_red/data.json", "lottie_7_red/images", R.drawable.bg_red_can_award, false, item.dayIndex)
                    } else {
                        setRedItem(holder, R.drawable.bg_red_already_award, R.mipmap.ic_7_original, false, item.dayIndex)
                    }
                } else {
                    setRedItem(holder, R.drawable.bg_red_already_award, R.mipmap.ic_7_opened, true, item.dayIndex)
                }
            }
        }

    }

    /**
     * Shows the animation in place of the status image; the JSON and image folder paths are asset
     * paths, and the animation repeats without end.
     */
    private fun setLottie(
            holder: BaseViewHolder,
            lottieJson: String,
            imageFolder: String,
            drawable: Int,
            isOpened: Boolean?,
            dayIndex: Int,
    ) {
        Log.e("wey", "当前位置 " + holder.layoutPosition)
        holder.getView<ImageView>(R.id.img_red_status).visibility = View.GONE
        val lottieAnimationView = holder.getView<LottieAnimationView>(R.id.lottie_red_package)
        lottieAnimationView.visibility = View.VISIBLE
        lottieAnimationView.setAnimation(lottieJson) // 动画 JSON 文件
        lottieAnimationView.setImageAssetsFolder(imageFolder) // Lottie 图片资源文件夹
        lottieAnimationView.repeatCount = LottieDrawable.INFINITE  // 设置循环播放
        lottieAnimationView.playAnimation()

        val iv_red_bg = holder.getView<ImageView>(R.id.iv_red_bg)
        iv_red_bg.setImageDrawable(ContextCompat.getDrawable(iv_red_bg.context, drawable))
        // The label text and color follow isOpened: already_award for true, otherwise the
        // day_index string given the day number, so day 4 passes "4".
        val tv_day_index_get_247 = holder.getView<TextView>(R.id.tv_day_index_get_247)
        //已经领取
        if (isOpened == true) {
            tv_day_index_get_247.text = tv_day_index_get_247.context.resources.getString(R.string.already_award)
            tv_day_index_get_247.setTextColor(ContextCompat.getColor(tv_day_index_get_247.context, R.color.color_FDC784))
        } else {
            Log.e("wey", " adapter index: " + dayIndex)
            val str = tv_day_index_get_247.context.resources.getString(R.string.day_index)
            tv_day_index_get_247.text = str.stringFormat(dayIndex.toString())
            tv_day_index_get_247.setTextColor(ContextCompat.getColor(tv_day_index_get_247.context, R.color.white))

        }
    }

    /**
     * Still-image counterpart of setLottie: hides the animation view, shows the status image and,
     * after the background and label, sets that image to redDrawable.
     */
    private fun setRedItem(
            holder: BaseViewHolder, itemBackGround: Int,
            redDrawable: Int,
            isOpened: Boolean?,
            dayIndex: Int,
    ) {
        Log.e("wey", "当前位置 " + holder.layoutPosition)
        holder.getView<LottieAnimationView>(R.id.lottie_red_package).visibility = View.GONE
        holder.getView<ImageView>(R.id.img_red_status).visibility = View.VISIBLE

        val iv_red_bg = holder.getView<ImageView>(R.id.iv_red_bg)
        iv_red_bg.setImageDrawable(ContextCompat.getDrawable(iv_red_bg.context, itemBackGround))
        val tv_day_index_get_247 = holder.getView<TextView>(R.id.tv_day_index_get_247)
        //已经领取
        if (isOpened == true) {
            tv_day_index_get_247.text = tv_day_index_get_247.context.resources.getString(R.string.already_award)
            tv_day_index_get_247.setTextColor(ContextCompat.getColor(tv_day_index_get_247.context, R.color.color_FDC784))
        } else {
            Log.e("wey", " adapter index: " + dayIndex)
            val str = tv_day_index_get_247.context.resources.getString(R.string.day_index)
            tv_day_index_get_247.text = str.stringFormat(dayIndex.toString())
            tv_day_index_get_247.setTextColor(ContextCompat.getColor(tv_day_index_get_247.context, R.color.color_C29257))
            tv_day_index_get_247.setTextColor(ContextCompat.getColor(tv_day_index_get_247.context, R.color.color_C29257))
        }
        val img_red_status = holder.getView<ImageView>(R.id.img_red_status)
        img_red_status.setImageDrawable(ContextCompat.getDrawable(img_red_status.context, redDrawable))
    }


    fun setAllRedPackageBean(redPackageBeanList: MutableList<RedPackageBean>) {
        // The adapter shows this list, which the later set, add and remove calls edit.
        redData = redPackageBeanList
        setNewInstance(redPackageBeanList)
    }

    /**
     * Edits only the list; index must be from 0 to size minus 1, and the caller must notify the
     * adapter for the row to redraw.
     */
    fun setRedPackageData(index: Int, redBean: RedPackageBean) {
        redData[index] = redBean
    }

    /**
     * Appends at the end without notifying the adapter.
     */
    fun addRedPackageData(redBean: RedPackageBean) {
        redData.add(redBean)
    }

    /**
     * Removes the first element equal to redBean; as a data class, equality compares dayIndex,
     * isOpened and isCurrentDay, so a copy with the same three values matches.
     */
    fun removeRedPackageData(redBean: RedPackageBean) {
        redData.remove(redBean)
    }
}
