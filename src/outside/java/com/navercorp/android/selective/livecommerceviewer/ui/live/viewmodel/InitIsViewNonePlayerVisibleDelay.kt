package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.delay

/**
 * skipDelay 가 아니면 300ms 기다린 뒤 플레이어 비노출 여부를 반영한다.
 */
internal class InitIsViewNonePlayerVisibleDelay(
    private val skipDelay: Boolean,
    private val model: ShoppingLiveViewerLiveViewModel,
) {
    suspend operator fun invoke() {
        if (!skipDelay) {
            // The 300 ms wait is skipped when skipDelay is set. The flag is applied either way.
            delay(300L)
        }
        model.setSheetFlagOf(model.isNonePlayerVisibleOf)
    }
}
