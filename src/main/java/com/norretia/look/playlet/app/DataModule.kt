/*
 * Koin wiring for the data layer: one shared remote data source built over the Retrofit API,
 * single repositories over it, and view models whose constructor argument is resolved by type
 * through get().
 */
package com.norretia.look.playlet.app

import com.norretia.look.playlet.repository.MainRepository
import com.norretia.look.playlet.repository.WmSplashRepository
import com.norretia.look.playlet.repository.datasource.WmApi
import com.norretia.look.playlet.repository.datasource.WmRemoteDataSource
import com.norretia.look.playlet.vm.MakeMoneyViewModel
import com.norretia.look.playlet.vm.MineViewModel
import com.norretia.look.playlet.vm.SplashViewModel
import com.norretia.look.playlet.vm.WithDrawListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The data layer: the backend's data source, the repositories and their view models. */
val dataModule = module {
    // single gives one WmRemoteDataSource, and with it one WmApi and OkHttp client, for the whole
    // process; both repositories receive this same instance.
    single { WmRemoteDataSource(WmApi.create()) }
    single { MainRepository(get()) }
    single { WmSplashRepository(get()) }
    // viewModel makes a new instance for each owning screen.
    viewModel { SplashViewModel(get()) }
    viewModel { MakeMoneyViewModel(get()) }
    viewModel { MineViewModel(get()) }
    viewModel { WithDrawListViewModel(get()) }
}
