/*
 * Reports a failed agreement update to the view model's agreementHelper, handing over the request
 * key, the agreement ids and the onUpdated callback together with the RetrofitError.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShoppingLiveViewerLiveChatViewModelAgreementUpdateFailedListener(
    private val viewModel: ShoppingLiveViewerLiveChatViewModel,
    private val requestKey: String,
    private val agreementIds: Array<String>,
    private val onUpdated: () -> Unit,
) : (RetrofitError) -> Unit {
    /**
     * onUpdated is passed through untouched, so whether it runs after a failure is decided inside
     * the helper, not here.
     */
    override fun invoke(error: RetrofitError) {
        viewModel.agreementHelper.onNoneNaverAuthAgreementUpdateFailed(requestKey, agreementIds, onUpdated, error)
    }
}
