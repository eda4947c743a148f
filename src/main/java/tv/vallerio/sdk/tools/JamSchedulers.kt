/*
 * Supplies RxJava schedulers: one for general work, backed by a fixed pool, and one shared
 * newThread scheduler kept for quiz work.
 */
package tv.vallerio.sdk.tools

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object JamSchedulers {
    /**
     * One thread per available processor, so a four-core device gets a four-thread pool.
     */
    private val computationExecutor: Executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
    private val quizScheduler: Scheduler = Schedulers.newThread()

    @JvmStatic
    fun computation(): Scheduler {
        // Each call wraps the same executor in a new Scheduler, so all returned schedulers share
        // one thread pool.
        return Schedulers.from(computationExecutor)
    }

    // 퀴즈 전용 쓰레드
    fun quizScheduler(): Scheduler {
        return quizScheduler
    }
}
