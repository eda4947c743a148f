/*
 * Picks the data source for the recommend popup. When the constructor's requestInfo reports
 * isLive(), calling it returns the live repository's recommendPopupFlow; otherwise it returns the
 * replay repository's fetchRecommendPopup.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupListResult

import kotlinx.coroutines.flow.Flow

class RecommendPopupFetcher(
    private val requestInfo: ShoppingLiveViewerRequestInfo,
    private val viewModel: ShoppingLiveViewerRecommendPopupViewModel,
    private val liveId: Long,
    private val url: String
) {

    /**
     * The branch reads the requestInfo given to the constructor, not viewModel.getRequestInfo();
     * both calls get the same liveId, url and 2000L argument.
     */
    suspend operator fun invoke(): Flow<ShoppingLiveViewerRecommendPopupListResult> {
        return if (requestInfo.isLive()) {
            viewModel.liveRepository.recommendPopupFlow(
                liveId = liveId,
                url = url,
                2000L,
            )
        } else {
            viewModel.replayRepository.fetchRecommendPopup(
                liveId = liveId,
                url = url,
                2000L,
            )
        }
    }

}
