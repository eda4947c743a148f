/*
 * Holds the trackers result as the single property of a short-form result.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform

data class ShoppingLiveViewerShortFormPropertyResult(
    val trackers: ShoppingLiveViewerShortFormTrackersResult
)
