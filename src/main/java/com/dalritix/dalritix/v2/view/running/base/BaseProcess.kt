/*
 * Runs work for a service on its own coroutine scope and turns pushed requests into onRequest
 * calls made one after another. push hands each request to a rendezvous channel, and a single
 * collector started at construction takes them one at a time, so onRequest calls never overlap.
 * Results go back through the subclass's event channel. destroy cancels the scope, which ends the
 * collector and drops any requests not yet handed over.
 */
package com.dalritix.dalritix.v2.view.running.base

import android.content.Context
import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseProcess(private val baseService: BaseService) : CoroutineScope {
    /**
     * Supervisor job, so one failed child coroutine does not cancel the collector or other pending
     * pushes.
     */
    private val job: CompletableJob = SupervisorJob()
    protected val exceptionHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CLog.e(TAG, exception.message, exception)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO + exceptionHandler

    /**
     * Both accessors return the owning service, which is itself a Context and a
     * ProcessViewModelStore.
     */
    val context: Context get() = baseService
    val processViewModelStore: ProcessViewModelStore get() = baseService

    /**
     * Rendezvous channel (no buffer). send suspends until the collector takes the request, so push
     * launches a coroutine rather than blocking its caller; the coroutine starts undispatched, so
     * requests reach the channel in the order they were pushed.
     */
    private val push: Channel<ServiceIntent> = Channel()
    abstract val event: Channel<ProcessIntent>

    abstract val TAG: String

    abstract suspend fun onRequest(request: ServiceIntent)

    init {
        launch(Dispatchers.IO + exceptionHandler) {
            push.receiveAsFlow().collect {
                try {
                    onRequest(it)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    CLog.e(TAG, e.message, e)
                }
            }
        }
    }

    fun push(request: ServiceIntent) {
        launch(Dispatchers.IO + exceptionHandler, CoroutineStart.UNDISPATCHED) {
            push.send(request)
        }
    }

    /**
     * Suspends until the event channel accepts the intent, so how it buffers is decided by the
     * subclass's channel.
     */
    suspend fun event(intent: ProcessIntent) {
        event.send(intent)
    }

    open fun destroy() {
        job.cancel()
    }
}
