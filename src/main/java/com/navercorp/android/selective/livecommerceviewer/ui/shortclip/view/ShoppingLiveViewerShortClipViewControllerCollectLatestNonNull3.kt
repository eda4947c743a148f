/*
 * Mirrors a nullable Boolean flow onto a Group's visibility, dropping null emissions before they
 * reach the setter.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

import androidx.constraintlayout.widget.Group

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Suspends until the flow completes; collectLatest cancels any unfinished handler once a newer
 * value arrives.
 */
internal suspend fun collectLatestNonNullExposeStates(
    flow: Flow<Boolean?>,
    group: Group,
) = flow.filterNotNull().collectLatest { ShoppingLiveViewerShortClipViewControllerCollectLatestNonNull3Value(group, it) }
