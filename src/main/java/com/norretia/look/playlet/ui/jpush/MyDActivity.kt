/*
 * Subclasses JPush's DActivity, with onCreate and onNewIntent only calling through to the parent.
 */
package com.norretia.look.playlet.ui.jpush

import android.content.Intent
import android.os.Bundle
import cn.jpush.android.service.DActivity

class MyDActivity : DActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

}
