/*
 * Returns the ViewModelStore of the lazily resolved owner, forcing that owner's resolution on the
 * first call.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelStoreLazyProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore{
    final override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
