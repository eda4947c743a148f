/*
 * Holds group like and viewer counts, either of which may be null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model

data class ShoppingLiveViewerSocketGroupLiveCountResult(
    val groupLikeCount: Long?,
    val groupViewerCount: Long?
)
