/*
 * Decides when the replay viewer's duration-time polling runs, and starts or stops one
 * PollingDisposable to match. Lifecycle callbacks, network callbacks and the public setters for
 * page selection, live info and error each update one field and then call checkPolling.
 * checkPolling releases polling when the device is offline, the page is unselected, the owner is
 * stopped or an error is set. Otherwise it hands off to checkDtPolling, which also requires
 * request info, login and a non-blind display type. That method rebuilds the poller with the live
 * info's interval when the current one is disposed, then starts it.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

import android.net.Network
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipManager
import com.navercorp.android.selective.livecommerceviewer.tools.PollingDisposable
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerReplayPollingManager(
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo?,
    private val callBackAtPollingTime: (ShoppingLiveViewerReplayPollingType) -> Unit
) : DefaultLifecycleObserver, NetWorkCallbackListener {

    companion object {
        private const val TAG = "ShoppingLiveViewerReplayPollingManager"
        /**
         * Three seconds in milliseconds, used for the first poller and as the fallback when live
         * info gives no interval.
         */
        private const val DEFAULT_INTERVAL = 3 * 1000L
    }

    /**
     * Only updatePageSelected changes this, and it rechecks only when the value actually changes.
     */
    private var isPageSelected = false
    /**
     * Set by changeLiveInfo and cleared whenever the page is reported as unselected.
     */
    private var liveInfo: ShoppingLiveViewerLiveInfoResult? = null
    /**
     * changeErrorInfo takes a non-null error and nothing here clears it, so once it is set every
     * later checkPolling releases polling.
     */
    private var errorInfo: ShoppingLiveViewerError? = null
    /**
     * onStop sets this and onStart clears it.
     */
    private var isStopped = false

    /**
     * This is a var because checkDtPolling replaces a disposed poller with a new one using the
     * live info's interval; the lambda reports DURATION_TIME to the owner.
     */
    private var durationPolling =
        PollingDisposable(
            interval = DEFAULT_INTERVAL,
            initInterval = DEFAULT_INTERVAL
        ) {
            callBackAtPollingTime(ShoppingLiveViewerReplayPollingType.DURATION_TIME)
        }

    /**
     * The first matching condition wins; every release branch does the same work and differs only
     * in logging, and from is used only in the log.
     */
    private fun checkPolling(from: String) {
        Logger.log(
            TAG,
            "[$TAG]::checkPolling ==> isOffline:${NetworkCallbackHelper.isOffline()}, " +
                    "onPageSelected:$isPageSelected, " +
                    "isBlind:${liveInfo?.displayType?.isLiveBlind()}, from:$from ################"
        )

        if (NetworkCallbackHelper.isOffline()) {
            releasePolling()
        } else if (!isPageSelected) {
            Logger.log(TAG, "[$TAG]::checkPolling ==> releasePolling is not selected")
            releasePolling()
        } else if (isStopped) {
            Logger.log(TAG, "[$TAG]::checkPolling ==> releasePolling is stopped")
            releasePolling()
        } else if (errorInfo != null) {
            ShoppingLiveViewerLogger.log(
                TAG,
                "$TAG > checkPolling > releasePolling message : ${errorInfo?.name}"
            )
            releasePolling()
        } else {
            checkDtPolling()
        }
    }

    private fun releasePolling() {
        // The log runs before stop because it checks isDisposed, and stopping first would suppress
        // the stop message.
        logDurationPolling(false)
        durationPolling.stop()
    }

    fun updatePageSelected(onPageSelected: Boolean) {
        // liveInfo is cleared on deselect even when the flag is unchanged, so a later reselect
        // reaches checkDtPolling with null liveInfo until changeLiveInfo supplies it again.
        if (!onPageSelected) {
            liveInfo = null
        }

        if (isPageSelected == onPageSelected) {
            return
        }

        isPageSelected = onPageSelected
        checkPolling("onPageSelected")
    }

    override fun onStart(owner: LifecycleOwner) {
        val player = if (isPip()) "PIP" else "풀뷰어"
        ShoppingLiveViewerLogger.log(TAG, "$player: 폴링 onStart [" + viewerRequestInfo?.getLiveId() + " 다시보기]")
        // isStopped is cleared before checkPolling so that the stopped branch does not release
        // polling right away.
        isStopped = false
        checkPolling("onStart")
    }

    override fun onStop(owner: LifecycleOwner) {
        val player = if (isPip()) "PIP" else "풀뷰어"
        ShoppingLiveViewerLogger.log(TAG, "$player: 폴링 onStop [" + viewerRequestInfo?.getLiveId() + " 다시보기]")
        isStopped = true
        // Stops the poller directly instead of going through checkPolling, so the stop is not
        // written by logDurationPolling.
        releaseAllPolling()
    }

    private fun isPip(): Boolean {
        return ShoppingLiveViewerPipManager.isInPipMode
    }

    override fun onNetworkAvailable(network: Network?) {
        Logger.log(
            TAG,
            "[$TAG]::onAvailable::폴링 네트워크연결, isOffLine:${NetworkCallbackHelper.isOffline()}, " +
                    "isPageSelected:$isPageSelected"
        )
        // Network return is rechecked at once, unlike a loss, which waits.
        checkPolling("onAvailable")
    }

    override fun onNetworkLost(network: Network?) {
        Logger.log(
            TAG,
            "[$TAG]::onLost::폴링 네트워크끊김, isOffLine:${NetworkCallbackHelper.isOffline()}, " +
                    "isPageSelected:$isPageSelected"
        )

        // Rechecks 3 s after the loss instead of at once. checkPolling then runs on the main thread,
        // and nothing cancels this job.
        CoroutineScope(Dispatchers.Main).launch {
            delay(3 * 1000L)

            val player = if (isPip()) "PIP" else "풀뷰어"
            ShoppingLiveViewerLogger.log(
                TAG,
                player + ": 폴링 네트워크끊김, isOffLine:${
                    NetworkCallbackHelper.isOffline()
                }, isPageSelected:$isPageSelected"
            )

            checkPolling("onLost")
        }
    }

    fun changeLiveInfo(liveInfoResult: ShoppingLiveViewerLiveInfoResult?) {
        Logger.log(
            TAG,
            "[$TAG]::onUpdateLiveInfoResult::${viewerRequestInfo?.getLiveId()} " +
                    "==> liveInfoIsNull:${liveInfoResult == null}"
        )
        // A null result is stored as well; checkDtPolling then sees no display type and no
        // interval.
        liveInfo = liveInfoResult
        checkPolling("changeLiveInfo")
    }

    fun releaseAllPolling() {
        val player = if (isPip()) "PIP" else "풀뷰어"
        ShoppingLiveViewerLogger.log(TAG, "$player: 폴링 모두해제 [" + viewerRequestInfo?.getLiveId() + " 다시보기]")

        // Only the poller is stopped, and no flag changes, so any later checkPolling can start
        // polling again.
        durationPolling.stop()
    }

    fun changeErrorInfo(error: ShoppingLiveViewerError) {
        errorInfo = error
        checkPolling("changeErrorInfo")
    }

    private fun checkDtPolling() {
        // With no request info this returns without starting or stopping anything, so a poller
        // that is already running keeps running.
        if (viewerRequestInfo == null) {
            return
        }

        val liveInfoResult = liveInfo

        // When liveInfo or its displayType is null, the blind check gets a null receiver, and
        // isNullOrTrue decides that case.
        if (!ShoppingLiveViewerSdkConfigsManager.isLoggedIn ||
            liveInfoResult?.displayType?.isLiveBlind().isNullOrTrue()
        ) {
            Logger.log(
                TAG,
                "[$TAG]::checkDtPolling ==> isLoggedIn() = ${!ShoppingLiveViewerSdkConfigsManager.isLoggedIn}, " +
                        "liveInfoResult = $liveInfoResult, " +
                        "liveInfoResult.displayType = ${liveInfoResult?.displayType}, STOP"
            )
            releasePolling()
        } else {
            // A running poller is not replaced, so a changed interval only takes effect after a
            // stop; for example, a null dtPollingIntervalInMillis gives 3000 ms.
            if (durationPolling.isDisposed) {
                val interval = liveInfoResult?.dtPollingIntervalInMillis ?: DEFAULT_INTERVAL

                durationPolling = PollingDisposable(
                    interval = interval,
                    initInterval = interval
                ) {
                    callBackAtPollingTime(ShoppingLiveViewerReplayPollingType.DURATION_TIME)
                }
            }

            Logger.log(
                TAG,
                "[$TAG]::checkDtPolling::${viewerRequestInfo.getLiveId()} ==> status:${liveInfoResult?.status}:START"
            )
            // Called even when the poller is already running.
            startPolling()
        }
    }

    /**
     * Logs a start only while the poller is disposed and a stop only while it is not, so callers
     * must log before calling start or stop.
     */
    private fun logDurationPolling(isStartLog: Boolean) {
        if (isStartLog) {
            if (durationPolling.isDisposed) {
                if (isPip()) {
                    ShoppingLiveViewerLogger.log(TAG, "PIP: DURATION_TIME 폴링 시작")
                } else {
                    ShoppingLiveViewerLogger.log(TAG, "풀뷰어: DURATION_TIME 폴링 시작")
                }
            }
        } else {
            if (!durationPolling.isDisposed) {
                if (isPip()) {
                    ShoppingLiveViewerLogger.log(TAG, "PIP: DURATION_TIME 폴링 정지")
                } else {
                    ShoppingLiveViewerLogger.log(TAG, "풀뷰어: DURATION_TIME 폴링 정지")
                }
            }
        }
    }

    private fun startPolling() {
        // Logged before start so that the isDisposed check still sees the pre-start state.
        logDurationPolling(true)
        durationPolling.start()
    }
}
