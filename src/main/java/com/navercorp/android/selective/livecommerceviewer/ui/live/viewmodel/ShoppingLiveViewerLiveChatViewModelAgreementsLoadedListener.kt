/*
 * Receives the list of agreement results from the acceptance check and passes it, with the stored
 * request key, to the view model's agreementHelper.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementResult

internal class ShoppingLiveViewerLiveChatViewModelAgreementsLoadedListener(
    private val viewModel: ShoppingLiveViewerLiveChatViewModel,
    private val requestKey: String,
) : (List<ShoppingLiveViewerAgreementResult>) -> Unit {
    /**
     * An empty list is forwarded as is; this listener does no filtering or checking of the
     * results.
     */
    override fun invoke(results: List<ShoppingLiveViewerAgreementResult>) {
        viewModel.agreementHelper.onAgreementIsAccepted(requestKey, results)
    }
}
