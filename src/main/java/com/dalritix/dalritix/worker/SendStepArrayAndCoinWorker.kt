/*
 * A WorkManager job whose result depends only on whether reading an access token through an
 * injected use case succeeds. It reads the timeout-recovery flag from its input and returns it as
 * output on both success and failure, so observers of the work can tell which case ran. Koin
 * resolves the use case lazily on first access, here inside createWork.
 */
package com.dalritix.dalritix.worker

import android.content.Context
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.dalritix.wear_core.domain.usecase.token.ReadSingleAccessTokenUseCase
import io.reactivex.Single
import org.koin.core.KoinComponent
import org.koin.core.inject

class SendStepArrayAndCoinWorker(
    context: Context,
    workerParameters: WorkerParameters
) : RxWorker(context, workerParameters), KoinComponent {

    private val readAccessTokenUseCase: ReadSingleAccessTokenUseCase by inject()

    companion object {
        const val SEND_STEP_ARRAY_PERIODIC_TAG = "stepArraySendingPeriodicTag"
        const val SEND_STEP_ARRAY_ONETIME_TAG = "stepArraySendingOneTimeTag"

        const val IS_TIMEOUT_RECOVERY_TAG = "isTimeoutRecoveryTag"
    }

    override fun createWork(): Single<Result> {
        // Defaults to false when the input has no such flag.
        val isRecoveryCase = inputData.getBoolean(IS_TIMEOUT_RECOVERY_TAG, false)
        val reUseData = Data.Builder().putBoolean(IS_TIMEOUT_RECOVERY_TAG, isRecoveryCase).build()
        // Success depends only on the token read emitting. The token value is ignored, and a read
        // error yields a failure result carrying the recovery data.
        return readAccessTokenUseCase().map { token ->
            Result.success(reUseData)
        }.onErrorReturn {
            Result.failure(reUseData)
        }
    }
}
