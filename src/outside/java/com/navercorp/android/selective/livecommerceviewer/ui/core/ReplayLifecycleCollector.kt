/*
 * While the owner is STARTED, launches a child coroutine for each available replay stream:
 * non-null BGM data goes to the PiP manager, and overlay-dismiss, product tab and coupon tab
 * events go to their collectors. Leaving STARTED cancels all of them, and the next start
 * relaunches them.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal suspend fun LifecycleOwner.collectReplayOnStarted(
    view: ShoppingLiveViewerFullTypeView,
) {
    // A null view model or flow skips that stream, so nothing is launched for it.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Forward the player's latest value to the PiP manager
        view.playerViewModel?.bgmDataFlow()?.let { flow ->
            launch {
                // Nulls are dropped, so the PiP manager only receives actual BGM data.
                flow.filterNotNull().collectLatest { bgmData ->
                    view.pipManager?.updateBgmData(bgmData)
                }
            }
        }

        view.replayRollingBannerViewModel?.dismissOverlaysEvent()?.let { flow ->
            launch {
                flow.collectReplayDismissOverlays(view)
            }
        }

        view.replayProductViewModel?.modalPagerTabEvent()?.let { flow ->
            launch {
                flow.collectReplayProductTabs(view)
            }
        }

        view.replayCouponViewModel?.modalPagerTabEvent()?.let { flow ->
            launch {
                flow.collectReplayCouponTabs(view)
            }
        }
    }
}
