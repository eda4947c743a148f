/*
 * Returns the view model store of the lazily resolved owner, which is resolved on the first call
 * and reused after that.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelsStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
