package com.dalritix.mediation.ad.mediation

import com.dalritix.mediation.utils.LogController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * ad 로딩 타임 아웃 설정
 *
 * - 광고 로딩이 timeoutMillis 초과인 경우 onTimeout 호출
 * - 광고 로딩에 timeoutMillis 미만 걸린 경우 타임아웃 동작 취소
 */
class MediationAdTimeoutJob(
    private val timeoutMillis: Long,
    private val onTimeout: () -> Unit
) {
    var hasTimedOut: Boolean = false
        private set

    // Created lazily; runs only once start() is called
    private val timeoutJob: Job = CoroutineScope(Dispatchers.Main.immediate).launch(
        start = CoroutineStart.LAZY
    ) {
        delay(timeoutMillis)
        LogController.d("타임아웃 발생 : $timeoutMillis ms 경과")
        // Set before onTimeout runs, so the callback already sees true.
        hasTimedOut = true
        onTimeout()
    }

    fun start() {
        LogController.d("타임아웃 시작 : $timeoutMillis ms")
        hasTimedOut = false
        timeoutJob.start()
    }

    fun stop() {
        LogController.d("타임아웃 취소")
        timeoutJob.cancel()
    }

}
