/*
 * Shows an about screen with a title and the app version prefixed with "V". Tapping the version
 * makes a hidden oaid line visible, and tapping that line copies the value stored under the OAID
 * key to the clipboard and shows a short toast. The value is read from YMmkvUtils each time, both
 * when the label is filled and when it is copied.
 */
package com.norretia.look.playlet.ui.mine

import android.app.Activity
import android.os.Bundle
import android.text.ClipboardManager
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.AppUtils
import com.talrevo.base.yuts.YMmkvUtils
import com.norretia.look.playlet.R
import com.norretia.look.playlet.ui.base.BaseActivity
import com.norretia.look.playlet.util.StatusBarUtil
import kotlinx.android.synthetic.main.activity_about_us_wm.*

class WmAboutUsActivity : BaseActivity() {
    // The lookup key passed to YMmkvUtils.getString for both the label and the copy.
    val OAID = "rT8gVjhtUHNr2pvVPRmDqQ=="
    override fun setLayoutId() = R.layout.activity_about_us_wm

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this)
        tv_title.text = "关于我们"
        tv_version.text = "V" + AppUtils.getAppVersionName()
        tv_version.setOnClickListener {
            // Tapping the version only reveals the oaid line. Its text is set further down in this
            // method.
            tv_oaid.visibility = View.VISIBLE
        }
        tv_oaid.setOnClickListener {
            // The value is read again at tap time rather than taken from the label, so the copy
            // never includes the "oaid=" prefix.
            copyToClipboard(YMmkvUtils.getString(OAID).toString() + "")
        }
        tv_oaid.text = "oaid=" + YMmkvUtils.getString(OAID)

    }
    /**
     * 复制内容到剪切板
     */
    fun copyToClipboard( copyStr: String) {
        val cmb =
            getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager
        // Assigning text replaces whatever the clipboard held before, and the toast is shown
        // afterwards.
        cmb.text = copyStr
        Toast.makeText(
            this,
            "已复制到剪切板",
            Toast.LENGTH_SHORT
        ).show()
    }
}
