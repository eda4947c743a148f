/*
 * This service runs on the phone and sends today's step counts and the capturable coin count to a
 * connected watch when certain background work finishes. workerDataInit registers listeners on two
 * work tags. Each listener gets the connected node id on the main thread. sendStepArrayAndCoin
 * then checks the lock-screen state and the device connection together, reads the steps, builds a
 * StepChannelModel and sends it on "/wearable". The toast path shows a guide message for each
 * error type and logs analytics failure events, while the plain path only logs. All subscriptions
 * are added to compositeDisposable.
 */
package com.dalritix.dalritix.cashwear.wearos.service

import androidx.work.WorkInfo
import com.dalritix.dalritix.R
import com.dalritix.dalritix.cashwear.wearos.adapter.convertKoreaDalriTixLockScreenOffStateToWearOS
import com.dalritix.dalritix.cashwear.wearos.changeDateFormatDalriTixToWear
import com.dalritix.dalritix.cashwear.wearos.usecase.general.GetCapturableCoinCountUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.general.VerifyDeviceConnectUseCase
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepository
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.preference.SSP
import com.dalritix.wear_core.base.StepChannelModel
import com.dalritix.wear_core.base.exception.DeviceDisConnectException
import com.dalritix.wear_core.base.exception.LockScreenOffException
import com.dalritix.wear_core.base.exception.NodesEmptyException
import com.dalritix.wear_core.base.exception.WearableAppNotInstallException
import com.dalritix.wear_core.base.exception.WearableServiceTimeOutException
import com.dalritix.wear_core.base.service.BaseSendingDataService
import com.dalritix.wear_core.base.util.DeviceState
import com.google.android.gms.wearable.Wearable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendingStepDataService : BaseSendingDataService() {
    /**
     * Created once, on first use, and shared by the coin use case, the lock-screen check, the step
     * read and the node lookup.
     */
    private val wearOsRepository: WearOsRepository by lazy { WearOsRepositoryImpl() }

    /**
     * Built lazily from applicationContext, so it is first created during a send, after the
     * service is attached.
     */
    private val verifyDeviceConnectUseCase: VerifyDeviceConnectUseCase by lazy {
        VerifyDeviceConnectUseCase(
            Wearable.getNodeClient(applicationContext), Wearable.getCapabilityClient(
                applicationContext
            )
        )
    }


    /**
     * Typed as a function returning Int, so the use case is called like a function, and the coin
     * count is computed fresh on every send.
     */
    private val getCapturableCoinCountUseCase: () -> Int by lazy {
        GetCapturableCoinCountUseCase(wearOsRepository)
    }

    override fun onCreate() {
        super.onCreate()
        CLog.d("Android StepAndCoin SendService Create")
    }

    override fun onDestroy() {
        super.onDestroy()
        CLog.d("Android StepAndCoin SendService Destroy")
    }

    override fun workerDataInit() {
        // Success of the plain sending work starts a send whose harvest and recovery flags come
        // from that work's output data.
        workRequestEvent(
            "stepArraySendingOneTimeTag",
            WorkInfo.State.SUCCEEDED,
            {
                // Both keys default to false when the output data lacks them, which matches the
                // defaults of sendStepArrayAndCoin.
                val isHarvestFinish =
                    it.getBoolean("isHarvestFinishTag", false)
                val isTimeoutRecovery =
                    it.getBoolean("isTimeoutRecoveryTag", false)
                onStepCoinSubscribe(isHarvestFinish, isTimeoutRecovery)
            },
            { CLog.e(it.message) }
        )


        // Success of the toast-tagged work starts a send with both flags false, and the user sees
        // a message for any failure.
        workRequestEvent(
            "stepArraySendingOneTimeToastTag",
            WorkInfo.State.SUCCEEDED,
            {
                onToastMessageStepCoinSubscribe()
            },
            { CLog.e(it.message) }
        )
    }

    // 폰 -> 워치 전송 실패시 토스트 메시지로 가이드
    private fun onToastMessageStepCoinSubscribe() {
        // On failure, both failure-event helpers run, and each one clears its own flag. On
        // success, both flags are cleared without logging an event, so one attempt consumes the
        // flags either way.
        checkConnectedNode { nodeId ->
            sendStepArrayAndCoin(nodeId).subscribeBy(onError = { exception ->
                when (exception) {
                    is LockScreenOffException -> getString(R.string.wear_os_lock_screen_off_wearable_service_guide).toToast(
                        this
                    )
                    is WearableServiceTimeOutException,
                    is NodesEmptyException, is DeviceDisConnectException -> getString(R.string.wear_os_not_found_wearable_device).toToast(
                        this
                    )
                    is WearableAppNotInstallException -> getString(R.string.wear_os_not_found_other_device_app).toToast(
                        this
                    )
                    else -> getString(R.string.wear_os_unexpected_data_sync_error).toToast(this)
                }
                sendErrorDataFromHomeFirebaseEvent()
                sendErrorDataFromLockScreenFirebaseEvent()
                CLog.e(exception.message)
            }, onSuccess = {
                removeFirebaseEventFlagFromHome()
                removeFirebaseEventFlagFromLockScreen()
                CLog.d("폰 -> 워치 전송 완료")
            }).addTo(compositeDisposable)
        }
    }


    //걸음 수를 업데이트 하여 전송하는 메서드
    private fun onStepCoinSubscribe(
        isHarvestFinish: Boolean,
        isTimeoutRecovery: Boolean
    ) {
        // Errors here are only logged, with no toast or analytics event.
        checkConnectedNode { nodeId ->
            sendStepArrayAndCoin(nodeId, isHarvestFinish, isTimeoutRecovery).subscribeBy(onError = {
                CLog.e(it.message)
            }, onSuccess = {
                CLog.d("폰 -> 워치 전송 완료")
            }).addTo(compositeDisposable)
        }
    }

    //걸음 수와 코인 정보를 nodeId 기기로 전송하는 메서드
    private fun sendStepArrayAndCoin(
        nodeId: String,
        isHarvestFinish: Boolean = false,
        isTimeoutRecovery: Boolean = false
    ): Single<Unit> {
        // Zip waits for both sources. The lock-screen case is tested first, so a converted status
        // of 0 throws LockScreenOffException even if the device is connected.
        return Single.zip(
            Single.just(convertKoreaDalriTixLockScreenOffStateToWearOS(wearOsRepository.lockScreenStatus)),
            verifyDeviceConnectUseCase.invoke(
                "dalritix_wear_app",
                nodeId
            )
        ) { isLockScreenStatus, deviceState ->
            return@zip when {
                isLockScreenStatus == 0 -> throw LockScreenOffException(
                    "Android -> Wear LockScreen Off Error"
                )
                // Any other DeviceState passes, and the chain continues with Unit.
                deviceState == DeviceState.DisConnectState -> throw DeviceDisConnectException(
                    "Android -> Wear DisConnect Error"
                )
                else -> Unit
            }
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap {
            // The argument of Single.just is evaluated when this lambda runs on the io thread, so
            // subscribeOn(mainThread) only moves the emission and not the repository read.
            Single.just(wearOsRepository.applicationTodaySteps)
                .subscribeOn(AndroidSchedulers.mainThread())
        }.map { stepTableModels ->
            //첫번째 데이터의 날짜를 기준으로 적용함.
            val date = changeDateFormatDalriTixToWear(stepTableModels.first().createAt)
                ?: throw IllegalArgumentException(
                    "한국 캐시워크 -> 웨어 date 포멧 변경중 에러 발생"
                )


            // The steps keep their list order, for example [120, 340] for two rows. Only the first
            // row's date labels the whole array.
            val stepCount = stepTableModels.map { it.steps }

            val coinCapturableCount = getCapturableCoinCountUseCase.invoke()

            val stepArrayModel = StepChannelModel(
                date = date,
                value = stepCount,
                coin = coinCapturableCount,
                isHarvestFinish = isHarvestFinish,
                isTimeoutRecovery = isTimeoutRecovery
            )
            CLog.d("Android -> Wear SendStep $stepArrayModel")
            stepArrayModel
        }.flatMap {
            // The model is handed to the base class's sendData for the given node on the
            // "/wearable" path.
            sendData(
                "/wearable",
                nodeId,
                it
            )
        }.doOnError {
            //날짜 포멧 변경에 실패한 경우 데이터를 보내지 않고 에러를 기록함.
            if (it is IllegalArgumentException) CLog.e(it.message)
        }.observeOn(AndroidSchedulers.mainThread())
    }

    //연결된 웨어러블 기기의 nodeId를 콜백으로 전달하는 메서드
    private fun checkConnectedNode(onNodeChecked: (String) -> Unit) {
        // A new Main-dispatcher scope is made for each call, and the callback receives whatever
        // node id the repository returns.
        CoroutineScope(Dispatchers.Main).launch {
            onNodeChecked.invoke(wearOsRepository.connectedWearableNodeId)
        }
    }


    // 홈에서 연결 요청한 경우 데이터를 보내다가 실패했을시 식별자를 이용하여 실패메시지 전송
    private fun sendErrorDataFromHomeFirebaseEvent() {
        // The event fires only when the flag is true. A missing flag reads as false.
        if (SSP.getBoolean("IS_WEAR_CONNECTION_STARTED_FROM_HOME", false)) {
            FirebaseEventUtils.event("dalritix_event", "dalritix_homescreen_watch_fail")
        }
        // The flag is cleared whether or not the event fired, so the next failure is not logged
        // again without a new request from home.
        removeFirebaseEventFlagFromHome()
    }

    // 홈에서 식별자를 제거하는 메서드
    private fun removeFirebaseEventFlagFromHome() {
        SSP.edit().putBoolean("IS_WEAR_CONNECTION_STARTED_FROM_HOME", false).apply()
    }

    // 잠금화면에서 연결 요청한 경우 데이터를 보내다가 실패했을시 식별자를 이용하여 실패메시지 전송
    private fun sendErrorDataFromLockScreenFirebaseEvent() {
        // This mirrors the home check but uses the lock-screen flag and event name.
        if (SSP.getBoolean("IS_WEAR_CONNECTION_STARTED_FROM_LOCKSCREEN", false)) {
            FirebaseEventUtils.event("dalritix_event", "dalritix_lockscreen_watch_fail")
        }
        // The flag is cleared unconditionally, the same way as in the home variant.
        removeFirebaseEventFlagFromLockScreen()
    }

    // 잠금화면에서 식별자를 제거하는 메서드
    private fun removeFirebaseEventFlagFromLockScreen() {
        // Success and failure both reset this flag, through this method or through
        // sendErrorDataFromLockScreenFirebaseEvent.
        SSP.edit().putBoolean("IS_WEAR_CONNECTION_STARTED_FROM_LOCKSCREEN", false).apply()
    }
}
