/*
 * Runs the short-clip collectors only while the lifecycle is at least STARTED. repeatOnLifecycle
 * cancels them on stop and starts them again on each restart.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun repeatShortClipCollectors(
    lifecycleOwner: LifecycleOwner,
    view: ShoppingLiveViewerFullTypeView
) {
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectShortClipFlows(view)
    }
}
