/*
 * Suspending extension that returns the agreement acceptance results loaded by the view model's
 * repository; any exception it throws reaches the caller.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementResult

suspend fun ShoppingLiveViewerLiveViewModel.requestAgreementIsAccepted(): List<ShoppingLiveViewerAgreementResult> =
    liveRepository.loadAgreementIsAccepted()
