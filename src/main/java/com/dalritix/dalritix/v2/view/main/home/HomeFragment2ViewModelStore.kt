/*
 * Returns the ViewModelStore of the lazily resolved owner, forcing the Lazy on the first call.
 */
package com.dalritix.dalritix.v2.view.main.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class HomeFragment2ViewModelStore(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
