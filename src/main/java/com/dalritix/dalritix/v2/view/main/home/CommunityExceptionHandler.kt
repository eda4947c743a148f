/*
 * Handles uncaught exceptions from coroutines whose context holds this handler: it logs the
 * throwable and marks the community section as failed in the view model's shared state.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.UiState
import com.dalritix.dalritix.v2.view.main.home.adapter.community.CommunityState

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.update

internal class CommunityExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HomeViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        CLog.e(exception.message, exception)
        // update applies the copy atomically, so only uiState becomes ERROR and every other
        // CommunityState field keeps its value, even if another coroutine changes the state at the
        // same time.
        model._communityState.update { currentState: CommunityState -> currentState.copy(uiState = UiState.ERROR) }
    }
}
