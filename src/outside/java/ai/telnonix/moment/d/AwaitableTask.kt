/*
 * Runs a computation through a Dispatcher as a FutureTask and reports the outcome in two ways: to
 * a caller blocked in await, and as onSuccess or onFailure posted to the main thread.
 * CancelAwareFuture calls complete or fail once the future ends, and a cancellation token cancels
 * the future with interruption.
 */
package ai.telnonix.moment.d

import ai.telnonix.moment.j.ExceptionUtils
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal abstract class AwaitableTask<T>(
    private val dispatcher: Dispatcher,
    options: TaskOptions
) : ExecutorNode,
    Callable<T> {
    /**
     * Created on first use; the cancellation callback and toRunnable share this single instance.
     */
    private val future by lazy {
        CancelAwareFuture(this)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val finished = AtomicBoolean(false)

    init {
        val token = options.cancellationToken()
        token?.onCanceledRequested {
            future.cancel(true)
        }
    }

    override fun toRunnable(): Runnable {
        return future
    }

    /**
     * Marks the node done before posting, so isFinished is already true while the callback is
     * still queued.
     */
    override fun fail(e: Exception) {
        dispatcher.finished(this)
        finished.set(true)
        handler.post {
            onFailure(e)
        }
    }

    override fun isFinished(): Boolean {
        return finished.get()
    }

    override fun call(): T {
        return compute()
    }

    /**
     * Blocks until the future ends; complete or fail also call finished, and a repeated call only
     * finds nothing to remove and drains again.
     */
    fun await(): T {
        return try {
            val result = future.get()
            dispatcher.finished(this)
            result
        } catch (ex: Exception) {
            dispatcher.finished(this)
            throw ExceptionUtils.unwrap(ex, ExecutionException::class.java)
        }
    }

    fun await(timeout: Long, unit: TimeUnit): T {
        return try {
            val result = future.get(timeout, unit)
            dispatcher.finished(this)
            result
        } catch (ex: Exception) {
            dispatcher.finished(this)
            throw ExceptionUtils.unwrap(ex, ExecutionException::class.java)
        }
    }

    internal fun complete(value: T) {
        dispatcher.finished(this)
        finished.set(true)
        handler.post {
            onSuccess(value)
        }
    }

    protected abstract fun compute(): T
    protected abstract fun onSuccess(value: T)
    protected abstract fun onFailure(error: Exception)
}
