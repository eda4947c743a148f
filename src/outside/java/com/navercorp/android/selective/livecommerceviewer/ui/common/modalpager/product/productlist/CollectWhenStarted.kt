/*
 * Binds the product-list controller's views to its view model with five sibling coroutines, one
 * per flow. They are cancelled whenever the lifecycle falls below STARTED and relaunched when it
 * returns, and the call suspends until the lifecycle is destroyed.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productlist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

// Collects the view model's flows while the owner is at least STARTED.
suspend fun ShoppingLiveViewerProductListBaseViewController.collectWhenStarted(
    lifecycleOwner: LifecycleOwner,
) = lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // collectLatest drops an unfinished refresh once a newer event arrives.
    launch {
        viewModel.getRefreshEvent()
            .collectLatest { refreshProductList() }
    }

    launch {
        // Null values are filtered out here and in the later collectors.
        viewModel.selectedTab
            .filterNotNull()
            .collectLatest { selectProductTab(it) }
    }

    launch {
        viewModel.getErrorMessage()
            .filterNotNull()
            .collectLatest { setErrorView(it) }
    }

    launch {
        viewModel.isLoading()
            .filterNotNull()
            .collectLatest { showLoadingView(it) }
    }

    launch {
        viewModel.isEmpty()
            .filterNotNull()
            .collectLatest { showEmptyView(it) }
    }
}
