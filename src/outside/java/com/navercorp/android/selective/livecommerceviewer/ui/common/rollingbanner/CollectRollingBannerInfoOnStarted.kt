/*
 * Collects the view model's rolling banner info while the owner is at least STARTED and passes
 * each value to the controller.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private suspend fun collectRollingBannerInfoOnStarted(
    owner: LifecycleOwner,
    controller: ShoppingLiveViewerRollingBannerViewController
) {
    // The block is cancelled when the lifecycle drops below STARTED and rerun on the next start.
    owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            // collectLatest cancels the previous block if it is still suspended when a newer value
            // arrives.
            controller.viewModel.getRollingBannerInfo().collectLatest {
                controller.applyRollingBannerInfo(it)
            }
        }
    }
}
