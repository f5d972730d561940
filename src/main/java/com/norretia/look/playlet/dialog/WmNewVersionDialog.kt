/*
 * Update dialog on the shared choice layout. The positive button starts an InstallUtils download
 * of downloadUrl into the cache directory, and the start, finish and error callbacks drive the
 * button's text and enabled state. On finish the click handler is swapped for an install call,
 * which also runs at once. mustUpdate hides the later button and turns off cancelling.
 */
package com.norretia.look.playlet.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.update.download.UpdateCallbackAdapter
import app.update.download.UpdateListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.maning.updatelibrary.InstallUtils
import com.norretia.look.playlet.R
import java.io.File

/**
 * Offers a newer version, downloads its package and hands it to the installer (again on a tap); a version
 * that must be taken cannot be put off.
 */
class WmNewVersionDialog(
    context: Context, private val versionId: String, private val versionBody: String,
    private val downloadUrl: String, private val mustUpdate: Boolean,
) : Dialog(context, R.style.AlertDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_alert_choice)
        // With mustUpdate neither back nor an outside tap closes it, and the negative button is
        // hidden below, so updating is the only way on.
        setCancelable(!mustUpdate)
        findViewById<View>(R.id.iv_close).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_message).text = versionBody
        findViewById<TextView>(R.id.btn_negative).apply {
            text = "以后再说"
            visibility = if (mustUpdate) View.GONE else View.VISIBLE
            setOnClickListener { dismiss() }
        }
        val update = findViewById<TextView>(R.id.btn_positive)
        // The file name carries the version, e.g. versionId 2.1.0 gives cacheDir/update_2.1.0.apk,
        // so different versions do not share a file.
        val apk = File(context.cacheDir, "update_$versionId.apk").path
        // One listener reused: finish runs it once and also sets it as the button's click, so a
        // later tap installs again without downloading.
        val install = View.OnClickListener { InstallUtils.installAPK(ActivityUtils.getActivityByContext(context), apk) }
        update.text = "立即更新"
        update.setOnClickListener {
            InstallUtils.with(context).setApkUrl(downloadUrl)
                .setApkPath(apk)
                .setCallBack(UpdateCallbackAdapter(object : UpdateListener {
                    override fun start() {
                        update.text = "下载中…"
                        // Disabled during the download so a second tap cannot start another one.
                        update.isEnabled = false
                    }

                    override fun finish() {
                        update.text = "下载完成"
                        update.isEnabled = true
                        // From here a tap installs instead of downloading again.
                        update.setOnClickListener(install)
                        ToastUtils.showShort("新版本已下载")
                        install.onClick(update)
                    }

                    override fun error() {
                        // Text restored and button enabled; its click still downloads, so a tap
                        // retries.
                        update.text = "立即更新"
                        update.isEnabled = true
                        ToastUtils.showShort("下载失败，请稍后重试")
                    }
                })).startDownload()
        }
    }
}
