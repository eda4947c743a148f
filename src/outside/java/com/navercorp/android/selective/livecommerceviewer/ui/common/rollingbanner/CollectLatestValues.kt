/*
 * Passes every non-null value of a flow to a LatestValueCollector built around the controller.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * collectLatest cancels unfinished work on an older value when a newer one arrives.
 */
suspend fun collectLatestValues(
    flow: Flow<Any?>,
    controller: ShoppingLiveViewerRollingBannerViewController
) = flow.filterNotNull().collectLatest(LatestValueCollector(controller))
