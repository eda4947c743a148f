/*
 * Routes a RetrofitError from the agreement acceptance check to the view model's agreementHelper
 * as a failure, passing along the request key fixed at construction.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShoppingLiveViewerLiveChatViewModelAgreementFailedListener(
    private val viewModel: ShoppingLiveViewerLiveChatViewModel,
    private val requestKey: String,
) : (RetrofitError) -> Unit {
    override fun invoke(error: RetrofitError) {
        viewModel.agreementHelper.onAgreementIsAcceptedFailed(requestKey, error)
    }
}
