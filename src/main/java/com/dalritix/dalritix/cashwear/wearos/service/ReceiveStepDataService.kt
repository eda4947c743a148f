/*
 * Receives step data sent from a watch over a Wearable channel, stores it and tells the rest of
 * the app. onChannelOpened records the channel and opens its stream only when the repository
 * reports a connected wearable. receivedData decodes the JSON bytes into a StepChannelModel and
 * checks them with compareStepArrayUseCase. It then replaces the stored steps and broadcasts the
 * new total, and on success it enqueues a step and coin work request. Any error in the chain is
 * logged and closes the channel, and each subscription is added to compositeDisposable.
 */
package com.dalritix.dalritix.cashwear.wearos.service

import android.content.Intent
import androidx.work.WorkManager
import com.dalritix.dalritix.cashwear.wearos.usecase.general.CompareStepArrayUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.general.GetCapturableCoinCountUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.StepCoinWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.StepCoinWorkRequestUseCase
import com.dalritix.dalritix.util.db.HarvestedReportDBHelper
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepository
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.wear_core.base.StepChannelModel
import com.dalritix.wear_core.base.exception.CompareStepArrayEmptyException
import com.dalritix.wear_core.base.exception.StepArrayDateChangeException
import com.dalritix.wear_core.base.exception.StepArrayEqualsException
import com.dalritix.wear_core.base.service.BaseReceiveDataService
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wearable.ChannelClient
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.nio.charset.StandardCharsets

class ReceiveStepDataService: BaseReceiveDataService() {

    companion object {
        const val RECEIVED_STEP_AND_COIN_DATA_FROM_WEAR =
            "RECEIVED_STEP_AND_COIN_DATA_FROM_WEAR"
        const val EXTRA_STEP_COUNT = "EXTRA_STEP_COUNT"
    }

    private val gson by lazy { Gson() }
    private val wearOsRepository: WearOsRepository by lazy { WearOsRepositoryImpl() }
    private val compareStepArrayUseCase: CompareStepArrayUseCase by lazy { CompareStepArrayUseCase(wearOsRepository) }
    /**
     * Lazy, so applicationContext is read only on first use, once the service has a context.
     */
    private val stepCoinWorkRequestUseCase: StepCoinWorkRequestBaseUseCase by lazy {
        StepCoinWorkRequestUseCase(WorkManager.getInstance(applicationContext))
    }
    /**
     * Typed as a function returning Int, so invoke() yields the current capturable coin count.
     */
    private val getCapturableCoinCountUseCase: () -> Int by lazy {
        GetCapturableCoinCountUseCase(wearOsRepository)
    }

    override fun onChannelOpened(channel: ChannelClient.Channel) {
        currentChannel = channel
        val isWearableConnect = wearOsRepository.getIsWearableConnect()
        CLog.d("isConnect : $isWearableConnect Channel Open : $channel")

        if(isWearableConnect) {
            try {
                this.openChannelStream(channel)
            } catch (e: Exception) {
                // Both branches only log, so a failure to open the stream never leaves this
                // method.
                when(e) {
                    is ApiException -> {
                        CLog.e(e.message)
                    }
                    else -> {
                        CLog.e(e.message)
                    }
                }
            }
        }
    }

    override fun receivedData(data: ByteArray) {
        val stepArrayData = String(data, StandardCharsets.UTF_8)
        // fromJson runs before the Rx chain, so malformed JSON throws here instead of reaching
        // onError below.
        val stepChannelModel= gson.fromJson(stepArrayData, StepChannelModel::class.java)
        val stepDataTableList = stepChannelModel.value
        val coinCount = stepChannelModel.coin

        CLog.d("Wear Received Step Data : $stepDataTableList Coin : $coinCount")

        // Errors from the comparison reach onError below, where equal or empty arrays are logged
        // only at debug level.
        compareStepArrayUseCase(stepChannelModel)
            .flatMap { stepTableModel ->
                return@flatMap Single.fromCallable {
                    // Sums every row's steps, so rows of 1200 and 300 give 1500, and totalSteps is
                    // overwritten only when the replace succeeded.
                    var countSum = 0
                    val isSuccessedUpdate = wearOsRepository.replaceApplicationSteps(stepTableModel)
                    for(model in stepTableModel) {
                        countSum += model.steps
                    }

                    if(isSuccessedUpdate)
                        wearOsRepository.totalSteps = countSum

                    // 싱크 동기화 로그
                    HarvestedReportDBHelper(this@ReceiveStepDataService, null).insertStep(countSum, -1, -1, "#syncByWearOs")

                    isSuccessedUpdate
                }.subscribeOn(AndroidSchedulers.mainThread())
            }.map {
                // -1 marks a failed replace. The next map turns any count of 0 or more into true,
                // so a success with 0 coins still counts.
                var generateCoin = -1

                if(it) {
                    // Sent after totalSteps is updated, so the broadcast carries the new sum.
                    broadCastReceiveStepAndCoinData()
                    generateCoin = getCapturableCoinCountUseCase.invoke()
                }

                generateCoin
            }.map {
                CLog.d("Generate Coin : $it")
                it >= 0
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { exception ->
                    when(exception) {
                        is StepArrayEqualsException, is CompareStepArrayEmptyException -> {
                            CLog.d(exception.message.toString())
                        }
                        is StepArrayDateChangeException -> {
                            CLog.e(exception.message)
                        }
                        else -> CLog.e(exception.message)
                    }

                    this@ReceiveStepDataService.closeChannel()
                },
                onSuccess = { isSuccessedUpdate ->
                    CLog.d("Wear -> Android 걸음 및 코인 수 업데이트 : $isSuccessedUpdate")
                    if(isSuccessedUpdate) {
                        /**
                         * 스텝 카운트를 담은 WorkRequest 를 발생시키면서
                         * Timeout Recovery 여부를 함께 전달함.
                         */
                        stepCoinWorkRequestUseCase.sendStepArrayAndCoinCount(
                            isTimeoutRecovery = stepChannelModel.isTimeoutRecovery
                        )
                    }
                }
            ).addTo(compositeDisposable)
    }

    private fun broadCastReceiveStepAndCoinData() {
        val intent = Intent(RECEIVED_STEP_AND_COIN_DATA_FROM_WEAR)
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(packageName)
        intent.putExtra(EXTRA_STEP_COUNT, wearOsRepository.totalSteps)
        sendBroadcast(intent)
    }
}
