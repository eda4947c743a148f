/*
 * Adapts a failed agreement-acceptance request into the agreement helper's failure callback,
 * binding the agreement key up front so the handler only needs the error.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

private class AgreementAcceptFailedHandler(
    private val model: ShoppingLiveViewerReplayViewModel,
    private val agreementKey: String,
) : (RetrofitError) -> Unit {
    override fun invoke(error: RetrofitError) {
        model.getAgreementHelper().onAgreementIsAcceptedFailed(agreementKey, error)
    }
}
