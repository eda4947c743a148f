/*
 * Error callback for an agreement update; it keeps the request's key, codes and completion
 * callback so the helper's failure handler receives them along with the error.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class AgreementUpdateError(
    private val viewModel: ShoppingLiveViewerLiveHeadsUpViewModel,
    private val key: String,
    private val agreementCodes: Array<String>,
    private val onComplete: () -> Unit,
) : (RetrofitError) -> Unit {
    override fun invoke(error: RetrofitError) {
        viewModel.agreementHelper.onNoneNaverAuthAgreementUpdateFailed(key, agreementCodes, onComplete, error)
    }
}
