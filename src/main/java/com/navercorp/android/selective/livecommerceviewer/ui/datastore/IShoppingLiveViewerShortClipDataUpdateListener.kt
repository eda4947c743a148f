/*
 * Declares a deprecated listener whose short clip and message callbacks have empty default bodies,
 * so implementers override only the updates they need.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult

@Deprecated(message = "flow 사용해주세요", replaceWith = ReplaceWith("flow"))
interface IShoppingLiveViewerShortClipDataUpdateListener : IShoppingLiveViewerDataUpdateListener {
    fun updateShortClip(value: ShoppingLiveViewerShortClipResult, isFirst: Boolean) {}
    fun updateMessage(value: String) {}
}
