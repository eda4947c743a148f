/*
 * Hands out the ViewModelStore of a lazily resolved owner, so the owner is not resolved until the
 * store is first requested.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productlist

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
