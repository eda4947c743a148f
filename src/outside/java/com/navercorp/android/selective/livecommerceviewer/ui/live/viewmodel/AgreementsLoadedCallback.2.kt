/*
 * Callback that hands a loaded list of agreement results to the agreement helper, under the key
 * given at construction.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementResult

private class AgreementsLoadedCallback(
    private val viewModel: ShoppingLiveViewerLiveViewModel,
    private val key: String
) : (List<ShoppingLiveViewerAgreementResult>) -> Unit {

    override fun invoke(agreements: List<ShoppingLiveViewerAgreementResult>) {
        // An empty list is passed on as is, with no check here.
        viewModel.agreementHelper.updateAgreements(key, agreements)
    }
}
