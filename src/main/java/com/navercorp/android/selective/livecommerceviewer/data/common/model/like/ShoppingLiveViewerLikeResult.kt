/*
 * Like result; its id and total count are nullable and default to zero.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.like

data class ShoppingLiveViewerLikeResult(
    val id: Int? = 0,
    val totalLikeCount: Long? = 0L,
)
