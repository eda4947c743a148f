/*
 * Carries nullable keyword rankings plus a nullable update-time string; either may be absent.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.search

data class ShoppingLiveViewerKeywordRankingListResult(
    val keywordRankings: List<ShoppingLiveViewerKeywordRankingResult>?,
    val updatedAt: String?
)
