/*
 * Collects a nullable boolean flow and feeds each non-null value to an
 * `AgreementAcceptedCollector` bound to the same view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class AcceptedAgreementCollectLatest(
    private val flow: Flow<Boolean?>,
    private val model: ShoppingLiveViewerLivePromotionViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Null values are dropped first; `collectLatest` cancels a still-running collector call
        // when a newer value arrives, and `invoke` suspends until the flow completes.
        flow.filterNotNull().collectLatest(AgreementAcceptedCollector(model))
    }
}
