/*
 * Callbacks from ShoppingLiveViewerPipManager; empty defaults let listeners override only what
 * they need.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.pip

interface ShoppingLiveViewerPipListener {
    fun onPipModeChanged(isInPipMode: Boolean) {}
    fun onPipSuccess() {}
    fun onPipPermissionRequired(checkPermission: () -> Unit) {}
    fun onPipRefreshClicked() {}
}
