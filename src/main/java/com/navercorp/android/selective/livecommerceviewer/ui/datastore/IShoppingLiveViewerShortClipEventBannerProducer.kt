/*
 * Declares event banner setters for a short clip store; visibility accepts null, enabled does not.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

interface IShoppingLiveViewerShortClipEventBannerProducer : IShoppingLiveViewerShortClipDataStore {
    fun setEventBannerVisible(value: Boolean?)
    fun setEventBannerEnabled(value: Boolean)
}
