/*
 * Catches uncaught coroutine exceptions in the weather step, logs them, and rewrites the step item
 * state so its weather entry is reset.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.update

class WeatherStepExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: HomeViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.message, exception)

        // update applies the copy atomically, keeping concurrent changes to other step fields;
        // weatherItem's first two constructor fields get false and null by position.
        viewModel._stepItem.update { current ->
            current.copy(
                weatherItem = current.weatherItem.copy(false, null)
            )
        }
    }
}
