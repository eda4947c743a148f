/*
 * Wires each of the view model's seven flows to a controller handler. repeatOnLifecycle cancels
 * these collectors when the owner drops below STARTED, relaunches them when it returns, and keeps
 * the caller suspended until the lifecycle is destroyed.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// Collects the view model's flows while the owner is at least STARTED, each in its own coroutine.
internal suspend fun collectRollingBannerFlows(
    owner: LifecycleOwner,
    controller: ShoppingLiveViewerRollingBannerViewController
) = owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // Read again on every restart of the block, so each STARTED period uses the controller's
    // current view model.
    val model = controller.viewModel
    launch { model.bannerSelectFlow.collectBannerSelect(controller) }
    launch { model.foldedState.collectFoldedState(controller) }
    launch { model.slideEventFlow.collectSlideEvent(controller) }
    launch { model.unfoldEventFlow.collectUnfoldEvent(controller) }
    launch {
        // Because of collectLatest, a new click cancels handling of the previous one if that
        // handling is still suspended.
        model.clickEventFlow.collectLatest {
            controller.onClickEvent()
        }
    }
    launch { model.foldEventFlow.collectFoldEvent(controller) }
    launch { model.scrollEventFlow.collectScrollEvent(controller) }
}
