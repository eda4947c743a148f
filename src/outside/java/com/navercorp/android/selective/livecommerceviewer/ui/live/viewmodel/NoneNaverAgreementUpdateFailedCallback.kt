/*
 * Error callback that reports a Retrofit error to the agreement helper as a cancelled non-Naver
 * auth agreement update; unlike NoneNaverAgreementUpdateErrorCallback, it carries no completion
 * action.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

private class NoneNaverAgreementUpdateFailedCallback(
    private val viewModel: ShoppingLiveViewerLiveViewModel,
    private val key: String,
    private val agreementIds: Array<String>
) : (RetrofitError) -> Unit {

    override fun invoke(error: RetrofitError) {
        viewModel.getAgreementHelper().onNoneNaverAuthAgreementUpdateCancelled(key, agreementIds, error)
    }
}
