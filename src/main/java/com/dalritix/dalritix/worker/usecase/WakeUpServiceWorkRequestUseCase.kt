/*
 * Queues WakeUpServiceWorker either once or every 20 minutes, with a separate unique name for
 * each, so a one-off run never disturbs the recurring schedule.
 */
package com.dalritix.dalritix.worker.usecase

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dalritix.dalritix.worker.WakeUpServiceWorker
import java.util.concurrent.TimeUnit

class WakeUpServiceWorkRequestUseCase(
    private val workManager: WorkManager,
) : WakeUpServiceWorkRequestBaseUseCase {

    override fun oneTimeWakeUpService() {
        val request = OneTimeWorkRequestBuilder<WakeUpServiceWorker>()
            .addTag("wakeUpServiceOneTimeTag")
            .build()

        // REPLACE cancels an unfinished earlier one-off wake-up and queues this one instead.
        workManager.enqueueUniqueWork(
            "wakeUpServiceOneTimeTag",
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

    override fun periodicWakeUpService() {
        // No flex interval is given, so a run may fall anywhere in its 20-minute period, and
        // retries back off linearly from 5 seconds.
        val request =
            PeriodicWorkRequestBuilder<WakeUpServiceWorker>(
                20,
                TimeUnit.MINUTES
            )
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    5,
                    TimeUnit.SECONDS
                )
                .addTag("wakeUpServicePeriodicTag")
                .build()

        // KEEP keeps an existing recurring schedule, so this call does nothing in that case.
        workManager.enqueueUniquePeriodicWork(
            "wakeUpServicePeriodicTag",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }
}
