/*
 * Runs observeRecommendPopup for the view each time the owner reaches STARTED, and cancels it when
 * the lifecycle drops below STARTED.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun LifecycleOwner.collectRecommendPopupOnStarted(
    view: ShoppingLiveViewerFullTypeView,
) {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeRecommendPopup(view)
    }
}
