/*
 * Blocking dialog: setCancelable(false) and the hidden close icon leave the single button as the
 * only way out, and that button dismisses and then calls the listener's exitapp().
 */
package com.norretia.look.playlet.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.norretia.look.playlet.R

/** The app cannot go on (no network, or the server refuses this device): the only way is out. */
class NoNetworkDialog(context: Context, private val message: String) : Dialog(context, R.style.AlertDialog) {
    interface OnLoadListener {
        fun exitapp()
    }

    private var listener: OnLoadListener? = null

    fun setOnLoadListener(listener: OnLoadListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_alert_rule)
        setCancelable(false)
        findViewById<View>(R.id.iv_close).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).text = "网络异常"
        // An empty message falls back to the default network-failure text; any other message, such
        // as the server's refusal, is shown as given.
        findViewById<TextView>(R.id.tv_message).text = message.ifEmpty { "网络连接失败，请检查网络后重新打开" }
        findViewById<TextView>(R.id.bt_submit).apply {
            text = "退出"
            setOnClickListener {
                dismiss()
                listener?.exitapp()
            }
        }
    }
}
