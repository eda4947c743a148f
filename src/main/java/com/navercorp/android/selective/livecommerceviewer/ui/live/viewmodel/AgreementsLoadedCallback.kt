/*
 * Receives the loaded agreement results and hands them, with the captured viewer id, to the view
 * model's agreement helper for acceptance handling.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementResult

internal class AgreementsLoadedCallback(
    private val model: ShoppingLiveViewerLivePromotionViewModel,
    private val viewerId: String
) : (List<ShoppingLiveViewerAgreementResult>) -> Unit {

    override fun invoke(
        agreements: List<ShoppingLiveViewerAgreementResult>
    ) {
        // The list is passed on unchanged; an empty list is forwarded as is.
        model.agreementHelper.onAgreementIsAccepted(viewerId, agreements)
    }
}
