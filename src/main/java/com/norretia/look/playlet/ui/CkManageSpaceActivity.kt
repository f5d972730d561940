/*
 * Activity that only gives its layout to BaseActivity; its view and data setup hooks do nothing.
 */
package com.norretia.look.playlet.ui

import android.os.Bundle

import com.norretia.look.playlet.R
import com.norretia.look.playlet.ui.base.BaseActivity

class CkManageSpaceActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_manage_space_wm
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }

}
