package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Starts collecting values from a Flow but only forwards non-null values to the controller.
 *
 * This function creates a suspend function that collects values from the provided Flow,
 * filters out any null values, and then processes the non-null values using the size mediator.
 *
 * @param T The type of values in the Flow. Must be a non-nullable type.
 * @param flow The input Flow that may emit null values.
 * @param controller The controller instance used for handling the non-null values.
 */
suspend fun <T : Any> collectNonNullFlow(
    flow: Flow<T?>,
    controller: ShoppingLiveViewerPrismVideoViewController
) {
    // The mediator is created once, before collecting, so every value goes to that same instance.
    val block = controller.createSizeMediator()
    // Nulls never reach the mediator; a new value cancels any unfinished run for the previous one.
    flow.filterNotNull().collectLatest(block)
}
