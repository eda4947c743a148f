/*
 * Catches uncaught coroutine exceptions for the view model it holds, logs each one and then sends
 * that model a SetRecentPlanData event with an empty list. The key passed in becomes this
 * element's context key.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 최근 러닝 플랜 조회 실패 시 빈 목록을 전달한다.
 */
class RunMainViewModelRecentPlanExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        private val model: RunMainViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(
            context: CoroutineContext,
            exception: Throwable
    ) {
        CLog.e(exception.message, exception)
        model.viewEvent(RunMainViewModel.Event.SetRecentPlanData(ArrayList()))
    }
}
