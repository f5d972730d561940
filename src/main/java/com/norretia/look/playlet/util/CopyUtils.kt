/*
 * Puts text on the system clipboard as a plain-text clip with no label, replacing whatever was
 * there.
 */
package com.norretia.look.playlet.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object CopyUtils {
    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
