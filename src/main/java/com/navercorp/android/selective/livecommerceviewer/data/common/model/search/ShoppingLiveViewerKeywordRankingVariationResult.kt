/*
 * Lists ranking movement as up, down or neutral, with each constant fixed to the drawable resource
 * id used for its icon.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.search

import com.navercorp.android.selective.livecommerceviewer.R

enum class ShoppingLiveViewerKeywordRankingVariationResult(
    val iconResId: Int
) {
    UP(R.drawable.ic_shopping_live_viewer_search_standby_keyword_ranking_up),
    DOWN(R.drawable.ic_shopping_live_viewer_search_standby_keyword_ranking_down),
    NEUTRAL(R.drawable.ic_shopping_live_viewer_search_standby_keyword_ranking_neutral)
}
