/*
 * Contract for product view models: a refresh event stream plus product-list display and
 * back-press handling.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager

import kotlinx.coroutines.flow.SharedFlow

interface IShoppingLiveViewerModalPagerProductViewModel {
    val refreshEvents: SharedFlow<Unit>

    fun isProductEnabled(): Boolean

    fun showProductList()

    fun onBackPressed()
}
