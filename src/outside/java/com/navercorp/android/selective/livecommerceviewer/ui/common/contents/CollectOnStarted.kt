/*
 * Wires the view model's flows to the controller's adapters and views while the owner is started.
 * repeatOnLifecycle runs the block on reaching STARTED, cancels every child collector when the
 * state falls below it, and relaunches them on the next start; the call only returns once the
 * lifecycle is destroyed. Each flow gets its own coroutine, so one busy collector cannot hold up
 * the rest.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrInvisible
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.submitLists
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Collects the view model's non-null values into the views while [owner] is at least started.
 */
internal suspend fun ShoppingLiveViewerContentsViewController.collectOnStarted(owner: LifecycleOwner) = owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // Inside run the flows resolve against the view model, while adapters, views and helpers still
    // resolve against the controller.
    contentsViewModel.run {
        // collectLatest drops an unfinished handler once a newer value arrives, so only the newest
        // lists reach the adapters.
        launch { recommendLiveLabels.filterNotNull().collectLatest { recommendLiveLabelAdapters.submitLists(it) } }
        launch { clipItems.filterNotNull().collectLatest { clipAdapters.submitLists(it) } }
        launch { shortClipItems.filterNotNull().collectLatest { shortClipAdapters.submitLists(it) } }
        launch { productItems.filterNotNull().collectLatest { productAdapters.submitLists(it) } }
        launch { clipNewItems.filterNotNull().collectLatest { clipNewAdapters.submitLists(it) } }
        launch { shortClipNewItems.filterNotNull().collectLatest { shortClipNewAdapters.submitLists(it) } }
        launch { productNewItems.filterNotNull().collectLatest { productNewAdapters.submitLists(it) } }
        launch { brandItems.filterNotNull().collectLatest { brandAdapters.submitLists(it) } }
        launch { scrollToTopEvent.filterNotNull().collectLatest { scrollToTop() } }
        launch { loading.filterNotNull().collectLatest { viewLoading.setVisibleOrInvisible(it) } }
        launch { isError.filterNotNull().collectLatest { viewError.setVisibleOrInvisible(it) } }
        launch { isEmptyResult.filterNotNull().collectLatest { viewEmpty.setVisibleOrInvisible(it) } }
        launch { components.filterNotNull().collectLatest { updateContents(it) } }
        launch { categories.filterNotNull().collectLatest { categoriesAdapter.submitList(it) } }
        launch { selectedCategoryId.filterNotNull().collectLatest { selectCategory(it) } }
        launch { refreshing.filterNotNull().collectLatest { showRefreshing(it) } }
    }
}
