/*
 * Adapts a failed agreement update into a plain function of the error, so it can be passed
 * wherever a `(RetrofitError) -> Unit` handler is expected.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class AgreementUpdateErrorCallback(
    private val model: ShoppingLiveViewerLivePromotionViewModel,
    private val viewerId: String,
    private val agreements: Array<out String>,
    private val onComplete: () -> Unit
) : (RetrofitError) -> Unit {

    override fun invoke(
        error: RetrofitError
    ) {
        // Forwards the captured viewer id, agreements and completion action together with the
        // error to the helper's update-failed handler.
        model.agreementHelper.onNoneNaverAuthAgreementUpdateFailed(viewerId, agreements, onComplete, error)
    }
}
