/*
 * Error callback for the agreement-status request; it sends the stored key and the error to the
 * agreement helper's cancellation handler.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class RequestAgreementError(
    private val viewModel: ShoppingLiveViewerLiveHeadsUpViewModel,
    private val key: String,
) : (RetrofitError) -> Unit {
    override fun invoke(error: RetrofitError) {
        viewModel.agreementHelper.onAgreementIsAcceptedCancelled(key, error)
    }
}
