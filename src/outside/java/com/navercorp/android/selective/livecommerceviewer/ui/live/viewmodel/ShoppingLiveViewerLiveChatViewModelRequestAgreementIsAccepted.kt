/*
 * Fetches agreement results by suspending on liveRepository.getAgreements and returns its list
 * unchanged, so any thrown error reaches the caller.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementResult

internal suspend fun ShoppingLiveViewerLiveChatViewModel.requestAgreementIsAccepted(): List<ShoppingLiveViewerAgreementResult> {
    return liveRepository.getAgreements()
}
