/*
 * Schedules AccessTokenWorker as WorkManager periodic work under one unique name, so repeated
 * calls leave a single schedule in place.
 */
package com.dalritix.dalritix.worker.usecase

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dalritix.dalritix.worker.AccessTokenWorker
import java.util.concurrent.TimeUnit

class AccessTokenWorkRequestUseCase(
    private val workManager: WorkManager,
) : AccessTokenWorkRequestBaseUseCase {
    override fun workPeriodicAccessToken() {
        // Runs at most once per 15-minute period, inside the last 5 minutes of each period.
        val request = PeriodicWorkRequestBuilder<AccessTokenWorker>(
            15,
            TimeUnit.MINUTES,
            5,
            TimeUnit.MINUTES
        )
            .addTag("accessTokenRequestPeriodicTag")
            .build()

        // KEEP drops this request if work with this name is already enqueued.
        workManager.enqueueUniquePeriodicWork(
            "accessTokenRequestPeriodicTag",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }
}
