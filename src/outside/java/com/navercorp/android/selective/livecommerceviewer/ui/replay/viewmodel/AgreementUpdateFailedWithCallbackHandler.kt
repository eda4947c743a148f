/*
 * Reports a failed agreement update to the agreement helper together with a follow-up action,
 * unlike the cancellation handler, which passes no action.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

private class AgreementUpdateFailedWithCallbackHandler(
    private val model: ShoppingLiveViewerReplayViewModel,
    private val agreementKey: String,
    private val agreementKeys: Array<out String>,
    private val onComplete: () -> Unit,
) : (RetrofitError) -> Unit {
    override fun invoke(error: RetrofitError) {
        // onComplete travels as actionAfterAgreement, so whether the caller's next step runs after
        // the error is left to the helper.
        model.getAgreementHelper().onNoneNaverAuthAgreementUpdateFailed(
            tag = agreementKey,
            types = agreementKeys,
            actionAfterAgreement = onComplete,
            error = error,
        )
    }
}
