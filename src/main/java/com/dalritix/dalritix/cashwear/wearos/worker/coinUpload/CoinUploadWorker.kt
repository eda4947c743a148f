/*
 * Uploads one coin harvest to the point server as a WorkManager job and keeps local step counters
 * in line with the result. doWork records the harvest time, builds the request map and suspends on
 * the callback-based putPoint call, which is wrapped as a kotlin Result. On success it refreshes
 * the stored user point and adds one coin's worth of steps to the repository counters and the
 * harvested-report database. A server Error may rewrite the counters and is mapped to a
 * CoinHarvestErrorState name in the failure output. Every path ends in finishListener, which sends
 * an in-app broadcast before returning the WorkManager result.
 */
package com.dalritix.dalritix.cashwear.wearos.worker.coinUpload

import android.content.Context
import android.content.Intent

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters

import com.dalritix.dalritix.cashwear.cashband.util.CashBandAuthUtil
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.lockscreen.LockScreenCenterFragment
import com.dalritix.dalritix.util.UniqueIdManager
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.db.HarvestedReportDBHelper
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepository
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepositoryImpl
import com.dalritix.preference.SSP
import com.dalritix.util.common.ObjectUtils
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.point.PointRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.Point
import com.dalritix.wear_core.projects.koreacashwalk.CoinHarvestErrorState
import com.dalritix.wear_core.projects.koreacashwalk.harvestBlockManager.HarvestBlockManager

import kotlinx.coroutines.suspendCancellableCoroutine

import java.util.Date
import java.util.TimeZone

import kotlin.coroutines.resume

