/*
 * Suspends while the repository updates the non-Naver auth type for the given agreement ids.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

suspend fun ShoppingLiveViewerLiveViewModel.requestNoneNaverAuthTypeAgreementUpdate(
    agreementIds: Array<String>
) {
    liveRepository.updateNoneNaverAuthType(agreementIds)
}
