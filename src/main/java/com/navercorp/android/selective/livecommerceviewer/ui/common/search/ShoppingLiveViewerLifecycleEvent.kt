/*
 * The two view lifecycle points passed to the search helpers' onLifecycleEvent.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

enum class ShoppingLiveViewerLifecycleEvent {
    ON_VIEW_CREATED,
    ON_DESTROY_VIEW,
}
