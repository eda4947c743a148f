/*
 * Success callback for the non-Naver auth agreement update: it passes its key, the agreement ids
 * and onComplete to the agreement helper as the action to run after agreement.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

private class NoneNaverAgreementUpdateCallback(
    private val viewModel: ShoppingLiveViewerLiveViewModel,
    private val key: String,
    private val agreementIds: Array<String>,
    private val onComplete: () -> Unit
) : (Unit) -> Unit {

    override fun invoke(result: Unit) {
        viewModel.getAgreementHelper().onNoneNaverAuthAgreementUpdated(
            tag = key,
            types = agreementIds,
            actionAfterAgreement = onComplete
        )
    }
}
