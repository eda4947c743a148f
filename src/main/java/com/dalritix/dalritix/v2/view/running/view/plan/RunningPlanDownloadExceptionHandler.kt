/*
 * Builds the coroutine exception handler used for download work, reporting failures to the view
 * and the log.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

import com.dalritix.dalritix.v2.util.CLog

import kotlinx.coroutines.CoroutineExceptionHandler

internal fun RunningPlanViewModel.downloadExceptionHandler(): CoroutineExceptionHandler =
    CoroutineExceptionHandler { _, throwable ->
        viewEvent(RunningPlanEvent.ShowNetworkNotConnected)
        CLog.e(throwable.message, throwable)
    }
