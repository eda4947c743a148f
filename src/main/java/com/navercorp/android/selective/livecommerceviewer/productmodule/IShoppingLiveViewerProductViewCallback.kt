/*
 * Callback for product view events; every method has an empty default, so implementers override
 * only the events they need.
 */
package com.navercorp.android.selective.livecommerceviewer.productmodule

interface IShoppingLiveViewerProductViewCallback {
    fun onViewReady() {}
    fun onUrlClick(url: String) {}
    fun onProductClick(url: String, productKey: String?) {}
    fun onBannerClick(url: String) {}
    fun onMoreClick(url: String) {}
}
