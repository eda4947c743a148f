/*
 * Holds the URLs and reason for one LCS request; only referer may be null.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

internal data class ShoppingLiveViewerRequestLcsInfo(
    val url: String,
    val referer: String?,
    val prevUrl: String,
    val lcsUrl: String,
    val reason: ShoppingLiveViewerRequestLcsReason
)
