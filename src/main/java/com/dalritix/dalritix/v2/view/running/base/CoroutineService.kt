/*
 * Makes an Android Service a coroutine scope whose coroutines run on the IO dispatcher under one
 * supervisor job, with uncaught exceptions logged under the subclass's TAG.
 */
package com.dalritix.dalritix.v2.view.running.base

import android.app.Service
import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class CoroutineService: Service(), CoroutineScope {
    private val job: CompletableJob = SupervisorJob()
    protected val exceptionHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(TAG, exception.message, exception)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO + exceptionHandler

    abstract val TAG: String

    override fun onDestroy() {
        // Cancelling the job before the platform teardown stops every coroutine launched on this
        // service, so none outlives it.
        job.cancel()
        super.onDestroy()
    }
}
