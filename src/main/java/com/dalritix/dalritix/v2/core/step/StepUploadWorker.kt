/*
 * A deprecated WorkManager CoroutineWorker whose doWork reports success immediately, so every run
 * counts as finished without retry.
 */
package com.dalritix.dalritix.v2.core.step

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

@Deprecated("0시 초기화 롤백")
class StepUploadWorker(
    context: Context,
    workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {

        return Result.success()
    }
}
