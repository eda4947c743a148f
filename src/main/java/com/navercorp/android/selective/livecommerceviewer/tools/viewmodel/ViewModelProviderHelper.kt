/*
 * Registers a ready-made ViewModel instance with a ViewModelStoreOwner by giving ViewModelProvider
 * a factory that hands back that same instance.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

object ViewModelProviderHelper {
    val instance: ViewModelProviderHelper
        get() = this

    fun <VM : ViewModel> createViewModel(
        owner: ViewModelStoreOwner,
        viewModel: VM
    ): VM {
        return ViewModelProvider(owner, object : ViewModelProvider.Factory {
            override fun <V : ViewModel> create(modelClass: Class<V>): V {
                return viewModel as V
            }
        })[viewModel.javaClass]
    }

    fun <VM : ViewModel> obtain(viewModelStoreOwner: ViewModelStoreOwner, viewModel: VM): VM =
        createViewModel(viewModelStoreOwner, viewModel)
}
