/*
 * Resolves CreationExtras for a lazily chosen owner: the caller's producer wins, then the owner's
 * default extras, then CreationExtras.Empty.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class ViewModelCreationExtrasLazyProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras{
    final override fun invoke(): CreationExtras {
        val extras: CreationExtras
        // The lazy owner is forced only when no producer was given; an owner that is not
        // HasDefaultViewModelProviderFactory yields empty extras.
        extras = extrasProducer?.invoke() ?: ownerDelegate.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        return extras
    }
}
