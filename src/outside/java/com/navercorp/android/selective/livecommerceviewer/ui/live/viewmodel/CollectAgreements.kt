/*
 * Suspends while collecting a flow of agreement lists, sending each list to the view model's
 * onAgreementsCollected.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend fun Flow<List<ShoppingLiveViewerAgreementResult>>.collectAgreements(
    viewModel: ShoppingLiveViewerLiveViewModel
) {
    // collectLatest cancels a handler call that is still running when a newer list arrives.
    collectLatest(viewModel::onAgreementsCollected)
}
