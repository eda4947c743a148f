/*
 * Fetches the agreement list through the view model's repository; any failure from that call
 * propagates to the caller, since nothing here catches it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementResult

private suspend fun requestAgreementIsAccepted(model: ShoppingLiveViewerReplayViewModel): List<ShoppingLiveViewerAgreementResult> {
    return model.getRepository().fetchAgreements()
}
