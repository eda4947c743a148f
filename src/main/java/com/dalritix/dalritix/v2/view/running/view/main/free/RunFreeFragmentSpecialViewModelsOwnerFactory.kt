/*
 * Chooses the view model factory: the lazy owner's default factory if it provides one, otherwise
 * the fragment's own default factory.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class RunFreeFragmentSpecialViewModelsOwnerFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
):
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading ownerDelegate.value initializes the lazy owner on first access, so its producer
        // may run during this call.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }

}
