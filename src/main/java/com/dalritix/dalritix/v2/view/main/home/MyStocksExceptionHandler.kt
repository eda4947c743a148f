/*
 * Catches uncaught coroutine exceptions from the my-stocks load, logs them, and sets the my-stock
 * UI state to Error.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.main.home.adapter.HomeAdapterUiState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class MyStocksExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: HomeViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.message, exception)
        // Writes the view model's mutable backing state directly, so observers see Error replacing
        // the previous value.
        viewModel._myStockUiState.value = HomeAdapterUiState.Error
    }
}
