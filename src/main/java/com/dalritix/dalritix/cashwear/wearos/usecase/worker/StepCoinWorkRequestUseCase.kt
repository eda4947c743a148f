/*
 * Queues SendStepArrayWorker runs through two separate unique work chains. Normal sends carry two
 * boolean flags as input data, and those flags decide whether a new request replaces the queued
 * job or is dropped. Click sends use their own name and always replace, so they never collide with
 * the flagged chain.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.worker

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalritix.dalritix.cashwear.wearos.worker.SendStepArrayWorker

class StepCoinWorkRequestUseCase(
    private val workManager: WorkManager
) : StepCoinWorkRequestBaseUseCase {
    override fun sendStepArrayAndCoinCount(isHarvestFinish: Boolean, isTimeoutRecovery: Boolean) {
        OneTimeWorkRequest.Builder(SendStepArrayWorker::class.java)
            .run {
                addTag(TAG_STEP_COIN)
                // The keys are literal strings, so the worker must read exactly these spellings to
                // see the flags.
                val workData: Data = Data.Builder()
                    .putBoolean("isHarvestFinishTag", isHarvestFinish)
                    .putBoolean("isTimeoutRecoveryTag", isTimeoutRecovery)
                    .build()
                setInputData(workData)
                build()
            }.also {
                // For example, both flags false gives KEEP, and a new request is ignored while one
                // is pending or running. If isHarvestFinish is true, REPLACE cancels the old
                // request and runs this one.
                val isTimeoutWork = isHarvestFinish || isTimeoutRecovery
                workManager.enqueueUniqueWork(
                    TAG_STEP_COIN,
                    if (isTimeoutWork) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
                    it
                )
            }
    }

    /**
     * This path has no input data, so the worker gets no flags here.
     */
    override fun sendStepArrayAndCoinCountClick() {
        OneTimeWorkRequest.Builder(SendStepArrayWorker::class.java)
            .run {
                addTag(TAG_STEP_COIN_TOAST)
                build()
            }.also {
                workManager.enqueueUniqueWork(
                    TAG_STEP_COIN_TOAST,
                    ExistingWorkPolicy.REPLACE,
                    it
                )
            }
    }

    companion object {
        private const val TAG_STEP_COIN = "stepArraySendingOneTimeTag"
        private const val TAG_STEP_COIN_TOAST = "stepArraySendingOneTimeToastTag"
    }
}
