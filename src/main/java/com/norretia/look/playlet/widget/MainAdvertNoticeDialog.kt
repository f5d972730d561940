package com.norretia.look.playlet.widget

import android.app.Dialog
import android.content.Context
import com.norretia.look.playlet.R

/** The notice before an ad on the make-money tab (held there, not yet shown). */
class MainAdvertNoticeDialog(context: Context) : Dialog(context, R.style.AlertDialog)
