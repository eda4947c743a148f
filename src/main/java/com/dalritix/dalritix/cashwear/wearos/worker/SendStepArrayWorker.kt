/*
 * Worker that copies two boolean flags from its input data into its output and decides success or
 * failure from the wearable connection state. The same output data goes with both outcomes.
 * Observers can therefore read the harvest-finish and timeout-recovery flags whether the work
 * succeeded or failed.
 */
package com.dalritix.dalritix.cashwear.wearos.worker

import android.content.Context
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepository
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepositoryImpl
import io.reactivex.Single

class SendStepArrayWorker(context: Context, workerParameters: WorkerParameters): RxWorker(context, workerParameters) {

    companion object {
        const val SEND_STEP_ARRAY_ONETIME_TAG = "stepArraySendingOneTimeTag"
        const val IS_HARVEST_FINISH_TAG = "isHarvestFinishTag"
        const val IS_TIMEOUT_RECOVERY_TAG = "isTimeoutRecoveryTag"
        const val SEND_STEP_ARRAY_ONETIME_TOAST_TAG = "stepArraySendingOneTimeToastTag"
    }

    private val wearOsRepository: WearOsRepository by lazy {
        WearOsRepositoryImpl()
    }

    override fun createWork(): Single<Result> {
        // Flags absent from the input default to false, so the output always carries both keys.
        val isHarvestFinish = inputData.getBoolean(IS_HARVEST_FINISH_TAG, false)
        val isTimeoutRecovery = inputData.getBoolean(IS_TIMEOUT_RECOVERY_TAG, false)

        val outputHarvestState = Data.Builder()
            .putBoolean(IS_HARVEST_FINISH_TAG, isHarvestFinish)
            .putBoolean(IS_TIMEOUT_RECOVERY_TAG, isTimeoutRecovery)
            .build()

        // The connection check runs synchronously while createWork executes, not on a scheduler.
        // It also triggers the lazy repository's creation at that point.
        return if (wearOsRepository.getIsWearableConnect()) {
            Single.just(Result.success(outputHarvestState))
        } else {
            Single.just(Result.failure(outputHarvestState))
        }
    }
}
