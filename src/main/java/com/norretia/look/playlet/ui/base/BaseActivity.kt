/*
 * Sets up every screen in one fixed order inside onCreate: the content view from setLayoutId, then
 * the beforeInitView hook, then initView and initData.
 */
package com.norretia.look.playlet.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** A screen: its layout, then its views, then its data. */
abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        beforeInitView()
        initView(savedInstanceState)
        initData()
    }

    internal open fun beforeInitView() {}

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()
}
