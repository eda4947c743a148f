/*
 * Carries the total viewer count from the socket; the count stays nullable.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.socket

/**
 * The 0 default applies only when the argument is left out of the constructor.
 */
data class ShoppingLiveViewerResult(
    val viewerTotalCount: Long? = 0,
)
