/*
 * Failure callback for an agreement update; it routes the error to the helper's cancellation
 * handler, passing the key and codes but no completion callback.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class AgreementUpdateFailure(
    private val viewModel: ShoppingLiveViewerLiveHeadsUpViewModel,
    private val key: String,
    private val agreementCodes: Array<String>,
) : (RetrofitError) -> Unit {
    override fun invoke(error: RetrofitError) {
        viewModel.agreementHelper.onNoneNaverAuthAgreementUpdateCancelled(key, agreementCodes, error)
    }
}
