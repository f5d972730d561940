package com.norretia.look.playlet.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.gyf.immersionbar.ImmersionBar
import com.norretia.look.playlet.ext.setTitleCardMarginTop

/** A tab or part of a screen with its view model: once its view exists, the views, the observers, then the data. */
abstract class BaseVMFragment<VM : ViewModel> : Fragment() {
    lateinit var mViewModel: VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = initVM()
        initView()
        startObserve()
        initData()
    }

    /** Moves a title card below the status bar. */
    fun setTitleCardMarginTop(view: View) = setTitleCardMarginTop(ImmersionBar.getStatusBarHeight(this), view)

    abstract fun setLayoutResId(): Int

    abstract fun initVM(): VM

    abstract fun initView()

    abstract fun initData()

    abstract fun startObserve()
}
