/*
 * Binds a short-clip view controller to its view model's flows. Each flow gets its own coroutine
 * inside one lifecycle-scoped block, and each collected value is pushed to a controller method or
 * to a view the controller exposes. Two flows are handled inline here; the rest go to helper
 * collectors that take the flow plus the controller or one of its views. The controller must
 * already hold its view model and bindings when collection starts.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Suspends and collects data from the provided ShortClipViewModel on flows, and updates the given
 * ShoppingLiveViewerShortClipViewController when the lifecycle state is STARTED.
 */
internal suspend fun LifecycleOwner.collectViewModelFlows(controller: ShoppingLiveViewerShortClipViewController) {
    // Coroutines launched here are cancelled when the lifecycle drops below STARTED and relaunched
    // on the next start, and this call returns only once the lifecycle is destroyed.
    lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        val viewModel = controller.viewModel

        // Separate coroutines keep one suspended collector from blocking the others.
        launch {
            val getVideoFlow = viewModel.searchEvents
            collectSearchEvents(getVideoFlow, controller)
        }

        launch {
            val getPlaybackPositionFlow = viewModel.playbackPosition
            collectPlaybackPosition(getPlaybackPositionFlow, controller)
        }

        launch {
            val getFavoriteStateFlow = viewModel.favoriteState

            getFavoriteStateFlow.collectLatest { favoriteState ->
                controller.setFavoriteState(favoriteState)
            }
        }

        launch {
            val hotDealBadge = viewModel.hotDealBadge
            hotDealBadge.collectLatest { hotDealBadge ->
                controller.showHotDealBadge(hotDealBadge)
            }
        }

        launch {
            collectInitializedState(
                viewModel.isInitializedStateFlow,
                controller.groupSearchAndCategories,
            )
        }

        launch {
            val relatedLivesFlow = viewModel.relatedLives
            collectRelatedLives(relatedLivesFlow, controller)
        }

        launch {
            collectCategoryItems(viewModel.categoryItemsFlow, controller)
        }

        launch {
            collectPageTitle(viewModel.pageTitleFlow, controller)
        }

        launch {
            collectTitle(viewModel.titleFlow, controller.titleView)
        }

        launch {
            collectDescription(viewModel.descriptionFlow, controller)
        }

        launch {
            collectVisibleState(
                viewModel.isVisibleStateFlow,
                controller.shortClipBinding.viewDescriptionShadowSeekBar,
            )
        }
    }
}
