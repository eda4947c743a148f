/*
 * A report payload with the user's reason text and reason type, usable as
 * IShoppingLiveViewerReportCreate.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

import com.navercorp.android.selective.livecommerceviewer.data.live.model.IShoppingLiveViewerReportCreate

data class ShoppingLiveViewerShortClipReportCreate(
    val userReason: String,
    val userReasonType: String
) : IShoppingLiveViewerReportCreate
