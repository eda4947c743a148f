/*
 * Bundles the view model, a tag key and the agreement type keys so that a failed agreement update
 * can be reported to the agreement helper as a cancellation.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

private class AgreementUpdateFailedHandler(
    private val model: ShoppingLiveViewerReplayViewModel,
    private val agreementKey: String,
    private val agreementKeys: Array<out String>,
) : (RetrofitError) -> Unit {
    override fun invoke(error: RetrofitError) {
        model.getAgreementHelper().onNoneNaverAuthAgreementUpdateCancelled(
            tag = agreementKey,
            types = agreementKeys,
            error = error,
        )
    }
}
