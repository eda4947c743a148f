/*
 * Limits how many ExecutorNodes run at once: enqueue adds to a pending deque, drain moves nodes
 * into running while slots remain and hands them to the executor, and finished frees a slot and
 * drains again. Both deques are guarded by the dispatcher's own lock.
 */
package ai.telnonix.moment.d

import ai.telnonix.moment.a.Logger
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

internal class Dispatcher private constructor(
    private val maxConcurrent: Int,
    private val executor: Executor
) {
    private val pending = ArrayDeque<ExecutorNode>()
    private val running = ArrayDeque<ExecutorNode>()

    fun enqueue(node: ExecutorNode) {
        synchronized(this) {
            pending.add(node)
        }
        drain()
    }

    fun finished(node: ExecutorNode) {
        synchronized(this) {
            while (running.contains(node)) {
                running.remove(node)
            }
        }
        drain()
    }

    private fun drain() {
        val beingExecuted = mutableListOf<ExecutorNode>()

        synchronized(this) {
            // Pending nodes are taken from the tail, so the newest enqueued node starts first;
            // with 64 running, a new node waits until a finished call frees a slot.
            while (running.size < maxConcurrent && pending.isNotEmpty()) {
                pending.removeLastOrNull()?.also {
                    running.add(it)
                    beingExecuted.add(it)
                }
            }
        }

        // Execution happens outside the lock, since directExecutor runs the node inline on this
        // thread.
        for (node in beingExecuted) {
            try {
                if (node.isFinished()) {
                    throw IllegalStateException("Cannot execute executor node: the executor node has already been executed. (a executor node can be executed only once)")
                }
                executor.execute(node.toRunnable())
            } catch (e: RejectedExecutionException) {
                val exception = InterruptedException("Executor rejected.")
                node.fail(exception)
                Logger.e(TAG, exception)
            } catch (e: Exception) {
                val exception = RuntimeException("ExecutorService: schedule failed.", e)
                node.fail(exception)
                Logger.e(TAG, exception)
            }
        }
    }

    companion object {
        private const val TAG = "setX"

        @JvmField
        val DEFAULT = Dispatcher(64, TaskExecutors.cachedPool)

        @JvmField
        val UNLIMITED = Dispatcher(Int.MAX_VALUE, TaskExecutors.directExecutor)
    }
}
