/*
 * Supplies shared executors: a growing thread pool with a fixed five-thread fallback for rejected
 * tasks, a main-thread executor, an inline executor and a serial executor. The serial executor
 * owns no threads; it feeds one runnable at a time into Dispatcher.DEFAULT, whose pool is
 * cachedPool.
 */
package ai.telnonix.moment.d

import ai.telnonix.moment.a.Logger
import android.os.Handler
import android.os.Looper
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object TaskExecutors {
    private lateinit var workQueue: LinkedBlockingQueue<Runnable>
    private var boundedPool: ThreadPoolExecutor? = null

    /**
     * 线程工厂：为线程按序号命名。
     */
    private val threadFactory = object : ThreadFactory {
        // Shared by both pools, so thread numbers count up across them starting at #1.
        private val counter = AtomicInteger(1)
        override fun newThread(runnable: Runnable) =
            Thread(runnable, "ExecutorNodeQueue Thread #${counter.getAndIncrement()}")
    }

    /**
     * 拒绝策略：`cachedPool` 拒绝任务时，将任务转交给一个固定 5 个线程的备用线程池执行。
     */
    private val rejectedHandler = RejectedExecutionHandler { runnable, executor ->
        Logger.w(TAG, "Exceeded ThreadPoolExecutor pool size")
        // Locks the TaskExecutors object so the fallback pool is built only once even when several
        // rejections race.
        synchronized(this) {
            if (boundedPool == null) {
                workQueue = LinkedBlockingQueue()
                boundedPool = ThreadPoolExecutor(
                    5, 5,
                    60, TimeUnit.SECONDS,
                    workQueue,
                    threadFactory
                ).apply {
                    allowCoreThreadTimeOut(true)
                }
            }
        }
        // The fallback queue has no bound, so tasks beyond five wait in it instead of being
        // rejected again.
        boundedPool?.execute(runnable)
    }

    /**
     * 缓冲线程池：核心线程数为 1，非核心线程空闲超过 60s 会被回收。
     * 没有空闲线程时，会创建新的线程并执行任务。
     */
    @JvmStatic
    val cachedPool by lazy {
        // The SynchronousQueue holds nothing, so each task goes to an idle thread or a new one.
        ThreadPoolExecutor(
            1,
            Integer.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory
        ).apply {
            setRejectedExecutionHandler(rejectedHandler)
        }
    }

    /**
     * 主线程中运行的 `Executor`
     */
    val mainThreadExecutor by lazy {
        MainThreadExecutor()
    }

    /**
     * 直接在当前线程运行的 `Executor`
     */
    @JvmStatic
    val directExecutor: Executor by lazy { DirectExecutor() }

    @JvmStatic
    val serialExecutor: Executor by lazy { SerialExecutor() }

    class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        @Override
        override fun execute(runnable: Runnable) {
            // Only queues the runnable; it runs later on the main looper, never inline.
            handler.post(runnable)
        }
    }

    class DirectExecutor : Executor {
        @Override
        override fun execute(runnable: Runnable) {
            // Runs on the caller's thread, so an exception from the runnable reaches the caller.
            runnable.run()
        }
    }

    class SerialExecutor : Executor {
        private val tasks = ArrayDeque<Runnable>()
        private var active: Runnable? = null

        @Override
        @Synchronized
        override fun execute(runnable: Runnable) {
            // Wrapping puts scheduleNext in finally, so the next task starts even when this one
            // throws.
            tasks.offer(Runnable {
                try {
                    runnable.run()
                } finally {
                    scheduleNext()
                }
            })
            // Only an idle executor starts the chain; otherwise the running wrapper picks this
            // task up when it ends.
            if (active == null) {
                scheduleNext()
            }
        }

        @Synchronized
        private fun scheduleNext() {
            // Polls in FIFO order; an empty queue sets active to null, letting the next execute
            // restart the chain.
            active = tasks.poll()
            val next = active ?: return
            with(Dispatcher.DEFAULT) {
                // Each runnable becomes a RunnableTask on Dispatcher.DEFAULT only after the
                // previous one has finished, so they run one at a time in submission order.
                enqueue(RunnableTask(this, next))
            }
        }
    }

    private const val TAG = "openTransaction"
}
