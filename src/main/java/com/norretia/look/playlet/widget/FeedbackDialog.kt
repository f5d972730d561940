/*
 * Builds a one-message dialog on the shared alert-rule layout. It has a fixed title and a message
 * with the service contact string from resources appended. The button and the close icon both just
 * dismiss it.
 */
package com.norretia.look.playlet.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.norretia.look.playlet.R

/** Where to send feedback: the customer service. */
class FeedbackDialog(context: Context) : Dialog(context, R.style.AlertDialog) {
    class Builder(private val context: Context) {
        fun create() = FeedbackDialog(context).apply {
            setContentView(R.layout.dialog_alert_rule)
            findViewById<TextView>(R.id.tv_title).text = "意见反馈"
            findViewById<TextView>(R.id.tv_message).text = "如有问题或建议，请联系客服：" + context.getString(R.string.service_contact)
            findViewById<View>(R.id.bt_submit).setOnClickListener { dismiss() }
            findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        }
    }
}
