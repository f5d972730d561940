/*
 * Starts WmWebActivity with the address and title passed as the extras "url" and "title". The
 * activity reads them back into its title bar and WebView. showWeb1 first looks the address up in
 * MmkvUtil by key and falls back to an empty string.
 */
package com.norretia.look.playlet.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.norretia.look.playlet.R
import com.norretia.look.playlet.ui.base.BaseActivity
import com.norretia.look.playlet.util.MmkvUtil

/** Opens web pages (agreements, rules) in the app. */
object WmWebHelper {
    fun showWeb(context: Context, url: String, title: String) {
        val intent = Intent(context, WmWebActivity::class.java).putExtra("url", url).putExtra("title", title)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK. When the context is an Activity, the page joins that activity's
        // task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** A page whose address the app keeps under [key]. */
    fun showWeb1(context: Context, key: String, title: String, type: Int) = showWeb(context, MmkvUtil.getString(key) ?: "", title)
}

/** A web page with a title bar. */
class WmWebActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_web_wm

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        findViewById<WebView>(R.id.web_view).apply {
            // A plain WebViewClient keeps links opening inside this WebView instead of handing
            // them to a browser.
            webViewClient = WebViewClient()
            // A missing or empty url loads about:blank. This happens, for example, when showWeb1
            // found no stored address and passed "".
            loadUrl(intent.getStringExtra("url").orEmpty().ifEmpty { "about:blank" })
        }
    }
}
