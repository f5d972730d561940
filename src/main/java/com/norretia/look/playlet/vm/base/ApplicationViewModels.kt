/*
 * Hands out view models kept in the CkMyApplication store, so every activity and fragment that
 * asks for the same class gets the same instance for the whole process.
 */
package com.norretia.look.playlet.vm.base

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norretia.look.playlet.app.CkMyApplication
import org.koin.core.context.GlobalContext

/** The view model that the whole process shares: kept in the application's store, built by Koin. */
inline fun <reified VM : ViewModel> ComponentActivity.applicationViewModels(): Lazy<VM> = lazy { applicationViewModel(VM::class.java) }

inline fun <reified VM : ViewModel> Fragment.applicationViewModels(): Lazy<VM> = lazy { applicationViewModel(VM::class.java) }

fun <VM : ViewModel> applicationViewModel(type: Class<VM>): VM =
    ViewModelProvider(CkMyApplication.CONTEXT as CkMyApplication, object : ViewModelProvider.Factory {
        // create runs only when the store has no instance of the class yet; it then takes one from
        // Koin's global container, so the class has to be declared there.
        override fun <T : ViewModel> create(modelClass: Class<T>): T = GlobalContext.get().get(modelClass.kotlin)
    }).get(type)
