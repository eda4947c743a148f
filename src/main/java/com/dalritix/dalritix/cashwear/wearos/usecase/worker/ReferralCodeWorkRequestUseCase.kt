/*
 * Queues one SendAccountReferralCodeWorker run under a fixed unique name, or cancels it. That name
 * is also the tag, so workRequestCancel affects exactly the jobs that workOneTimeReferralCode
 * queued.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.worker

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalritix.dalritix.cashwear.wearos.worker.SendAccountReferralCodeWorker

class ReferralCodeWorkRequestUseCase(
    private val workManager: WorkManager
) : ReferralCodeWorkRequestBaseUseCase {
    override fun workOneTimeReferralCode() {
        OneTimeWorkRequest.Builder(SendAccountReferralCodeWorker::class.java)
            .run {
                addTag(TAG_REFERRAL_CODE)
                build()
            }.also {
                // REPLACE cancels any earlier referral code job with this name, so repeated calls
                // collapse into the newest one.
                workManager.enqueueUniqueWork(
                    TAG_REFERRAL_CODE,
                    ExistingWorkPolicy.REPLACE,
                    it
                )
            }
    }

    override fun workRequestCancel() {
        workManager.cancelAllWorkByTag(TAG_REFERRAL_CODE)
    }

    companion object {
        private const val TAG_REFERRAL_CODE = "sendReferralCodeOneTimeTag"
    }
}
