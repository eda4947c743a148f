/*
 * Suspends until the lifecycle is destroyed, starting the view's live collectors each time it
 * reaches STARTED and cancelling them when it drops below STARTED.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun LifecycleOwner.collectLiveStatesOnStarted(view: ShoppingLiveViewerFullTypeView) {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launchLiveCollectors(view)
    }
}
