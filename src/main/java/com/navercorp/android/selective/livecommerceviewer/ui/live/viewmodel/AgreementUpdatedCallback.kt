/*
 * Turns a successful agreement update, whose result is `Unit`, into a call to the agreement
 * helper's updated handler.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

internal class AgreementUpdatedCallback(
    private val model: ShoppingLiveViewerLivePromotionViewModel,
    private val viewerId: String,
    private val agreements: Array<out String>,
    private val onComplete: () -> Unit
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        // The `Unit` argument is ignored; only the captured values reach the helper.
        model.agreementHelper.onNoneNaverAuthAgreementUpdated(viewerId, agreements, onComplete)
    }
}
