/*
 * Callback that, on a Retrofit error, tells the view model's agreement helper that the acceptance
 * check for its key was cancelled.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

private class AgreementsErrorCallback(
    private val viewModel: ShoppingLiveViewerLiveViewModel,
    private val key: String
) : (RetrofitError) -> Unit {

    override fun invoke(error: RetrofitError) {
        viewModel.getAgreementHelper().onAgreementIsAcceptedCancelled(key, error)
    }
}
