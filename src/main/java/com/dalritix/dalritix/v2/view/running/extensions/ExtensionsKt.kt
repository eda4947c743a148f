/*
 * Supplies lazy ViewModel delegates for BaseService and BaseProcess. Each wraps a ViewModelLazy
 * around the receiver's store: a service uses its own viewModelStore, and a process uses the store
 * held by processViewModelStore. If no factory is passed, NewInstanceFactory is used, so the
 * ViewModel needs a no-argument constructor.
 */
package com.dalritix.dalritix.v2.view.running.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.dalritix.dalritix.v2.view.running.base.BaseProcess
import com.dalritix.dalritix.v2.view.running.base.BaseService

inline fun <reified VM : ViewModel> BaseService.viewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> {
    // ViewModelLazy creates or fetches the model only on the first read of value, so the store
    // must be ready by then.
    return ViewModelLazy(
        viewModelClass = VM::class,
        storeProducer = { viewModelStore },
        factoryProducer = factoryProducer ?: { ViewModelProvider.NewInstanceFactory() }
    )
}

inline fun <reified VM : ViewModel> BaseProcess.viewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> {
    return ViewModelLazy(
        viewModelClass = VM::class,
        storeProducer = { processViewModelStore.viewModelStore },
        factoryProducer = factoryProducer ?: { ViewModelProvider.NewInstanceFactory() }
    )
}
