/*
 * A deprecated CoroutineScope that runs its coroutines on the main dispatcher under a
 * SupervisorJob, so one failing child does not cancel its siblings.
 */
package com.dalritix.dalritix.v2.core.step

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

import com.dalritix.dalritix.v2.util.CLog

@Deprecated("0시 초기화 롤백")
class StepManager : CoroutineScope {

    private var job: Job = SupervisorJob()

    /**
     * Recomputed on every access from the current job plus Dispatchers.Main.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private val exceptionHandler =
        CoroutineExceptionHandler { coroutineContext, exception ->
            CLog.e("$exception")
        }
}
