/*
 * Holds the user's reason text, its seconds value and its reason type for a live report.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model

data class ShoppingLiveViewerLiveReportCreate(
    val userReason: String,
    val userReasonSeconds: Long,
    val userReasonType: String
) : IShoppingLiveViewerReportCreate
