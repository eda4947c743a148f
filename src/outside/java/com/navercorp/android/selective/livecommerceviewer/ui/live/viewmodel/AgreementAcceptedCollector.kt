/*
 * Reacts to each boolean by triggering the agreement acceptance request for the current viewer.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

internal class AgreementAcceptedCollector(
    private val model: ShoppingLiveViewerLivePromotionViewModel
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(
        value: Boolean
    ) {
        if (value) {
            // A `false` value does nothing; the viewer id is read from the live info at call time.
            model.requestAgreementIsAccepted(model.getLiveInfo().viewerId)
        }
    }
}
