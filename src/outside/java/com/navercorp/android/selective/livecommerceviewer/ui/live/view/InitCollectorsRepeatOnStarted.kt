/*
 * Binds the controller's like and live-control view-model flows to its UI-update methods only
 * while the lifecycle owner is at least STARTED. Each flow drops nulls and hands each value to one
 * controller method.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Suspends until the owner's lifecycle is DESTROYED, so the calling coroutine stays suspended that
 * long.
 */
private suspend fun initCollectorsRepeatOnStarted(
    lifecycleOwner: LifecycleOwner,
    controller: ShoppingLiveViewerLiveViewController,
) {
    // Each time the owner reaches STARTED this block runs again, and dropping below STARTED
    // cancels every collector it launched.
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Flows are read once per STARTED cycle, before each collector is launched
        val liveLikeViewModel = controller.liveLikeViewModel
        val likeIncreaseEventsFlow = liveLikeViewModel.likeIncreaseEventsFlow
        // Separate launches let all six flows collect at once; collecting them one after another
        // would stall on the first flow that never completes.
        launch {
            likeIncreaseEventsFlow
                .filterNotNull()
                .collectLatest { count ->
                    controller.likeIncreaseAnimHelper.visualizeLikeIncrease(count)
                }
        }
        // Called anew on every STARTED cycle, not once per owner.
        val defaultLottieTasks = liveLikeViewModel.getDefaultLottieTasks()
        launch {
            defaultLottieTasks
                .filterNotNull()
                .collectLatest { controller.bindLikeLottieTasks(it) }
        }
        val likeLottieTasksFlow = liveLikeViewModel.likeLottieTasksFlow
        launch {
            likeLottieTasksFlow
                .filterNotNull()
                .collectLatest { controller.bindLikeLottieTasksStop(it) }
        }
        val likeLottieVisibleFlow = liveLikeViewModel.likeLottieVisibleFlow
        launch {
            likeLottieVisibleFlow
                .filterNotNull()
                .collectLatest { controller.updateLikeLottieVisibility(it) }
        }
        val liveViewModel = controller.liveViewModel
        val controlVisibleFlow = liveViewModel.controlVisibleFlow
        launch {
            controlVisibleFlow
                .filterNotNull()
                .collectLatest { controller.updateControlVisibility(it) }
        }
        val titleStateFlow = liveViewModel.titleStateFlow
        launch {
            titleStateFlow
                .filterNotNull()
                .collectLatest { controller.updateTitle(it) }
        }
    }
}
