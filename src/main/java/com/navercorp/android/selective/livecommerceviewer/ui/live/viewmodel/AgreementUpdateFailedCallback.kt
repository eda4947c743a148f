/*
 * Wraps a `(RetrofitError) -> Unit` handler that reports an agreement update error to the view
 * model's agreement helper as a cancellation.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class AgreementUpdateFailedCallback(
    private val model: ShoppingLiveViewerLivePromotionViewModel,
    private val viewerId: String,
    private val agreements: Array<out String>
) : (RetrofitError) -> Unit {

    override fun invoke(
        error: RetrofitError
    ) {
        // Unlike the update-failed callback, no completion action is captured, so the helper's
        // cancel path gets only the viewer id, agreements and error.
        model.agreementHelper.onNoneNaverAuthAgreementUpdateCancelled(viewerId, agreements, error)
    }
}
