/*
 * Resolves the view model store from the shared lazy owner.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Forwards to the wrapped lazy [ViewModelStoreOwner]'s store. */
class BloodSugarOwnerViewModelStore(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    /**
     * The first call forces the lazy, so the owner is resolved here if nothing resolved it
     * earlier.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
