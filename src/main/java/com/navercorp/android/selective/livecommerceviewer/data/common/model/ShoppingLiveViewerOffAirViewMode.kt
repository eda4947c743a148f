/*
 * Pairs a broadcast status with a clicked flag for the off-air view.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

internal data class ShoppingLiveViewerOffAirViewMode(
    val status: ShoppingLiveStatus,
    val clicked: Boolean,
)
