/*
 * Success callback for an agreement update; invoking it hands the stored key, codes and completion
 * callback to the view model's agreement helper.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

internal class AgreementUpdateCompleted(
    private val viewModel: ShoppingLiveViewerLiveHeadsUpViewModel,
    private val key: String,
    private val agreementCodes: Array<String>,
    private val onComplete: () -> Unit,
) : (Unit) -> Unit {
    override fun invoke(result: Unit) {
        viewModel.agreementHelper.onNoneNaverAuthAgreementUpdated(key, agreementCodes, onComplete)
    }
}
