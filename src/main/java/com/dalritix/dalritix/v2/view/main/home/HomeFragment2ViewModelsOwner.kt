/*
 * Casts the producer's result to ViewModelStoreOwner; null throws NullPointerException and a
 * non-owner throws ClassCastException.
 */
package com.dalritix.dalritix.v2.view.main.home

import androidx.lifecycle.ViewModelStoreOwner

internal class HomeFragment2ViewModelsOwner(
    private val ownerProducer: Function0<Any?>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
