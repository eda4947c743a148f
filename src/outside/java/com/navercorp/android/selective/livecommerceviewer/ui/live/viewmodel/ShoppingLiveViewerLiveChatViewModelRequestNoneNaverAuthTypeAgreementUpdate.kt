/*
 * Suspends while liveRepository updates the given agreement ids; nothing is caught, so errors
 * reach the caller.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

internal suspend fun ShoppingLiveViewerLiveChatViewModel.requestNoneNaverAuthTypeAgreementUpdate(
    agreementIds: Array<String>,
) {
    liveRepository.updateNoneNaverAuthTypeAgreements(agreementIds)
}
