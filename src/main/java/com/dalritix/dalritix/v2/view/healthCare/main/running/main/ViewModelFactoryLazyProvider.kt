/*
 * Picks a view model factory: the lazily resolved owner's default factory when it offers one,
 * otherwise the fragment's own default factory.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelFactoryLazyProvider(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory{
    /**
     * Reading ownerDelegate.value resolves the owner on first use; later calls reuse it.
     */
    final override fun invoke(): ViewModelProvider.Factory= ownerDelegate.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
