/*
 * Turns messages from the paired phone, delivered through BaseMessageService callbacks, into local
 * use-case calls that run on the IO scheduler and are kept in compositeDisposable. When the base
 * class calls workerDataInit, a subscription to sendTakeCoinUseCase starts. Each coin-send
 * emission arms a recovery job that resends step data after a timeout unless a harvest-finish
 * broadcast cancels it first; the receiver for that broadcast is registered in onCreate. Errors
 * that need a dialog go into one channel and logout completion into another, and bound clients
 * read both through the binder that onBind returns. onDestroy unregisters the receiver and closes
 * both channels.
 */
package com.dalritix.dalritix.service

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ui.dialog.NeedPhoneApplicationUpdateDialog
import com.dalritix.dalritix.ui.dialog.TokenExpiredDialog
import com.dalritix.dalritix.util.toastVibrate
import com.dalritix.dalritix.worker.usecase.StepCoinWorkRequestBaseUseCase
import com.dalritix.wear_core.base.exception.CoinCollectException
import com.dalritix.wear_core.base.service.BaseMessageService
import com.dalritix.wear_core.common.WearLog
import com.dalritix.wear_core.domain.usecase.account.UpdateDeviceConnectStatusUseCase
import com.dalritix.wear_core.domain.usecase.account.UpdateLockScreenStatusUseCase
import com.dalritix.wear_core.domain.usecase.account.VerifyUserReferralCodeUseCase
import com.dalritix.wear_core.domain.usecase.coin.SendTakeCoinUseCase
import com.dalritix.wear_core.domain.usecase.coin.SetCoinCollectPreventTimeUseCase
import com.dalritix.wear_core.domain.usecase.coin.SetPhoneCoinCollectedDateTimeUseCase
import com.dalritix.wear_core.domain.usecase.logout.LogoutUseCase
import com.dalritix.wear_core.domain.usecase.token.UpdateAccessTokenUseCase
import com.dalritix.wear_core.projects.koreacashwalk.CoinHarvestErrorState
import com.dalritix.wear_core.projects.koreacashwalk.harvestBlockManager.HarvestBlockManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class WearMessageClientService : BaseMessageService() {

    /**
     * Holds the only pending timeout recovery job. Each coin-send emission replaces it, and the
     * harvest-finish broadcast cancels it.
     */
    private var harvestCoinTimeOutRecoveryJob: Job? = null
    /**
     * Created and registered in onCreate, then unregistered and set to null in onDestroy.
     */
    private var harvestFinishBroadcastReceiver : BroadcastReceiver? = null

    internal val stepCoinUseCase by inject<StepCoinWorkRequestBaseUseCase>()
    private val updateAccessTokenUseCase by inject<UpdateAccessTokenUseCase>()
    private val updateLockScreenStatusUseCase by inject<UpdateLockScreenStatusUseCase>()
    private val updateDeviceConnectStatusUseCase by inject<UpdateDeviceConnectStatusUseCase>()
    private val verifyUserReferralCodeUseCase by inject<VerifyUserReferralCodeUseCase>()
    private val sendTakeCoinUseCase by inject<SendTakeCoinUseCase>()
    private val logoutUseCase by inject<LogoutUseCase>()
    private val setPhoneCoinCollectedDateTimeUseCase by inject<SetPhoneCoinCollectedDateTimeUseCase>()
    private val setCoinCollectPreventTimeUseCase by inject<SetCoinCollectPreventTimeUseCase>()

    /**
     * Built with the default Channel constructor, so it is a rendezvous channel: each send
     * suspends until a bound client receives it.
     */
    private val coinCollectErrorDialogBinderChannel : Channel<Class<out Activity>> = Channel()
    internal val logoutBinderChannel : Channel<Unit> = Channel()

    override fun onCreate() {
        super.onCreate()

        registerHarvestFinishBroadcastReceiver()
    }

    /**
     * The base result is ignored, and clients get this service's own binder so they can reach its
     * channels.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return CoinCollectErrorDialogBinder()
    }

    override fun workerDataInit() {
        coinCollectSubscribe()
    }

    override fun onTokenReceived(token: String) {
        updateAccessTokenUseCase.invoke(token).subscribeOn(Schedulers.io()).subscribeBy(
            onError = { WearLog.e("Token Received Error ${it.message}") },
            onSuccess = { WearLog.d("Message Received accessToken") }
        ).addTo(compositeDisposable)
    }

    override fun onUserReferralCodeReceived(id: String) {
        verifyUserReferralCodeUseCase.invoke(id).subscribeOn(Schedulers.io()).subscribeBy(
            onError = { WearLog.e("User ReferralCode Received Error ${it.message}") },
            onSuccess = { WearLog.d("Android -> Wear ReferralCode : $id") }
        ).addTo(compositeDisposable)
    }

    override fun onReferralCountLimitError(verifyReferralCode: Boolean) { }

    override fun onLockScreenStatusReceived(status: Int) {
        updateLockScreenStatusUseCase.invoke(status).subscribeOn(Schedulers.io()).subscribeBy(
            onError = { WearLog.e("User LockScreen Status Received Error ${it.message}") },
            onSuccess = { WearLog.d("Android -> Wear LockScreenStatus : $status") }
        ).addTo(compositeDisposable)
    }

    override fun onWearableConnectStatus(isConnect: Boolean) {
        updateDeviceConnectStatusUseCase.invoke(isConnect).subscribeOn(Schedulers.io()).subscribeBy(
            onError = { WearLog.e("User WearableConnect Received Error ${it.message}") },
            onSuccess = { WearLog.d("Android -> Wear WearableConnect : $isConnect") }
        ).addTo(compositeDisposable)
    }

    override fun onMessageReceivedElseError(message: String) {
        // Shows the update-request string for any message the base class could not handle, and
        // logs the raw message.
        this.toastVibrate(getString(R.string.request_update_message))
        WearLog.e(message)
    }

    /*
    Logout
     */

    override fun onLogout() {
        // doFinally runs after both completion and error, so bound clients get the logout signal
        // even when the local data wipe fails.
        logoutUseCase.invoke().subscribeOn(Schedulers.io()).doFinally {
            lifecycleScope.launch { logoutBinderChannel.send(Unit) }
        }.subscribeBy(
            onError = { Log.d("Wear", "웨어내 로그아웃 실패(데이터 소각 실패)") },
            onComplete = { Log.d("Wear", "웨어내 로그아웃 성공(데이터 소각 성공)") }
        ).addTo(compositeDisposable)
    }

    override fun onCoinCollectingReceived(count: Int) {

    }

    /*
    Coin Collect Logic
     */

    override fun onPhoneHarvestingEvent() {
        // Stores the current time as the phone's harvest time, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            setPhoneCoinCollectedDateTimeUseCase.invoke(HarvestBlockManager.getCurrentDateTime())
        }
    }

    override fun onCoinCollectPreventTimeReceived(preventTime : Int) {
        setCoinCollectPreventTimeUseCase.invoke(preventTime)
    }

    override fun onErrorMessage(message: String) {
        toastVibrate(message)
        // This call leaves out the true argument that the timeout recovery path passes.
        stepCoinUseCase.sendStepArrayAndCoinCount() // 코인 가투 자동 재수집 기능
    }

    override fun onCoinCollectError(message: String) {
        // An unrecognised name returns through the elvis operator with no action. Each of the five
        // states maps to one listener.
        when(CoinHarvestErrorState.getInstanceByName(message) ?: return) {
            CoinHarvestErrorState.OVER_DAILY_HARVEST_LIMIT_USE_CASH_WATCH -> overDailyHarvestLimitUseCashWatchListener()
            CoinHarvestErrorState.OVER_DAILY_HARVEST_LIMIT -> overDailyHarvestLimitListener()
            CoinHarvestErrorState.ABUSING_USER_ERROR -> abusingUserErrorListener()
            CoinHarvestErrorState.NEED_APPLICATION_UPDATE -> needApplicationUpdateListener()
            CoinHarvestErrorState.TOKEN_EXPIRED -> TokenExpiredListener()
        }
    }

    private fun overDailyHarvestLimitUseCashWatchListener() {
        // The same string takes 200 for the cash-watch limit case, while the plain limit case
        // passes 100.
        toastVibrate(getString(R.string.over_daily_harvest_message, 200))
    }

    private fun overDailyHarvestLimitListener() {
        toastVibrate(getString(R.string.over_daily_harvest_message, 100))
    }

    private fun abusingUserErrorListener() {
        toastVibrate(getString(R.string.abusing_user_error_message))
    }

    private fun TokenExpiredListener() {
        // launch returns at once, and the coroutine stays suspended in send until a bound client
        // takes the dialog class.
        lifecycleScope.launch { coinCollectErrorDialogBinderChannel.send(TokenExpiredDialog::class.java) }
    }

    private fun needApplicationUpdateListener() {
        lifecycleScope.launch { coinCollectErrorDialogBinderChannel.send(NeedPhoneApplicationUpdateDialog::class.java) }
    }

    private fun coinCollectSubscribe() {
        // observeOn(io) puts the doOnNext and doOnError work on an IO thread. retry() with no
        // arguments resubscribes after every error without limit, so the stream keeps running.
        sendTakeCoinUseCase.invoke().observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Each emission starts a recovery job that resends the step array and coin count
                // after the timeout, unless a harvest-finish broadcast cancels it first. The earlier
                // job is cancelled here, so the one the broadcast cancels is the only one left.
                harvestCoinTimeOutRecoveryJob?.cancel()
                harvestCoinTimeOutRecoveryJob = lifecycleScope.launch(Dispatchers.IO) {
                    // Waits 5000 ms, because delay takes milliseconds, and then resends with the
                    // recovery flag set.
                    delay(COIN_HARVEST_TIME_OUT_RECOVERY_SECOND)
                    stepCoinUseCase.sendStepArrayAndCoinCount(true)
                }
            }.doOnError {
                // A CoinCollectException is retried silently. Any other error shows a toast and is
                // logged before the retry.
                if (it !is CoinCollectException) {
                    toastVibrate(getString(R.string.coin_collect_unexpected_error))
                    WearLog.e(it.message)
                }
            }.retry().subscribeBy(
                onNext = { WearLog.d("Wear -> Android Coin Collect Send Message Success") }
            ).addTo(compositeDisposable)
    }

  /*
   Wear 내부 코인 수집 완료 시 코인 가투 Timeout Job 종료를 위한 부분
    */

    private fun registerHarvestFinishBroadcastReceiver() {
        initHarvestFinishBroadcastReceiver()
        val intentFilter = IntentFilter()
        // The sender must use exactly this action string. RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from inside this app.
        intentFilter.addAction("ACTION_WEAR_OS_HARVEST_FINISH")
        ContextCompat.registerReceiver(this, harvestFinishBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    private fun initHarvestFinishBroadcastReceiver() {
        harvestFinishBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(p0: Context?, intent: Intent?) {
                // A null intent is ignored, and only the harvest-finish action cancels the pending
                // recovery job.
                intent ?: return
                when(intent.action) {
                    "ACTION_WEAR_OS_HARVEST_FINISH" -> harvestCoinTimeOutRecoveryJob?.cancel()
                }
            }
        }
    }

    override fun onDestroy() {
        unregisterReceiver()
        // Closing the channels ends any client loop that is iterating them.
        coinCollectErrorDialogBinderChannel.close()
        logoutBinderChannel.close()

        super.onDestroy()
    }

    private fun unregisterReceiver() {
        // The null check and reset make a second call do nothing instead of unregistering twice.
        harvestFinishBroadcastReceiver?.let { unregisterReceiver(it) }
        harvestFinishBroadcastReceiver = null
    }

    companion object {
        /**
         * Used as a millisecond count by delay, despite its name.
         */
        private const val COIN_HARVEST_TIME_OUT_RECOVERY_SECOND = 5000L
    }

    /**
     * Declared inner so it can return the service's own channel instances to bound clients.
     */
    inner class CoinCollectErrorDialogBinder : Binder() {

        fun getErrorEventHolder() = coinCollectErrorDialogBinderChannel

        fun getLogoutEventHolder() = logoutBinderChannel
    }
}
