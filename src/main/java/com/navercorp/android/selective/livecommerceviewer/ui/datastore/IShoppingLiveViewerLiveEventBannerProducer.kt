/*
 * Adds event banner setters to the live data store. Visibility also accepts null.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

interface IShoppingLiveViewerLiveEventBannerProducer : IShoppingLiveViewerLiveDataStore {
    fun setEventBannerVisible(value: Boolean?)
    fun setEventBannerEnabled(value: Boolean)
}
