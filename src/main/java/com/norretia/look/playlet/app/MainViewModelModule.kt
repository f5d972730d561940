package com.norretia.look.playlet.app

import androidx.lifecycle.SavedStateHandle
import com.norretia.look.playlet.vm.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** MainViewModel, beside dataModule; its SavedStateHandle starts empty. */
val mainViewModelModule = module {
    viewModel { MainViewModel(get(), SavedStateHandle()) }
}
