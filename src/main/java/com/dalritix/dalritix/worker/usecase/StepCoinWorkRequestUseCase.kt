/*
 * Schedules SendStepArrayAndCoinWorker both as one-off work and as recurring work, under two
 * separate unique names so the two schedules coexist. The cancel call stops both, along with all
 * other work.
 */
package com.dalritix.dalritix.worker.usecase

import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dalritix.dalritix.worker.SendStepArrayAndCoinWorker
import java.util.concurrent.TimeUnit

class StepCoinWorkRequestUseCase(
    private val workManager: WorkManager,
) : StepCoinWorkRequestBaseUseCase {

    override fun sendStepArrayAndCoinCount(isTimeoutRecovery: Boolean) {
        // The flag goes in as input data under isTimeoutRecoveryTag and stays false unless the
        // caller passes true.
        val request = OneTimeWorkRequestBuilder<SendStepArrayAndCoinWorker>()
            .addTag("stepArraySendingOneTimeTag")
            .setInputData(
                Data.Builder()
                    .putBoolean("isTimeoutRecoveryTag", isTimeoutRecovery)
                    .build()
            )
            .build()

        // REPLACE cancels an unfinished earlier one-off send before this one is queued.
        workManager.enqueueUniqueWork(
            "stepArraySendingOneTimeTag",
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

    override fun periodicStepArrayAndCoinCount() {
        // Runs every 15 minutes within a 5-minute flex window. A retry waits about 5 seconds times
        // the attempt count, though WorkManager raises values below its minimum backoff.
        val request =
            PeriodicWorkRequestBuilder<SendStepArrayAndCoinWorker>(
                15,
                TimeUnit.MINUTES,
                5,
                TimeUnit.MINUTES
            )
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    5,
                    TimeUnit.SECONDS
                )
                .addTag("stepArraySendingPeriodicTag")
                .build()

        // KEEP leaves an existing periodic schedule and its timing untouched.
        workManager.enqueueUniquePeriodicWork(
            "stepArraySendingPeriodicTag",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }

    // Cancels every enqueued work of the app, not only the step work.
    override fun workRequestStepCancel() {
        workManager.cancelAllWork()
    }
}
