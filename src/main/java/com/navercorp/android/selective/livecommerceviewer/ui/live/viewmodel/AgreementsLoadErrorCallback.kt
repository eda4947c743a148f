/*
 * Passes an error from the agreement load to the agreement helper's cancelled handler, keyed by
 * the viewer id captured at construction.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class AgreementsLoadErrorCallback(
    private val model: ShoppingLiveViewerLivePromotionViewModel,
    private val viewerId: String
) : (RetrofitError) -> Unit {

    override fun invoke(
        error: RetrofitError
    ) {
        // Shares its target helper with the failed callback but reaches the cancelled handler
        // instead.
        model.agreementHelper.onAgreementIsAcceptedCancelled(viewerId, error)
    }
}
