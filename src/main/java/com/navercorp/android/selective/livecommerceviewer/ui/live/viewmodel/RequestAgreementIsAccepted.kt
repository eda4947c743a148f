/*
 * Suspending call that asks the repository for the list of agreement results; nothing here catches
 * errors, so any exception reaches the caller's coroutine.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository

/**
 * 약관 동의 여부를 조회합니다.
 */
internal suspend fun requestAgreementIsAccepted(
    repository: ShoppingLiveViewerLiveRepository,
): List<ShoppingLiveViewerAgreementResult> {
    return repository.loadAgreementIsAccepted()
}
