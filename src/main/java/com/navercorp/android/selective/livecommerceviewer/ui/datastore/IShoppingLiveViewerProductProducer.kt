/*
 * Lets a coroutine push the live's product list into the live data store.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductResult

interface IShoppingLiveViewerProductProducer : IShoppingLiveViewerLiveDataStore {
    suspend fun updateProducts(products: List<ShoppingLiveProductResult>)
}
