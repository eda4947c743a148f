/*
 * Starts one coroutine in the receiver scope for each view model the full-type view exposes at
 * call time. Each coroutine collects that view model's flow, drops null values and forwards the
 * rest to the view, its pip manager or its pager fragment. A view model that is null when this
 * runs gets no collector, and assigning it later does not add one. Because collectLatest is used,
 * a new value cancels the handler still running for the previous one.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import android.view.Gravity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

// Each available view model gets its own collector, which only sees non-null values.
internal fun CoroutineScope.launchLiveCollectors(view: ShoppingLiveViewerFullTypeView) {
    view.playerViewModel?.let { viewModel ->
        launch {
            // pipManager is read at each emission, so the player id update is skipped whenever it
            // is null at that moment.
            viewModel.playerIdFlow()
                .filterNotNull()
                .collectLatest { playerId ->
                    view.pipManager?.updatePlayerId(playerId)
                }
        }
    }

    view.rollingBannerViewModel?.let { viewModel ->
        launch {
            viewModel.overlayDismissEvents()
                .filterNotNull()
                .collectLatest {
                    view.onOverlayDismissed()
                }
        }
    }

    view.liveViewModel?.let { viewModel ->
        launch {
            viewModel.headerVisible
                .filterNotNull()
                .collectLatest {
                    // The header visibility value is ignored, so any non-null emission, true or
                    // false, closes the end drawer.
                    view.pagerFragment?.closeDrawer(Gravity.END)
                }
        }
    }

    view.productViewModel?.let { viewModel ->
        launch {
            viewModel.modalPagerTabEvents()
                .filterNotNull()
                .collectLatest { tab ->
                    view.onModalPagerTabSelected(tab)
                }
        }
    }

    view.couponViewModel?.let { viewModel ->
        launch {
            viewModel.modalPagerTabEvents()
                .filterNotNull()
                .collectLatest { tab ->
                    view.onCouponModalPagerTabSelected(tab)
                }
        }
    }
}
