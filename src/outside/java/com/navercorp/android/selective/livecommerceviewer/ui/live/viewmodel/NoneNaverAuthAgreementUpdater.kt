/*
 * Suspending action that sends the captured agreements to the view model's repository as an
 * update.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

internal class NoneNaverAuthAgreementUpdater(
    private val model: ShoppingLiveViewerLivePromotionViewModel,
    private val agreements: Array<out String>
) {

    suspend operator fun invoke() {
        // `with(model)` gives access to `repository`; any result of the call is discarded.
        with(model) { repository.updateNoneNaverAuthTypeAgreements(agreements) }
    }
}
