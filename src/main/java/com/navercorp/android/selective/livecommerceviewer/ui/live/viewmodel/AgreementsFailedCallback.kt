/*
 * Reports an error from the agreement acceptance request by handing the viewer id and error to the
 * view model's agreement helper.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class AgreementsFailedCallback(
    private val model: ShoppingLiveViewerLivePromotionViewModel,
    private val viewerId: String
) : (RetrofitError) -> Unit {

    override fun invoke(
        error: RetrofitError
    ) {
        // The viewer id is fixed when the callback is built, not read again from the view model.
        model.agreementHelper.onAgreementIsAcceptedFailed(viewerId, error)
    }
}
