/*
 * Maps an adapter view type to the network loads its home section needs, in three stage groups,
 * each wrapped in runIfNotCalled keyed by that view type.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.view.main.home.adapter.HomeAdapterConstants

fun HomeViewModel.handleViewTypeDataFetch(
    viewType: Int
) {
    // A view type outside all three stage ranges matches no branch and starts no load.
    when (viewType) {
        in HomeAdapterConstants.API_CALL_STAGE_ONE -> runIfNotCalled(viewType) {
            loadShopItem()
        }

        in HomeAdapterConstants.API_CALL_STAGE_TWO -> runIfNotCalled(viewType) {
            loadBroadcastOnAir()
            getCpqQuizList()
            loadMyStocks()
        }

        in HomeAdapterConstants.API_CALL_STAGE_THREE -> runIfNotCalled(viewType) {
            getCashDealPopularProducts()
            getCommunityBestPosts()
        }
    }
}
