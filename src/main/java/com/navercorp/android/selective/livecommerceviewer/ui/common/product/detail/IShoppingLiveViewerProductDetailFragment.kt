/*
 * Product detail screen contract: open a link URL, react to delivery info updates or clearing.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

interface IShoppingLiveViewerProductDetailFragment {
    fun openLinkUrl(linkUrl: String)

    fun onDeliveryInfoUpdated()

    fun onDeliveryInfoCleared()
}
