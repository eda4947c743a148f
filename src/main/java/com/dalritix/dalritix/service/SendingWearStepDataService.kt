/*
 * Sends the watch's latest single step reading to the "/phone" path whenever specific WorkManager
 * jobs change state. workerDataInit registers two handlers through workRequestEvent. One handler
 * runs while the periodic job is RUNNING, and the other runs when the one-time job SUCCEEDED and
 * passes on a timeout-recovery flag from that job's output data. Both handlers call sendStepArray,
 * which reads the step, wraps it in a StepChannelModel, and sends it. Failures are only logged.
 */
package com.dalritix.dalritix.service

import androidx.work.WorkInfo
import com.dalritix.wear_core.base.StepChannelModel
import com.dalritix.wear_core.base.service.BaseSendingDataService
import com.dalritix.wear_core.common.WearLog
import com.dalritix.wear_core.domain.usecase.step.ReadSingleStepUseCase
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.get

class SendingWearStepDataService : BaseSendingDataService() {

    private val readSingleStepUseCase: ReadSingleStepUseCase by lazy {
        get()
    }

    override fun onCreate() {
        super.onCreate()
        WearLog.d("Wearable StepAndCoin SendService Create")
    }

    override fun onDestroy() {
        super.onDestroy()
        WearLog.d("Wearable StepAndCoin SendService Destroy")
    }

    override fun workerDataInit() {
        // Periodic work running: send the current step data
        workRequestEvent(
            STEP_ARRAY_SENDING_PERIODIC_TAG,
            WorkInfo.State.RUNNING,
            { sendStepArray() },
            { WearLog.e(it.message) })

        // One-time work succeeded: send the step data with its timeout recovery flag
        workRequestEvent(
            STEP_ARRAY_SENDING_ONETIME_TAG,
            WorkInfo.State.SUCCEEDED,
            { data -> sendStepArray(data.getBoolean(IS_TIMEOUT_RECOVERY_TAG, false)) },
            { WearLog.e(it.message) })
    }

    /**
     * The default of false means every periodic send carries isTimeoutRecovery = false.
     */
    private fun sendStepArray(
        isTimeoutRecovery: Boolean = false
    ) {
        readSingleStepUseCase()
            .flatMap {
                val stepModel = StepChannelModel(it.date, it.value, null, isTimeoutRecovery = isTimeoutRecovery)
                WearLog.d("Wear -> Android SendStep $stepModel")
                // sendData's Single becomes the result of flatMap, so a send failure reaches the
                // onError logger.
                sendData("/phone", data = stepModel)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onSuccess = { WearLog.d("Wear -> Android 걸음수 전송 완료") },
                onError = { WearLog.e(it.message) }
            )
            .addTo(compositeDisposable)
    }

    companion object {
        /**
         * These tags have to match the ones used when the work requests are enqueued, and
         * IS_TIMEOUT_RECOVERY_TAG has to match the key written into the one-time job's output
         * data.
         */
        private const val STEP_ARRAY_SENDING_PERIODIC_TAG = "stepArraySendingPeriodicTag"
        private const val STEP_ARRAY_SENDING_ONETIME_TAG = "stepArraySendingOneTimeTag"
        private const val IS_TIMEOUT_RECOVERY_TAG = "isTimeoutRecoveryTag"
    }
}
