/*
 * Suspending call that sends the given agreement codes to the repository; any exception passes to
 * the caller uncaught.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository

/**
 * 약관 동의 갱신을 요청합니다.
 */
internal suspend fun requestNoneNaverAuthTypeAgreementUpdate(
    repository: ShoppingLiveViewerLiveRepository,
    agreementCodes: Array<String>,
) {
    repository.updateAgreements(agreementCodes)
}
