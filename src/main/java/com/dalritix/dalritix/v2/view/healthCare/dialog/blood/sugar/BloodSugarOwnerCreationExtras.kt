package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns [extrasProducer]'s extras when provided, otherwise the owner's default extras (or empty
 * if the owner does not implement [androidx.lifecycle.HasDefaultViewModelProviderFactory]).
 */
class BloodSugarOwnerCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * The fallback runs only when extrasProducer is null; its result is used even if empty.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: run {
            // The lazy owner is resolved only on this path, so a supplied producer never forces
            // its initialization.
            val owner = ownerDelegate.value
            when (owner) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
        }
}
