/*
 * Shows the agreements in the dialog_alert_choice layout and passes the user's choice to the
 * caller through AgreementCallBack. Each button dismisses the dialog before calling back. Back and
 * taps outside do not close it, so the two buttons are the only way out. Helper opens either
 * agreement page through WmWebHelper.
 */
package com.norretia.look.playlet.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.norretia.look.playlet.R
import com.norretia.look.playlet.ext.initTextProtocol
import com.norretia.look.playlet.ui.web.WmWebHelper

/** The user and privacy agreements, with links to both: agree, or refuse for now ([AgreementCallBack.onDelay]). */
class AgreementDialog(private val activity: Activity, private val callBack: AgreementCallBack) : Dialog(activity, R.style.AlertDialog) {
    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_alert_choice)
        setCancelable(false)
        // The close icon is hidden, so the dialog offers no way to close it without choosing.
        findViewById<View>(R.id.iv_close).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).text = "用户协议与隐私政策"
        initTextProtocol(activity, findViewById(R.id.tv_message))
        findViewById<TextView>(R.id.btn_negative).apply {
            text = "不同意"
            setOnClickListener {
                // Dismissing first means the callback runs with the dialog already gone, so it may
                // finish the activity or show something else.
                dismiss()
                callBack.onDelay()
            }
        }
        findViewById<TextView>(R.id.btn_positive).apply {
            text = "同意"
            setOnClickListener {
                dismiss()
                callBack.onAgree()
            }
        }
    }

    /** The agreements' pages, at the addresses the app keeps under "user_agreement" and "privacy_agreement". */
    object Helper {
        fun showAgreement(context: Context) = WmWebHelper.showWeb1(context, "user_agreement", "用户协议", 0)

        fun showPrivacy(context: Context) = WmWebHelper.showWeb1(context, "privacy_agreement", "隐私政策", 0)
    }

    companion object {
        /**
         * Builds and shows a new dialog on each call. onCreate then wires the buttons the first
         * time it is shown.
         */
        fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack) = AgreementDialog(activity, callBack).show()
    }
}
