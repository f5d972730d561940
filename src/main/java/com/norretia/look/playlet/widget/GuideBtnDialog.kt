/*
 * The Builder collects a type, two click listeners and the close icon's visibility, then create()
 * applies them to the shared alert-rule layout. type picks both the message and the button text: 1
 * gives the doubling text, and any other value gives the generic text.
 */
package com.norretia.look.playlet.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.norretia.look.playlet.R

/** A guide step as a dialog: type 1 leads to doubling the reward with an ad. */
class GuideBtnDialog(context: Context) : Dialog(context, R.style.AlertDialog) {
    /**
     * context may be null here, but create() forces it to non-null and throws if it is missing.
     */
    class Builder(private val context: Context?) {
        private var type = 1
        private var knowListener: View.OnClickListener? = null
        private var closeListener: View.OnClickListener? = null
        private var closeVisible = true

        fun setType(type: Int) = apply { this.type = type }

        fun setKnowButton(listener: View.OnClickListener) = apply { knowListener = listener }

        fun setCloseBtnVisible(visible: Boolean) = apply { closeVisible = visible }

        fun setCloseListener(listener: View.OnClickListener) = apply { closeListener = listener }

        fun create() = GuideBtnDialog(context!!).apply {
            setContentView(R.layout.dialog_alert_rule)
            findViewById<TextView>(R.id.tv_title).text = "新手引导"
            findViewById<TextView>(R.id.tv_message).text = if (type == 1) "观看视频，奖励翻倍领取" else "完成任务，领取更多奖励"
            findViewById<TextView>(R.id.bt_submit).apply {
                text = if (type == 1) context.getString(R.string.to_double) else context.getString(R.string.know_text)
                // With no know listener set, the button only dismisses. A listener that is set
                // replaces that dismiss, so it must close the dialog itself if the dialog should
                // go away.
                setOnClickListener(knowListener ?: View.OnClickListener { dismiss() })
            }
            findViewById<View>(R.id.iv_close).apply {
                visibility = if (closeVisible) View.VISIBLE else View.GONE
                setOnClickListener(closeListener ?: View.OnClickListener { dismiss() })
            }
        }
    }
}
