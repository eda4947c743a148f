/*
 * Calls the producer on each invocation and casts the result, which throws ClassCastException if
 * it is not a ViewModelStoreOwner.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProvider(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
