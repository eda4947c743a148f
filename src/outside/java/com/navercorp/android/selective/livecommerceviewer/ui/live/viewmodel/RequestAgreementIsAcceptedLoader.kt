/*
 * Suspending loader that fetches the agreement results from the view model's repository.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementResult

internal class RequestAgreementIsAcceptedLoader(
    private val model: ShoppingLiveViewerLivePromotionViewModel
) {

    suspend operator fun invoke(): List<ShoppingLiveViewerAgreementResult> {
        // The repository's list is returned as is, with no filtering or mapping here.
        return with(model) { repository.loadAgreements() }
    }
}
