/*
 * Sets the flag mediator's opened state to false on every Unit, suspending until the flow
 * completes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ShoppingLiveViewerShortClipViewModel.collectFlagLatest(flow: Flow<Unit>) {
    flow.collectLatest {
        flagMediator.updateOpenedState(false)
    }
}
