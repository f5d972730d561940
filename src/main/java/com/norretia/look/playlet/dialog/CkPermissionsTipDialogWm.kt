/*
 * Two-button dialog on the shared choice layout: the close icon and the negative button only
 * dismiss, while the positive button dismisses and then calls the listener's sure(), leaving what
 * follows to the caller.
 */
package com.norretia.look.playlet.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.norretia.look.playlet.R

/** Asks the user to grant in the settings a permission that was denied. */
class CkPermissionsTipDialogWm(context: Context) : Dialog(context, R.style.AlertDialog) {
    interface OnSelectQuitListener {
        fun sure()
    }

    /**
     * Null until setOnSelectButtonListener; without it the positive button only dismisses.
     */
    private var listener: OnSelectQuitListener? = null

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_alert_choice)
        findViewById<android.view.View>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_title).text = "权限申请"
        findViewById<TextView>(R.id.tv_message).text = "需要存储和相机权限，请在设置中开启"
        findViewById<TextView>(R.id.btn_negative).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btn_positive).apply {
            text = "去设置"
            setOnClickListener {
                // Dismissed before sure() runs, so the dialog is already gone when the listener
                // acts.
                dismiss()
                listener?.sure()
            }
        }
    }
}
