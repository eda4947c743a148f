package ai.telnonix.moment.util

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs SDK work off the caller's thread. Listeners added without an executor run on the main
 * thread.
 */
object AsyncTasks {
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun <T> submit(block: () -> T): Task<T> = Tasks.call(executor, Callable { block() })
}
