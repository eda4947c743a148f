/*
 * Pairs a nullable keyword with its nullable ranking variation value.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.search

data class ShoppingLiveViewerKeywordRankingResult(
    val keyword: String?,
    val variation: ShoppingLiveViewerKeywordRankingVariationResult?
)
