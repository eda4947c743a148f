/*
 * Carries web navigation data (a type, a broadcast id and a link), each of which may be null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLiveViewerWebNavigateInfo(
    val type: String?,
    val broadcastId: Long?,
    val link: String?,
)
