/*
 * The site string for the viewer's analytics events; live is its only entry.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.ace

internal enum class ShoppingLiveViewerAceSite(val aceSite: String) {
    LIVE("live"),
}
