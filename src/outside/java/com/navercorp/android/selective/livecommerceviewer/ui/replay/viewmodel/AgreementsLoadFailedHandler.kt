/*
 * Routes a failed agreement load to the same helper callback the acceptance failure handler uses,
 * so both failures reach the helper identically.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

private class AgreementsLoadFailedHandler(
    private val model: ShoppingLiveViewerReplayViewModel,
    private val agreementKey: String,
) : (RetrofitError) -> Unit {
    override fun invoke(error: RetrofitError) {
        model.getAgreementHelper().onAgreementIsAcceptedFailed(agreementKey, error)
    }
}
