/*
 * Success callback for an agreement update: the Unit result carries nothing, so invoke ignores it
 * and forwards only the stored key, ids and onUpdated callback to agreementHelper.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

internal class ShoppingLiveViewerLiveChatViewModelAgreementUpdatedListener(
    private val viewModel: ShoppingLiveViewerLiveChatViewModel,
    private val requestKey: String,
    private val agreementIds: Array<String>,
    private val onUpdated: () -> Unit,
) : (Unit) -> Unit {
    override fun invoke(result: Unit) {
        viewModel.agreementHelper.onNoneNaverAuthAgreementUpdated(requestKey, agreementIds, onUpdated)
    }
}
