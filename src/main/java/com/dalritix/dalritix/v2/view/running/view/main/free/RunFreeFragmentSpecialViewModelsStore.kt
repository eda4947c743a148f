/*
 * Exposes the ViewModelStore of a lazily resolved owner, so view models are kept in that owner's
 * store.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class RunFreeFragmentSpecialViewModelsStore (private val ownerDelegate: Lazy<ViewModelStoreOwner>):
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore

}
