package com.norretia.look.playlet.ui.base

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.norretia.look.playlet.R
import com.norretia.look.playlet.ui.CkProgressDialogFragment

/** A screen with its view model: the model comes before the views, its observers after the data request. */
abstract class BaseVMActivity<VM : ViewModel> : BaseActivity() {
    lateinit var mViewModel: VM
    private val progressDialog by lazy { CkProgressDialogFragment.newInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startObserve()
    }

    override fun beforeInitView() {
        mViewModel = initVM()!!
    }

    abstract fun initVM(): VM?

    abstract fun startObserve()

    fun showProgressDialog(@StringRes message: Int = R.string.loading) = progressDialog.show(supportFragmentManager, message)

    fun dismissProgressDialog() = progressDialog.dismiss()
}
