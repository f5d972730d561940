/*
 * Logs the result of a permission request. On denial it also saves, under the key
 * write_external_storage_denied in MmkvUtil, whether the user chose not to be asked again.
 */
package com.norretia.look.playlet.ui

import android.util.Log

import com.hjq.permissions.OnPermissionCallback
import com.norretia.look.playlet.util.MmkvUtil

class MainPermissionCallback : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        Log.e("####", "onGranted")
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        Log.e("####", "onDenied")
        MmkvUtil.set("write_external_storage_denied", doNotAskAgain)
    }
}
