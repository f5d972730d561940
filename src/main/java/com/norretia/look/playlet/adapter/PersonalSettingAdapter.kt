/*
 * Binds each PersonalSettingBean to a settings row showing its icon and name, then picks the right
 * side by rightUIStyle: either an arrow whose tap action depends on itemType, or the app version
 * text. Taps for itemType 2001 go through showCopyDialog, which builds a CopyTextDialog from the
 * activity given to the constructor and keeps it in mCopyDialog. The other two known types open
 * web pages through WmWebHelper.
 */
package com.norretia.look.playlet.adapter

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norretia.look.playlet.R
import com.norretia.look.playlet.bean.hgBean.PersonalSettingBean
import com.norretia.look.playlet.ext.click
import com.norretia.look.playlet.ext.stringFormat
import com.norretia.look.playlet.ui.web.WmWebHelper
import com.norretia.look.playlet.widget.CopyTextDialog

class PersonalSettingAdapter(private val activity: Activity, private val settingMsg: MutableList<PersonalSettingBean>) : BaseQuickAdapter<PersonalSettingBean, BaseViewHolder>(R.layout.person_setting, settingMsg) {

    /**
     * Replaced on every showCopyDialog call, and null until the first tap on a 2001 row.
     */
    var mCopyDialog: CopyTextDialog? = null
    override fun convert(holder: BaseViewHolder, item: PersonalSettingBean) {
        holder.getView<ImageView>(R.id.iv_personal_setting_type).setImageDrawable(item.iconDrawable)
        holder.getView<TextView>(R.id.tv_personal_setting_type).text = item.settingName
        // Each branch shows one of the arrow and the version text and hides the other; any other
        // rightUIStyle value changes neither view.
        when (item.rightUIStyle) {
            "right_arrow" -> {
                val iv_arrow_intent = holder.getView<ImageView>(R.id.iv_arrow_intent)
                iv_arrow_intent.visibility = View.VISIBLE

                // 2001: service contact, 2002: privacy agreement, 2003: user agreement
                when (item.itemType) {
                    // The listener goes on the arrow image only, so a tap elsewhere on the row
                    // does nothing here; itemType values other than these three get no listener
                    // from this code.
                    2001 -> {
                        iv_arrow_intent.click {
                            showCopyDialog()
                        }
                    }
                    2002 ->{
                        iv_arrow_intent.click{
                            WmWebHelper.showWeb1(iv_arrow_intent.context, "privacy_agreement", "隐私协议", 1)
                        }
                    }
                    2003 ->{
                        iv_arrow_intent.click {
                            WmWebHelper.showWeb1(iv_arrow_intent.context, "user_agreement", "用户协议", 1)
                        }
                    }
                }

                holder.getView<TextView>(R.id.tv_app_version_num).visibility = View.GONE
            }
            "version" -> {
                // The version is read from the installed package info each time the row is bound,
                // so it matches the running build.
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val versionName = packageInfo.versionName
                Log.e("wey", "versionName: " + versionName)
                val tv_app_version_num = holder.getView<TextView>(R.id.tv_app_version_num)
                tv_app_version_num.visibility = View.VISIBLE
                tv_app_version_num.text =  tv_app_version_num.context.resources.getString(R.string.app_version).stringFormat(versionName)
                holder.getView<ImageView>(R.id.iv_arrow_intent).visibility = View.GONE
            }
        }
    }

    /**
     * The builder gets the activity rather than the adapter context, and touches outside the
     * dialog are set not to close it.
     */
    private fun showCopyDialog() {
        mCopyDialog = CopyTextDialog.Builder(activity)
                .setTitle(context.resources.getString(R.string.service_qq))
                .setIshome(true)
                .setMessage(context.resources.getString(R.string.service_contact))
                .create()
        mCopyDialog?.setCanceledOnTouchOutside(false)
        if (!mCopyDialog!!.isShowing) {
            mCopyDialog!!.show()
        }
    }
}
