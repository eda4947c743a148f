/*
 * Carries three nullable tracker strings, any of which may be absent.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform

data class ShoppingLiveViewerShortFormTrackersResult(
    val tr: String?,
    val fm: String?,
    val sn: String?,
)
