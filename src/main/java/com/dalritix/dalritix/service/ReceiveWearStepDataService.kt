/*
 * Decodes step and coin payloads that arrive as UTF-8 JSON over a wearable channel, raises local
 * broadcasts for the harvest-finish and timeout-recovery flags, and then reconciles the payload
 * with stored data. onChannelOpened records the channel and opens its stream, while receivedData
 * handles each payload. The reconciliation chain first checks the coin buffer and then runs the
 * step comparison and the coin update together. If either reports a change, it asks the work
 * request use case to send the step array and coin count. Subscriptions are added to
 * compositeDisposable.
 */
package com.dalritix.dalritix.service

import android.content.Intent
import com.dalritix.dalritix.worker.usecase.StepCoinWorkRequestBaseUseCase
import com.dalritix.wear_core.base.StepChannelModel
import com.dalritix.wear_core.base.exception.CoinCollectException
import com.dalritix.wear_core.base.exception.CoinCountEqualsException
import com.dalritix.wear_core.base.exception.CompareStepArrayEmptyException
import com.dalritix.wear_core.base.service.BaseReceiveDataService
import com.dalritix.wear_core.common.WearLog
import com.dalritix.wear_core.domain.usecase.coin.ReadBufferCoinUseCase
import com.dalritix.wear_core.domain.usecase.coin.UpdateCoinUseCase
import com.dalritix.wear_core.domain.usecase.step.CompareStepUseCase
import com.dalritix.wear_core.presentation.mapper.toMapper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wearable.ChannelClient
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.get
import java.nio.charset.StandardCharsets

class ReceiveWearStepDataService : BaseReceiveDataService() {

    private val gson: Gson by lazy {
        get()
    }

    private val compareStepUseCase: CompareStepUseCase by lazy {
        get()
    }

    private val updateCoinUseCase: UpdateCoinUseCase by lazy {
        get()
    }

    private val stepWorkRequestUseCase: StepCoinWorkRequestBaseUseCase by lazy {
        get()
    }

    private val readBufferCoinUseCase: ReadBufferCoinUseCase by lazy {
        get()
    }

    override fun onChannelOpened(channel: ChannelClient.Channel) {
        // Assigned before the stream is opened, so currentChannel is set even when opening throws.
        currentChannel = channel
        WearLog.d("Channel Open : $channel")
        try {
            openChannelStream(channel)
        } catch (e: Exception) {
            // Exceptions are only logged and never rethrown: ApiException at error level, any
            // other exception at debug level.
            if (e is ApiException) {
                WearLog.e(e.message)
            } else {
                WearLog.d("receiveData $e")
            }
        }
    }

    override fun receivedData(data: ByteArray) {
        // Gson throws on malformed JSON, which leaves receivedData before any broadcast is sent or
        // chain is started.
        val model = gson.fromJson(data.toString(StandardCharsets.UTF_8), StepChannelModel::class.java)

        // Both broadcasts go out before the coin-buffer check, so they are sent even when the
        // chain below ends in an error.
        sendHarvestFinishBroadCast(model.isHarvestFinish)
        sendHarvestTimeoutRecoveryBroadCast(model.isTimeoutRecovery)

        val stepModel = model.toMapper()
        val coinCount = model.coin

        WearLog.d("Wear Received Step Data : ${stepModel.value} Coin : $coinCount")

        // A buffered count above zero turns into CoinCollectException inside map, so the chain
        // errors and neither the comparison nor the coin update runs. For example, a count of 3
        // stops here, while 0 passes Unit on to flatMap.
        readBufferCoinUseCase()
            .map {
                if (it > 0) {
                    throw CoinCollectException("웨어러블에서 코인 수집 중")
                }
            }
            .flatMap {
                // zip needs both Singles to succeed, and an error from either one fails the whole
                // chain before the combiner runs. For example, a step result of false with a coin
                // result of true still triggers the send.
                Single.zip(
                    compareStepUseCase(stepModel),
                    updateCoinUseCase(coinCount)
                ) { isUpdateStepData, isUpdateCoin ->
                    WearLog.d(
                        "Android -> Wear \n" +
                                "Step Data Update $isUpdateStepData \n" +
                                "Coin Count Update $isUpdateCoin"
                    )

                    if (isUpdateStepData || isUpdateCoin) {
                        // The combiner's result is Unit, so onSuccess only signals completion and
                        // says nothing about whether a send took place.
                        stepWorkRequestUseCase.sendStepArrayAndCoinCount()
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    when (it) {
                        is CompareStepArrayEmptyException, is CoinCountEqualsException, is CoinCollectException -> {
                            // These three exception types are treated as expected outcomes and
                            // logged at debug level, while any other error is logged at error
                            // level.
                            WearLog.d(it.toString())
                        }
                        else -> {
                            WearLog.e(it.message)
                        }
                    }

                },
                onSuccess = {
                    WearLog.d("Android -> Wear 걸음 수 및 코인 데이터 전송 완료")
                })
            .addTo(compositeDisposable)
    }

    private fun sendHarvestFinishBroadCast(isHarvestFinish: Boolean) {
        if (isHarvestFinish) {
            val intent = Intent(ACTION_WEAR_OS_HARVEST_FINISH)
            // Setting the package limits delivery to receivers inside this app.
            intent.setPackage(packageName)
            sendBroadcast(intent)
        }
    }

    private fun sendHarvestTimeoutRecoveryBroadCast(isTimeoutRecovery: Boolean) {
        if (isTimeoutRecovery) {
            val intent = Intent(ACTION_WEAR_OS_HARVEST_TIMEOUT_RECOVERY)
            intent.setPackage(packageName)
            sendBroadcast(intent)
        }
    }

    companion object {
        /**
         * Receivers must register for these exact action strings to get the broadcasts.
         */
        const val ACTION_WEAR_OS_HARVEST_FINISH = "ACTION_WEAR_OS_HARVEST_FINISH"
        const val ACTION_WEAR_OS_HARVEST_TIMEOUT_RECOVERY = "ACTION_WEAR_OS_HARVEST_TIMEOUT_RECOVERY"
    }
}
