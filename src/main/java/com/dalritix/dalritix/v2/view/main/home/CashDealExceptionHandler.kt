/*
 * Handles uncaught exceptions from coroutines whose context holds this handler: each one is
 * logged, then the view model's cash-deal UI state is set to Error.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.main.home.adapter.HomeAdapterUiState

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class CashDealExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HomeViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        CLog.e(exception.message, exception)
        // The assignment replaces whatever value the shared state held before, including a loaded
        // one.
        model._cashDealUiState.value = HomeAdapterUiState.Error
    }
}
