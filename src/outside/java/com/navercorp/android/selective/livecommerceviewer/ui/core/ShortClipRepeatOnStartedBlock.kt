/*
 * Starts one child coroutine for each view model that is present. Each coroutine collects one flow
 * into the viewer: video resolution, product tabs, coupon tabs or toast messages. A null view
 * model is skipped, so its collector never runs.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectShortClipFlows(view: ShoppingLiveViewerFullTypeView) {
    view.playerViewModel?.let { viewModel ->
        val resolutionFlow = viewModel.videoResolutionFlow()
        // Each flow is fetched before launch. Separate launches keep one suspended collector from
        // blocking the others.
        launch {
            collectVideoResolutions(resolutionFlow, view)
        }
    }

    view.shortClipProductViewModel?.let { viewModel ->
        val tabFlow = viewModel.modalPagerTabFlow()
        launch {
            collectModalPagerTabs(tabFlow, view)
        }
    }

    view.shortClipCouponViewModel?.let { viewModel ->
        val tabFlow = viewModel.modalPagerTabFlow()
        launch {
            collectCouponModalPagerTabs(tabFlow, view)
        }
    }

    view.shortClipViewModel?.let { viewModel ->
        val toastFlow = viewModel.getToastMessageFlow()
        launch {
            collectShortClipToastMessages(toastFlow, view, viewModel)
        }
    }
}
