/*
 * Resolves creation extras in three steps: the producer's result if it exists, then the owner's
 * default extras, then empty extras.
 */
package com.dalritix.dalritix.v2.view.main.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class HomeFragment2ViewModelExtras(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    /**
     * An owner that does not implement HasDefaultViewModelProviderFactory yields
     * CreationExtras.Empty instead of failing.
     */
    override fun invoke(): CreationExtras {
        // The owner is only resolved when no extras were produced
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
