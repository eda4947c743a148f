/*
 * Dependencies a product view-model helper needs from its host: a coroutine scope, a log tag,
 * product count and cart/mode flags, web-view opening and product refreshing.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager

import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo

import kotlinx.coroutines.CoroutineScope

interface IShoppingLiveViewerModalPagerProductViewModelHelper {
    val coroutineScope: CoroutineScope

    val logTag: String

    val totalProductCount: Int

    val isCartBlocked: Boolean

    val isSingleProductMode: Boolean

    fun openWebView(value: ShoppingLiveViewerModalWebViewRequestInfo)

    fun refreshProducts()
}
