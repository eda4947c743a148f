package com.navercorp.android.selective.livecommerceviewer.livesolution

/**
 * Every method has an empty default body, so implementers override only the events they care
 * about.
 */
interface ShoppingLiveStatusListener {
    /**
     * Called when viewer starting.
     */
    fun onViewerStarted(broadcastId: Long, viewerType: String) {}

    /**
     * Called when viewer finished.
     */
    fun onViewerFinished(broadcastId: Long, viewerType: String, status: String?) {}

    /**
     * Called when broadcast changed.
     */
    fun onBroadcastChanged(
        previousBroadcastId: Long,
        previousViewerType: String,
        currentBroadcastId: Long,
        currentViewerType: String
    ) {
    }
}
