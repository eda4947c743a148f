/*
 * Decides, for each short-clip polling type the caller enabled, whether a repeating
 * PollingDisposable should run, and on each tick tells the listener which type fired. Every input
 * (page selection, onStop/start, the latest ShoppingLiveViewerShortClipResult and network
 * callbacks) updates a flag or the stored result and then reruns checkPolling. checkPolling stops
 * every type held in pollingDisposables when the page is unselected, the manager is stopped or the
 * device is offline; otherwise it evaluates INFO, COUNT and DT in that order. The per-type checks
 * clamp the result's interval and rebuild a type's disposable when that interval changes.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

import android.net.Network
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.PollingDisposable
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerShortClipPollingManager(
    private val pollingTypes: List<ShoppingLiveViewerShortClipPollingType>,
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo,
    private val listener: IShoppingLiveViewerShortClipPollingManagerListener,
): NetWorkCallbackListener {

    companion object {
        private const val TAG = "ShoppingLiveViewerShortClipPollingManager"
        /**
         * Lower bound in milliseconds for every interval taken from the result; clampInterval
         * raises anything smaller to this value.
         */
        private const val minPollingInterval = 5000L
    }

    /**
     * A disposable is created on a type's first start and replaced only when its interval changes,
     * so stopping a type keeps its entry for reuse.
     */
    private val pollingDisposables = HashMap<ShoppingLiveViewerShortClipPollingType, PollingDisposable?>()
    /**
     * Latest result from updateShortClipResult; it is null until the first update, and while it is
     * null each per-type check stops its type.
     */
    private var shortClipResult: ShoppingLiveViewerShortClipResult? = null

    /**
     * 페이지 포커스 상태
     */
    private var pageSelected = false

    /**
     * Stop 상태
     */
    private var stopped = false

    /**
     * Returns the larger of the candidate and minPollingInterval; e.g. 3000 becomes 5000, 5000
     * stays 5000 and 12000 stays 12000.
     */
    private fun clampInterval(candidate: Long): Long = if (candidate <= minPollingInterval) minPollingInterval else candidate

    override fun onNetworkLost(network: Network?) {
        // Rechecks 3000 ms later on the main thread, using whatever offline state
        // NetworkCallbackHelper reports at that moment.
        CoroutineScope(Dispatchers.Main).launch {
            // 3초 후 폴링 상태 재확인
            delay(3000)
            checkPolling("onLost")
        }
    }

    /**
     * Reevaluates at once, without the delay used when the network is lost.
     */
    override fun onNetworkAvailable(network: Network?) {
        checkPolling("onAvailable")
    }

    /**
     * 페이지 선택, Stop, 네트워크 상태에 따라 타입별 폴링을 시작하거나 중지
     */
    private fun checkPolling(debug: String) {
        // The offline state is read from NetworkCallbackHelper at call time rather than kept in a
        // field.
        val isNetworkConnected = NetworkCallbackHelper.isOffline().not()
        // Any one of the three conditions stops all polling; e.g. a selected, not-stopped page
        // still stops while offline.
        val isStopPolling =
            pageSelected.not() || stopped || isNetworkConnected.not()

        ShoppingLiveViewerLogger.log(
            TAG,
            "$TAG > checkPolling() > " +
                    "isStopPolling:$isStopPolling > " +
                    "isPageSelected:$pageSelected " +
                    "isStopped:$stopped " +
                    "isOffLine:${isNetworkConnected.not()} > " +
                    viewerRequestInfo.getViewerInfoString(),
        )

        // Only types that already have a disposable are stopped here, since types never started
        // have no entry. Returning skips the per-type checks, so nothing restarts on this pass.
        if (isStopPolling) {
            // polling 중지
            pollingDisposables.entries.forEach { (type) ->
                stopPolling(debug, type)
            }
            return
        }
        // Each check decides its own type, so one type stopping leaves the others as they are.
        checkInfoPolling(debug)
        checkCountPolling(debug)
        checkDtPolling(debug)
    }

    private fun checkInfoPolling(debug: String) {
        val type = ShoppingLiveViewerShortClipPollingType.INFO
        val shortClipResult = shortClipResult
        // A type missing from pollingTypes is stopped, and so is every type before a result
        // arrives; when no disposable exists, stopPolling only logs.
        if (pollingTypes.contains(type).not() || shortClipResult == null) {
            stopPolling(debug, type)
            return
        }

        // INFO runs only when the result reports isStartInfoPolling(); pollingInterval is then
        // dereferenced with !!, so a null interval here throws NullPointerException.
        if (shortClipResult.isStartInfoPolling()) {
            val interval = clampInterval(shortClipResult.pollingInterval!!.toLong())
            val oldInterval = pollingDisposables[type]?.interval
            // This counts as a change only when a disposable already exists; on the first start
            // oldInterval is null and nothing is stopped. E.g. old 5000 and new 10000 stops the
            // old disposable so that startPolling can replace it.
            val isPollingIntervalChanged = oldInterval != null && oldInterval != interval
            if (isPollingIntervalChanged) {
                // 포링 stop
                Logger.log(
                    TAG,
                    "isPollingIntervalChanged:$isPollingIntervalChanged " +
                            "> old:$oldInterval new:$interval > ${viewerRequestInfo.getViewerInfoString()}"
                )
                stopPolling(debug, type)
            }
            // Passes the clamped interval as both the repeat interval and the initial interval.
            startPolling(debug, type, interval, interval)
        } else {
            stopPolling(debug, type)
        }
    }

    private fun checkCountPolling(debug: String) {
        val type = ShoppingLiveViewerShortClipPollingType.COUNT
        val shortClipResult = shortClipResult
        if (pollingTypes.contains(type).not() || shortClipResult == null) {
            stopPolling(debug, type)
            return
        }

        // COUNT follows the same isStartInfoPolling() flag and pollingInterval as INFO, so it gets
        // the same clamped interval.
        if (shortClipResult.isStartInfoPolling()) {
            val interval = clampInterval(shortClipResult.pollingInterval!!.toLong())
            val oldInterval = pollingDisposables[type]?.interval
            val isPollingIntervalChanged = oldInterval != null && oldInterval != interval
            if (isPollingIntervalChanged) {
                // 포링 stop
                Logger.log(
                    TAG,
                    "isPollingIntervalChanged:$isPollingIntervalChanged " +
                            "> old:$oldInterval new:$interval > ${viewerRequestInfo.getViewerInfoString()}"
                )
                stopPolling(debug, type)
            }
            startPolling(debug, type, interval, interval)
        } else {
            stopPolling(debug, type)
        }
    }

    private fun checkDtPolling(debug: String) {
        val type = ShoppingLiveViewerShortClipPollingType.DT
        val shortClipResult = shortClipResult
        if (pollingTypes.contains(type).not() || shortClipResult == null) {
            stopPolling(debug, type)
            return
        }
        // DT has its own flag and dtPollingInterval, clamped to the same 5000 ms floor; e.g. a
        // dtPollingInterval of 2000 yields 5000.
        if (shortClipResult.isStartDtPolling()) {
            val interval = clampInterval(shortClipResult.dtPollingInterval!!.toLong())
            val oldInterval = pollingDisposables[type]?.interval
            val isPollingIntervalChanged = oldInterval != null && oldInterval != interval
            if (isPollingIntervalChanged) {
                // 포링 stop
                Logger.log(
                    TAG,
                    "isDtPollingIntervalChanged:$isPollingIntervalChanged " +
                            "> old:$oldInterval new:$interval > ${viewerRequestInfo.getViewerInfoString()}"
                )
                stopPolling(debug, type)
            }
            startPolling(debug, type, interval, interval)
        } else {
            stopPolling(debug, type)
        }
    }

    private fun startPolling(
        debug: String,
        type: ShoppingLiveViewerShortClipPollingType,
        interval: Long,
        initInterval: Long = 0L
    ) {
        // A disposable is built per type, and built again when the interval passed here differs
        // from the existing one's.
        if (pollingDisposables[type] == null || pollingDisposables[type]?.interval != interval) {
            pollingDisposables[type] = PollingDisposable(
                interval, initInterval,
            ) {
                listener.onShortClipPollingUpdated(type)
            }
        }
        // start() is called on new and existing disposables alike, so a repeated check with an
        // unchanged interval calls start() again on the same instance.
        pollingDisposables[type]?.start()

        Logger.log(
            TAG,
            "polling start > debug:$debug > type:$type > interval:$interval > ${viewerRequestInfo.getViewerInfoString()}"
        )
    }

    private fun stopPolling(
        debug: String,
        type: ShoppingLiveViewerShortClipPollingType,
    ) {
        // Stops the disposable but keeps its entry, so the check methods can still compare against
        // the old interval later.
        pollingDisposables[type]?.stop()

        Logger.log(
            TAG,
            "polling stop > debug:$debug > type:$type > ${viewerRequestInfo.getViewerInfoString()}"
        )
    }

    /**
     * 페이지 포커스 상태 업데이트
     */
    fun setPageSelected(isSelected: Boolean) {
        pageSelected = isSelected
        // Selecting the page can start polling only if a result exists, the manager is not stopped
        // and the network is up.
        checkPolling("isPageSelected")
    }

    /**
     * 상태값 업데이트 및 상태에 따라 타입별로 폴링 설정
     */
    fun updateShortClipResult(value: ShoppingLiveViewerShortClipResult) {
        ShoppingLiveViewerLogger.log(
            TAG,
            "$TAG > onUpdateShortClipResult > " +
                    "status:${value.status} " +
                    "pollingInterval:${value.pollingInterval} " +
                    "dtPollingInterval:${value.dtPollingInterval} > " +
                    viewerRequestInfo.getViewerInfoString()
        )

        // Stores the result before checking, so that the per-type checks read the new intervals.
        this@ShoppingLiveViewerShortClipPollingManager.shortClipResult = value

        checkPolling("shorClipResult")
    }

    /**
     * 전체 타입에 폴링 설정으로 체크 후 폴링 업데이트
     */
    fun onStop() {
        // The flag makes checkPolling stop every existing disposable.
        stopped = true
        checkPolling("onStop")
    }

    /**
     * 전체 타입에 폴링 설정으로 체크 후 폴링 업데이트
     */
    fun start() {
        // Only a prior onStop makes this do anything; stopped starts out false, so calling start
        // first is a no-op.
        if (stopped) {
            stopped = false
            checkPolling("onStart")
        }
    }
}
