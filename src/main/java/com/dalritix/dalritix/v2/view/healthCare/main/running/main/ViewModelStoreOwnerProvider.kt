/*
 * Forwards each call to the wrapped producer, re-invoking it every time without caching the owner.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner{
    final override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
