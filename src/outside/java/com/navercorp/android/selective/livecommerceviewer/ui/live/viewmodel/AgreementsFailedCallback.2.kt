/*
 * Callback that forwards a Retrofit error to the agreement helper's failure handler, along with
 * the key it was built with.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

private class AgreementsFailedCallback(
    private val viewModel: ShoppingLiveViewerLiveViewModel,
    private val key: String
) : (RetrofitError) -> Unit {

    override fun invoke(error: RetrofitError) {
        viewModel.agreementHelper.onAgreementsFailed(key, error)
    }
}
