/*
 * Success callback for the agreement-status request; it passes the received agreement list,
 * together with the stored key, to the agreement helper's acceptance handler.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementResult

internal class RequestAgreementReceived(
    private val viewModel: ShoppingLiveViewerLiveHeadsUpViewModel,
    private val key: String,
) : (List<ShoppingLiveViewerAgreementResult>) -> Unit {
    override fun invoke(result: List<ShoppingLiveViewerAgreementResult>) {
        viewModel.agreementHelper.onAgreementIsAccepted(key, result)
    }
}
