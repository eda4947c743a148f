/*
 * Delivers a loaded agreement list to the agreement helper under the bound key, the success
 * counterpart of the load failure handler.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementResult

private class AgreementsLoadedHandler(
    private val model: ShoppingLiveViewerReplayViewModel,
    private val agreementKey: String,
) : (List<ShoppingLiveViewerAgreementResult>) -> Unit {
    override fun invoke(agreements: List<ShoppingLiveViewerAgreementResult>) {
        // The list goes through as-is, so an empty list still reaches the helper.
        model.getAgreementHelper().onAgreementIsAccepted(agreementKey, agreements)
    }
}
