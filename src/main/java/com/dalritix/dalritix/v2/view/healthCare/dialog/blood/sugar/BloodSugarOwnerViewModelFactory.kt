/*
 * Chooses the ViewModelProvider.Factory for an owner-scoped view model lookup, reading the owner
 * from a Lazy that it can share with the store and extras producers.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the owner's factory when its owner implements
 * [androidx.lifecycle.HasDefaultViewModelProviderFactory], otherwise the fragment's
 * default factory.
 */
class BloodSugarOwnerViewModelFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value forces the lazy owner, so the owner is resolved when the factory is
        // requested, not when this object is built.
        val owner = ownerDelegate.value
        // Owners without a default factory fall back to the fragment's own default factory.
        return when (owner) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
            else -> fragment.defaultViewModelProviderFactory
        }
    }
}
