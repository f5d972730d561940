/*
 * Builds the guide's closing dialog on the shared alert-rule layout, with a fixed title and
 * message. The button and the close icon both only dismiss it and report nothing back to the
 * caller.
 */
package com.norretia.look.playlet.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.norretia.look.playlet.R

/** The guide's last step: more tasks wait on the make-money tab. */
class GuideTaskMoreDialog(context: Context) : Dialog(context, R.style.AlertDialog) {
    class Builder(private val context: Context) {
        fun create() = GuideTaskMoreDialog(context).apply {
            setContentView(R.layout.dialog_alert_rule)
            findViewById<TextView>(R.id.tv_title).text = "新手引导完成"
            findViewById<TextView>(R.id.tv_message).text = "更多任务等你来完成，每天都能领金币"
            findViewById<View>(R.id.bt_submit).setOnClickListener { dismiss() }
            findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        }
    }
}
