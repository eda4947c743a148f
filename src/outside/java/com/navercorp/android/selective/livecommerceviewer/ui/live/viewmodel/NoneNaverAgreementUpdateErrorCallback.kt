/*
 * Error callback for the non-Naver auth agreement update; it passes the key, the agreement ids,
 * the completion action and the Retrofit error to the agreement helper's update-failed handler.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

private class NoneNaverAgreementUpdateErrorCallback(
    private val viewModel: ShoppingLiveViewerLiveViewModel,
    private val key: String,
    private val agreementIds: Array<String>,
    private val onComplete: () -> Unit
) : (RetrofitError) -> Unit {

    override fun invoke(error: RetrofitError) {
        // onComplete is handed over even on failure; whether it runs is decided by the helper.
        viewModel.getAgreementHelper().onNoneNaverAuthAgreementUpdateFailed(
            tag = key,
            types = agreementIds,
            actionAfterAgreement = onComplete,
            error = error
        )
    }
}
