/*
 * Saves lock screen report records from the view layer without blocking the UI thread. The
 * presenter is its own coroutine scope on the main dispatcher, and each save is launched in that
 * scope and then moved to the IO dispatcher for the repository write. Every coroutine hangs off
 * one SupervisorJob, so once jobCancel runs, this scope cannot start any new work.
 */
package com.dalritix.dalritix.view.lockscreen

import com.dalritix.dalritix.v2.data.model.logging.lockscreen.LockScreenReport
import com.dalritix.dalritix.v2.data.repository.logging.lockscreen.LockScreenReportRepository
import com.dalritix.dalritix.v2.data.repository.logging.lockscreen.LockScreenReportRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate

class LockScreenPresenter(private val view: LockScreenContract.View) :
    LockScreenContract.Presenter,
    CoroutineScope {

        /**
         * A SupervisorJob means that one failed save does not cancel other saves running beside
         * it.
         */
        private var job: Job = SupervisorJob()

        override val coroutineContext: CoroutineContext
            get() = job + Dispatchers.Main

        /**
         * Any exception thrown by a launched save ends up here and is only logged.
         */
        private val exceptionHandler = CoroutineExceptionHandler { _, e ->
            CLog.e(e.toString())
        }

        /**
         * This is resolved once, on first use. If it is null, saves quietly do nothing because of
         * the safe call below.
         */
        private val lockScreenReportRepository: LockScreenReportRepository? by lazy {
            LockScreenReportRepositoryImpl.getInstance()
        }

        override fun jobCancel() {
            job.cancel()
        }

        override fun saveLockScreenReport(localDate: LocalDate, type: String, count: Int) {
            launch(exceptionHandler) {
                // The repository write runs off the main thread. The outer launch stays on Main.
                withContext(Dispatchers.IO) {
                    lockScreenReportRepository?.saveLockScreenReport(
                        LockScreenReport(
                            localDate,
                            type,
                            count
                        )
                    )
                }
            }
        }
    }
