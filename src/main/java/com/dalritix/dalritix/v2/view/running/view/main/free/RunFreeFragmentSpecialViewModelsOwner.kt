/*
 * Wraps an untyped producer and casts its result to ViewModelStoreOwner.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import androidx.lifecycle.ViewModelStoreOwner

class RunFreeFragmentSpecialViewModelsOwner(private val ownerProducer: () -> Any):
    Function0<ViewModelStoreOwner> {
    /**
     * The checked cast throws ClassCastException for any other object.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner

}
