/*
 * Click handler for a dialog button that only closes the dialog, if one is passed.
 */
package com.norretia.look.playlet.ui

import android.app.Dialog
import android.view.View

import io.github.ChinaVolvocars.common.dialogs.DialogxOnClickListener

class MainDialogClickListener : DialogxOnClickListener{
    override fun onClick(v: View?, dialog: Dialog?) {
        dialog?.dismiss()
    }

}
