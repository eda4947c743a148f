/*
 * Lets a search helper react to view lifecycle events; by default every event is ignored.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

internal interface ShoppingLiveViewerSearchFragmentHelper {
    fun onLifecycleEvent(event: ShoppingLiveViewerLifecycleEvent) = Unit
}
