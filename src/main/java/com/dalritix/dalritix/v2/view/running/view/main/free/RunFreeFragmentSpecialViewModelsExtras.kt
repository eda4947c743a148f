/*
 * Resolves CreationExtras from three sources in order: the optional producer, then the owner's
 * defaults, and finally an empty set.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class RunFreeFragmentSpecialViewModelsExtras(private val extrasProducer: (() -> CreationExtras)?,  private val ownerDelegate: Lazy<ViewModelStoreOwner>
):
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // When a producer is given, its result wins and the lazy owner is never initialized here;
        // an owner without default-factory support falls through to Empty.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }

}
