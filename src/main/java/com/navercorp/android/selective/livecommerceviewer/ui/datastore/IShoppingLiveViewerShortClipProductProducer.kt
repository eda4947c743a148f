/*
 * Declares one setter for product visibility in a short clip store.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

interface IShoppingLiveViewerShortClipProductProducer : IShoppingLiveViewerShortClipDataStore {
    fun setProductVisible(value: Boolean)
}