internal class CoinUploadWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    private val wearOsRepository: WearOsRepository by lazy {
        WearOsRepositoryImpl()
    }

    private val userRepository: UserRepository by lazy {
        UserRepositoryImpl.getInstance()
    }

    /**
     * Writes step snapshot rows after a successful harvest and on LimitPointError, each tagged
     * with a short label for its call site.
     */
    private val harvestedReportDBHelper = HarvestedReportDBHelper(applicationContext, null)

    private val wearFireBaseEventLogger = WearCoinFirebaseEventLogger()

    override suspend fun doWork(): Result {
        // Set before the request, so the time is recorded even when the upload later fails.
        wearOsRepository.lastWearHarvestedTime = HarvestBlockManager.getCurrentDateTime()
        val serverRequestData: Map<String, Any?> = getServerRequestData()

        val result = putPointToCoroutine(serverRequestData)

        // onSuccess and onFailure are inline, so a return inside them leaves doWork directly, and
        // only one of the two bodies runs.
        result.onSuccess { pointResult ->
            wearFireBaseEventLogger.logEvent(WearCoinFirebaseEventType.HARVEST_SUCCESS)
            putPointSuccessListener(pointResult)
            return finishListener(isSuccess = true)
        }

        // OnFailedException carries no server error, so it fails with empty output.
        // OnErrorException may carry a state for whoever observes the work.
        result.onFailure { throwable ->
            if (throwable is PutPointException.OnFailedException) {
                return finishListener(isSuccess = false)
            }

            if (throwable is PutPointException.OnErrorException) {
                val output = putPointFailureListener(throwable)
                return finishListener(isSuccess = false, failureOutput = output)
            }
        }
        // Reached only for a failure that is neither PutPointException subtype;
        // putPointToCoroutine itself produces only those two.
        return finishListener(isSuccess = false)
    }

    private fun finishListener(isSuccess: Boolean, failureOutput: Data? = null): Result {
        // The broadcast goes out before the result on success and failure alike, so its listeners
        // hear about every finished run.
        sendHarvestFinishBroadCast()

        return if (isSuccess) {
            Result.success()
        } else {
            // A null output, such as one from an unrecognised error type, becomes Data.EMPTY.
            Result.failure(failureOutput ?: Data.EMPTY)
        }
    }

    private fun sendHarvestFinishBroadCast() {
        val intent = Intent(UPDATE_LOCKSCREEN_COIN_BOX_COUNT)
        intent.setPackage(applicationContext.packageName)
        applicationContext.sendBroadcast(intent)
    }

    private fun putPointSuccessListener(result: Point.Result) {
        UserStorage.updatePoint(result.userPoint)
        this.updateHarvestedSteps()
    }

    private fun updateHarvestedSteps() {
        // Each successful harvest moves the counter forward by one coin's step amount.
        val nextHarvestedSteps = wearOsRepository.harvestedSteps + Utils.getStepForCoin()

        // Watch steps follow the new total only while it lies in 10001..20000. A total of 10500 is
        // copied, while 8000 resets watch steps to 0.
        val newWatchHarvestedSteps = if (isCashWatchConnect(nextHarvestedSteps)) {
            nextHarvestedSteps
        } else {
            0
        }

        wearOsRepository.harvestedSteps = nextHarvestedSteps
        wearOsRepository.watchHarvestedSteps = newWatchHarvestedSteps

        harvestedReportDBHelper.insertStep(
            wearOsRepository.totalSteps,
            nextHarvestedSteps,
            newWatchHarvestedSteps,
            "#4"
        )
    }

    private fun putPointFailureListener(exception: PutPointException.OnErrorException): Data? {
        // With no Error object there is no state to report and the counters stay as they are.
        val error = exception.error ?: return null

        // Runs before getErrorState, and the LimitPointError handler may rewrite
        // watchHarvestedSteps. An in-range value becomes 20000, which is still in range, so the
        // state chosen afterwards does not change.
        pointFailureApplicationSideListener(error)

        return getErrorState(error)
    }

    private fun getErrorState(error: Error): Data? {
        // BlockedIPError and BannedUserError share ABUSING_USER_ERROR. Any other type yields null,
        // which leaves the failure output empty.
        val state = when (error.type) {
            "BlockedIPError" -> {
                CoinHarvestErrorState.ABUSING_USER_ERROR
            }

            "UpdateClientError" -> {
                CoinHarvestErrorState.NEED_APPLICATION_UPDATE
            }

            "InvalidAccessTokenError" -> {
                CoinHarvestErrorState.TOKEN_EXPIRED
            }

            "LimitPointError" -> {
                this.getLimitPointErrorState()
            }

            "BannedUserError" -> {
                CoinHarvestErrorState.ABUSING_USER_ERROR
            }

            else -> null
        } ?: return null

        // The state is stored by its enum name, so readers must parse it back with
        // CoinHarvestErrorState.
        return Data.Builder()
            .putString(COIN_HARVEST_ERROR_STATE_KEY, state.name)
            .build()
    }

    private fun getLimitPointErrorState(): CoinHarvestErrorState {
        // Uses the same range as updateHarvestedSteps to choose the watch-specific limit state.
        val errorCode = if (isCashWatchConnect(wearOsRepository.watchHarvestedSteps)) {
            CoinHarvestErrorState.OVER_DAILY_HARVEST_LIMIT_USE_CASH_WATCH
        } else {
            CoinHarvestErrorState.OVER_DAILY_HARVEST_LIMIT
        }

        return errorCode
    }

    private fun pointFailureApplicationSideListener(error: Error) {
        when (error.type) {
            "LimitPointError" -> {
                limitPointErrorListener()
            }
        }
    }

    private fun limitPointErrorListener() {
        val currentTotalSteps = wearOsRepository.totalSteps
        // On a limit error the phone counter is treated as full, whatever it held before.
        val newHarvestedSteps = LockScreenCenterFragment.MAX_HARVEST_STEPS
        val harvestedWatchSteps = wearOsRepository.watchHarvestedSteps
        val newHarvestedWatchSteps: Int = harvestedWatchSteps

        // First row records the intermediate values. The second row below holds the final ones.
        harvestedReportDBHelper.insertStep(
            currentTotalSteps,
            newHarvestedSteps,
            newHarvestedWatchSteps,
            "#2"
        )

        // If watch steps are in 10001..20000, both counters become 20000. Otherwise harvested
        // steps become MAX_HARVEST_STEPS and watch steps keep their value. For example, watch
        // steps of 15000 give 20000 and 20000, while 0 gives MAX_HARVEST_STEPS and 0.
        val totalSteps: Int =
            if (isCashWatchConnect(newHarvestedWatchSteps)) 20000 else newHarvestedSteps

        val totalWatchSteps = if (isCashWatchConnect(newHarvestedWatchSteps)) {
            20000
        } else {
            newHarvestedWatchSteps
        }

        harvestedReportDBHelper.insertStep(
            currentTotalSteps,
            totalSteps,
            totalWatchSteps,
            "#3"
        )

        wearOsRepository.harvestedSteps = totalSteps
        wearOsRepository.watchHarvestedSteps = totalWatchSteps
    }

    private fun getServerRequestData(): MutableMap<String, Any?> {
        val uniqueIds = UniqueIdManager().uniqueIds
        val sn = uniqueIds["UniqueIdManager_KEY_2"]
        val phone = uniqueIds["UniqueIdManager_KEY_3"]
        val accessToken = userRepository.accessToken
        // Both watch types need CashBandAuthUtil enabled. If both flags are set, WATCH wins
        // because it is checked first. With neither flag set, the type is STEP.
        val type: String = if (CashBandAuthUtil.getInstance().isEnable &&
            SSP.getBoolean(
                "IS_CASHWATCH_USE",
                false
            )
        ) {
            "WATCH"
        } else if (CashBandAuthUtil.getInstance().isEnable &&
            SSP.getBoolean(
                "IS_CASHWATCH2_USE",
                false
            )
        ) {
            "WATCH2"
        } else {
            "STEP"
        }

        // point is always 0. timezone is the current default offset in minutes, so UTC+9 gives
        // 32400000 / 1000 / 60 = 540. sn and phone are added only when they are non-null and
        // non-empty.
        return mutableMapOf<String, Any?>(
            "access_token" to accessToken,
            "point" to 0,
            "treasureBoxSchedule" to
                    SSP.getString(
                        "PREF_COIN_BOX_SCHEDULE_HASH",
                        "0"
                    ),
            "timezone" to TimeZone.getDefault().getOffset(Date().time) / 1000 / 60,
            "type" to type
        ).also { serverRequestData ->
            if (!ObjectUtils.isEmpty(sn) && sn != null) {
                serverRequestData["sn"] = sn
            }

            if (!ObjectUtils.isEmpty(phone) && phone != null) {
                serverRequestData["phone"] = phone
            }
        }
    }

    /**
     * Turns the callback API into a suspend call. Whichever callback fires resumes with a success
     * or a PutPointException failure instead of throwing. If no callback fires, the worker stays
     * suspended until it is cancelled.
     */
    private suspend fun putPointToCoroutine(pointParams: Map<String, Any?>): kotlin.Result<Point.Result> =
        suspendCancellableCoroutine { continuation ->
            PointRepo.getInstance().putPoint(pointParams, object :
                CallbackListener<Point.Result>() {
                override fun onSuccess(result: Point.Result) {
                    continuation.resume(kotlin.Result.success(result))
                }

                override fun onFailed() {
                    continuation.resume(kotlin.Result.failure(PutPointException.OnFailedException))
                }

                override fun onError(e: Error?) {
                    continuation.resume(kotlin.Result.failure(PutPointException.OnErrorException(e)))
                }
            })
        }


    /**
     * Both ends are inclusive: 10001 and 20000 count, while 10000 and 20001 do not.
     */
    private fun isCashWatchConnect(harvestSteps: Int): Boolean {
        return harvestSteps in 10001..20000
    }

    companion object {
        const val TAG_COIN_UPLOAD_SERVICE_WORKER = "TAG_COIN_UPLOAD_SERVICE_WORKER"

        const val UPDATE_LOCKSCREEN_COIN_BOX_COUNT = "UPDATE_LOCKSCREEN_COIN_BOX_COUNT"

        const val COIN_HARVEST_ERROR_STATE_KEY = "COIN_HARVEST_ERROR_STATE_KEY"
    }
}
