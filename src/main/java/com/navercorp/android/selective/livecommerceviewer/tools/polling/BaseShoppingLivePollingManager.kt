/*
 * Drives timed callbacks for a live shopping viewer by keeping one PollingDisposable per polling
 * type in a map keyed by the type's enum name. Each tick loops over the registered listeners and
 * calls onPollingUpdated with that type. The check* methods read the stored live info, request
 * info, login state and polling mode, and decide for each type whether to start or stop it. Input
 * arrives through handleLiveInfoResult, handleError, changePollingMode, page selection, network
 * loss and the lifecycle callbacks, and each of these ends in checkPolling. Interval changes
 * replace a map entry with a new disposable that a later startPolling must start.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

import android.net.Network
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParamsHolder
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipManager
import com.navercorp.android.selective.livecommerceviewer.tools.PollingDisposable
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper

/**
 * logTag only labels log lines and defaults to TAG; the request info is nullable, and every check
 * treats its absence as not live.
 */
internal abstract class BaseShoppingLivePollingManager (
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo?,
    private val liveExtraRequestParamsHolder: ShoppingLiveExtraRequestParamsHolder,
    private val logTag: String = TAG
): IShoppingLivePollingManager {
    companion object {
        private const val TAG = "BaseShoppingLivePollingManager"
    }

    /**
     * The list is created on first use; tick lambdas read this field each time they fire, so
     * swapping listeners later also reaches entries built before the swap.
     */
    private val listeners by lazy { ArrayList<IShoppingLivePollingCallbackListener>() }

    // 폴링 타입별 폴링 구현부
    private val pollingMap =
        hashMapOf<String, PollingDisposable>(
            ShoppingLiveViewerLivePollingType.LIVE_INFO.name to
                    PollingDisposable(
                        interval = 7000L,
                        initInterval = 7000L
                    ) {
                        // The same loop is repeated for every type. Only the type constant passed
                        // to listeners differs between them, along with whether initInterval is
                        // given; entries built without it keep PollingDisposable's default.
                        for (listener in listeners) {
                            listener.onPollingUpdated(ShoppingLiveViewerLivePollingType.LIVE_INFO)
                        }
                    },
            ShoppingLiveViewerLivePollingType.LIVE_EXTRA.name to
                    PollingDisposable(
                        interval = 30000L,
                        initInterval = 30000L
                    ) {
                        for (listener in listeners) {
                            listener.onPollingUpdated(ShoppingLiveViewerLivePollingType.LIVE_EXTRA)
                        }
                    },
            ShoppingLiveViewerLivePollingType.LIVE_EXTRA_LONG.name to
                    PollingDisposable(
                        interval = 60000L
                    ) {
                        for (listener in listeners) {
                            listener.onPollingUpdated(ShoppingLiveViewerLivePollingType.LIVE_EXTRA_LONG)
                        }
                    },
            ShoppingLiveViewerLivePollingType.LIVE_EXTRA_NONE.name to
                    PollingDisposable(
                        interval = 5000L,
                        initInterval = 5000L
                    ) {
                        for (listener in listeners) {
                            listener.onPollingUpdated(ShoppingLiveViewerLivePollingType.LIVE_EXTRA_NONE)
                        }
                    },
            ShoppingLiveViewerLivePollingType.LIVE_DURATION_TIME.name to
                    PollingDisposable(
                        interval = 30000L,
                        initInterval = 30000L
                    ) {
                        for (listener in listeners) {
                            listener.onPollingUpdated(ShoppingLiveViewerLivePollingType.LIVE_DURATION_TIME)
                        }
                    },
            ShoppingLiveViewerLivePollingType.LIVE_REWARD_CHECK.name to
                    PollingDisposable(
                        interval = 1000L
                    ) {
                        for (listener in listeners) {
                            listener.onPollingUpdated(ShoppingLiveViewerLivePollingType.LIVE_REWARD_CHECK)
                        }
                    },
            ShoppingLiveViewerLivePollingType.LIVE_CHAT.name to
                    PollingDisposable(
                        5000L
                    ) {
                        for (listener in listeners) {
                            listener.onPollingUpdated(ShoppingLiveViewerLivePollingType.LIVE_CHAT)
                        }
                    },
            ShoppingLiveViewerLivePollingType.LIVE_GROUP_COUNT.name to
                    PollingDisposable(
                        30000L
                    ) {
                        for (listener in listeners) {
                            listener.onPollingUpdated(ShoppingLiveViewerLivePollingType.LIVE_GROUP_COUNT)
                        }
                    },
            ShoppingLiveViewerLivePollingType.LIVE_GROUP_INFO.name to
                    PollingDisposable(
                        30000L
                    ) {
                        for (listener in listeners) {
                            listener.onPollingUpdated(ShoppingLiveViewerLivePollingType.LIVE_GROUP_INFO)
                        }
                    }
        )

    // 폴링 시작 시간
    private var pollingModeStartTimeMillis: Long = 0

    // 폴링 체킹 정보
    private var lastPollingMode: Boolean? = null
    /**
     * The last live info result, or null when nothing has arrived since the last reset; most
     * checks change nothing or start only LIVE_INFO while this is null.
     */
    private var liveInfoResult: ShoppingLiveViewerLiveInfoResult? = null
    private var pageSelected = false
    private var error: ShoppingLiveViewerError? = null
    private var stopped: Boolean = false
    /**
     * When set, isPollingMode reports true no matter what lastPollingMode holds; only
     * resetLiveInfo clears it.
     */
    private var pollingModeForced = false
    private var statUniqueId: String = ""

    // 폴링 정보
    override val pollingElapsedMillis: Long
        get() = pollingModeStartTimeMillis
    /**
     * Null means no mode has been received since the last reset. Callers that compare it with ==
     * true treat null as not polling mode.
     */
    override val isPollingMode: Boolean?
        get() {
            if (pollingModeForced)
                return true
            return lastPollingMode
        }

    // 라이브 정보 미수신 여부
    private val liveInfoIsNull: Boolean
        get() = liveInfoResult == null

    // 폴링 시작
    protected fun startPolling(type: ShoppingLiveViewerLivePollingType) {
        // Logging comes first because logPollingState compares isDisposed before start changes it,
        // so only a stopped-to-started change is logged; a type with no map entry is a silent
        // no-op.
        logPollingState(type, true)
        pollingMap[type.name]?.start()
    }

    // 폴링 정지
    protected fun stopPolling(type: ShoppingLiveViewerLivePollingType) {
        logPollingState(type, false)
        pollingMap[type.name]?.stop()
    }

    // 시청 보상 폴링
    protected fun checkRewardCheckPolling() {
        // Starts or stops the one-second reward check. With no live info status, the current state
        // is left unchanged.
        val liveId = viewerRequestInfo?.getLiveId()

        // 대기방/종료방 등 체크
        if(viewerRequestInfo?.isLive().isNullOrFalse()) {
            // The isNullOrFalse() check on isLive() also covers missing request info, so waiting
            // or ended rooms always stop reward polling here.
            Logger.d(logTag, "[$logTag]::checkRewardCheckPolling::$liveId:: ==> is not Live, STOP")
            stopPolling(ShoppingLiveViewerLivePollingType.LIVE_REWARD_CHECK)
            return
        }

        // 라이브 상태 체킹
        liveInfoResult?.status?.let { liveStatus ->
            // 보상 지급 설정여부 체크
            val isDurationRewardEnable =
                if(ShoppingLiveViewerSdkConfigsManager.isNaverAuthAccountType()) ShoppingLiveViewerSdkUiConfigsManager.isDurationRewardEnable
                else true

            // 리워드 (보상) 체크 폴링
            if (!liveStatus.isStopCheckRewardPolling() && isDurationRewardEnable) {
                // 폴링 시작
                if(isPollingStopped(ShoppingLiveViewerLivePollingType.LIVE_REWARD_CHECK)) ShoppingLiveViewerLogger.d(
                    logTag,
                    "${if (!isPipMode) "풀뷰어" else "PIP"}: 시청보상 기록 시작, statUniqueId=${statUniqueId}, 로그인여부=${ShoppingLiveViewerSdkConfigsManager.isNaverLoggedIn()}, userId=${ShoppingLiveViewerSdkConfigsManager.getUserResultId()}, getNaverLoginCookie=${if (ShoppingLiveViewerSdkConfigsManager.getNaverLoginCookie().isNullOrEmpty()) "empty" else "***"}"
                )
                // isDurationRewardEnable follows the UI config only for Naver-auth accounts and is
                // true for every other account type. Polling runs only while the status does not
                // ask to stop and that flag is true; the log line fires only when the type is
                // currently stopped.
                startPolling(ShoppingLiveViewerLivePollingType.LIVE_REWARD_CHECK)
            } else {
                // 폴링 정지
                if(!isPollingStopped(ShoppingLiveViewerLivePollingType.LIVE_REWARD_CHECK)) ShoppingLiveViewerLogger.d(
                    logTag,
                    "${if (!isPipMode) "풀뷰어" else "PIP"}: 시청보상 기록 정지\nstatUniqueId=${statUniqueId}\n로그인여부=${ShoppingLiveViewerSdkConfigsManager.isNaverLoggedIn()}\nuserId=${ShoppingLiveViewerSdkConfigsManager.getUserResultId()}\ngetNaverLoginCookie=${if (ShoppingLiveViewerSdkConfigsManager.getNaverLoginCookie().isNullOrEmpty()) "empty" else "***"}\nisDurationRewardEnable:${isDurationRewardEnable}"
                )
                stopPolling(ShoppingLiveViewerLivePollingType.LIVE_REWARD_CHECK)
            }
        }
    }

    /**
     * Controls the 30-second extra polling from the live status alone. The polling mode plays no
     * part in this decision.
     */
    protected open fun checkExtraPolling() {
        val liveId = viewerRequestInfo?.getLiveId()

        // 대기방/종료방 등 체크
        if(viewerRequestInfo?.isLive().isNullOrFalse()) {
            Logger.d(logTag, "[$logTag]::checkExtraPolling::$liveId:: ==> is not Live, STOP")
            stopPolling(ShoppingLiveViewerLivePollingType.LIVE_EXTRA)
            return
        }

        // 라이브 상태 체킹
        val liveStatus = liveInfoResult?.status

        // Extra 폴링 관리
        // 참고) 라이브 상태값에 따라서 폴링이 도는것이 다르다.
        val isStop = liveInfoResult == null || liveStatus == null || liveStatus.isStopLiveExtraPolling()
        // isStop feeds only this log line. When live info or its status is null, the let block
        // below is skipped and LIVE_EXTRA keeps whatever state it had.
        Logger.d(logTag, "[$logTag]::checkExtraPolling::$liveId:: ==> status:$liveStatus, ${if(isStop) "STOP" else "START"}")
        liveInfoResult?.status?.let { liveStatus ->
            if (liveStatus.isStopLiveExtraPolling()) {
                // (기본폴링) 종료 또는 예외 상태로 폴링 정지
                stopPolling(ShoppingLiveViewerLivePollingType.LIVE_EXTRA)
            } else {
                // (기본폴링) 시작
                startPolling(ShoppingLiveViewerLivePollingType.LIVE_EXTRA)
            }
        }
    }

    /**
     * Decides LIVE_INFO polling in three stages: not live stops it, no result yet starts it, and
     * otherwise the polling mode and status decide.
     */
    protected open fun checkLiveInfoPolling() {
        val liveId = viewerRequestInfo?.getLiveId()

        // 대기방/종료방 등 체크
        if(viewerRequestInfo?.isLive().isNullOrFalse()) {
            Logger.d(logTag, "[$logTag]::checkLiveInfoPolling::$liveId:: ==> is not Live, STOP")
            stopPolling(ShoppingLiveViewerLivePollingType.LIVE_INFO)
            return
        }

        // 초기 기본 폴링 정보 호출 여부
        if(liveInfoIsNull) {
            // With no result yet, polling starts so that a first result can be fetched, whatever
            // the mode or status.
            Logger.d(TAG, "[$logTag]::checkLiveInfoPolling::$liveId:: ==> isFirstLiveInfoResult START}")
            startPolling(ShoppingLiveViewerLivePollingType.LIVE_INFO)
            return
        }

        // 라이브 상태 체킹
        val status: ShoppingLiveStatus = liveInfoResult?.status ?: return

        // (기본폴링) 폴링모드인가?
        // 참고) 라이브 상태값에 따라서 폴링이 도는것이 다르다.
        val isForegroundPlayer = isPollingMode == true
        // A forced mode counts as polling mode here. In polling mode the status's own stop rule
        // decides; outside it, only the NONE status keeps LIVE_INFO running.
        if (isForegroundPlayer) {
            Logger.d(logTag, "[$logTag]::checkLiveInfoPolling::$liveId:: ==> isPollingMode:true, status:$status, ${if(status.isStopLiveInfoPolling()) "STOP" else "START"}}")

            if (status.isStopLiveInfoPolling()) {
                // (기본폴링) 종료 또는 예외 상태로 폴링 정지
                stopPolling(ShoppingLiveViewerLivePollingType.LIVE_INFO)
            } else {
                // (기본폴링) 시작
                startPolling(ShoppingLiveViewerLivePollingType.LIVE_INFO)
            }
        } else {
            Logger.d(logTag, "[$logTag]::checkLiveInfoPolling::$liveId:: ==> isPollingMode:false}, status:$status, ${if(!status.isNone()) "STOP" else "START"}}")
            // (기본폴링) none 상태일 때만 폴링
            if (status.isNone()) {
                // For example, with polling mode false, a NONE status starts LIVE_INFO and any
                // other status stops it.
                startPolling(ShoppingLiveViewerLivePollingType.LIVE_INFO)
            } else {
                stopPolling(ShoppingLiveViewerLivePollingType.LIVE_INFO)
            }
        }
    }

    // 네트워크 끊김 처리
    override fun onNetworkLost(network: Network?) {
        // Waits 3000 ms on the main thread before acting. It then stops all polling and clears the
        // live info and mode state, so the checkPolling that follows sees the same state as a
        // fresh start.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            val pipOrFullViewer = if (isPipMode) "PIP" else "풀뷰어"
            ShoppingLiveViewerLogger.d(logTag, "$pipOrFullViewer: 폴링 네트워크끊김, isOffLine:${NetworkCallbackHelper.isOffline()}, onPageSelected:$pageSelected")
            releasePolling()
            resetLiveInfo()
            checkPolling("onLost")
        }, 3000)
    }

    /**
     * Runs the 5-second LIVE_EXTRA_NONE polling only while the status is NONE. A missing result or
     * status leaves its state untouched, as in checkExtraPolling.
     */
    protected open fun checkExtraNoneStatusPolling() {
        val liveId = viewerRequestInfo?.getLiveId()

        // 대기방/종료방 등 체크
        if(viewerRequestInfo?.isLive().isNullOrFalse()) {
            Logger.d(logTag, "[$logTag]::checkExtraNoneStatusPolling::$liveId:: ==> is not Live, STOP")
            stopPolling(ShoppingLiveViewerLivePollingType.LIVE_EXTRA_NONE)
            return
        }

        // 라이브 상태 체킹
        val liveStatus = liveInfoResult?.status

        // Extra 폴링 관리
        // 5초 폴링, 라이브 상태값 이 none 일때 폴링
        val isStop = liveInfoResult == null || liveStatus == null || !liveStatus.isNone()
        Logger.d(logTag, "[$logTag]::checkExtraNoneStatusPolling::$liveId:: ==> status:$liveStatus, ${if(isStop) "STOP" else "START"}")
        liveInfoResult?.status?.let { liveStatus ->
            if (liveStatus.isNone()) {
                startPolling(ShoppingLiveViewerLivePollingType.LIVE_EXTRA_NONE)
            } else {
                stopPolling(ShoppingLiveViewerLivePollingType.LIVE_EXTRA_NONE)
            }
        }
    }

    // 폴링 정지
    override fun releasePolling() {
        val pipOrFullViewer = if (isPipMode) "PIP" else "풀뷰어"
        ShoppingLiveViewerLogger.d(logTag, "$pipOrFullViewer: 폴링 모두해제 [${viewerRequestInfo?.getLiveId()} 라이브]")
        // Entries are stopped but stay in the map, and no stored state is cleared, so a later
        // check can start them again with the same intervals.
        for (polling in pollingMap.values) {
            polling.stop()
        }
    }

    // 라이브 정보 변경
    override fun handleLiveInfoResult(liveInfoResult: ShoppingLiveViewerLiveInfoResult?) {
        val liveId = viewerRequestInfo?.getLiveId()
        val liveInfoIsNull = liveInfoResult == null
        Logger.d(logTag, "[$logTag]::changeLiveInfo::$liveId ==> liveInfoIsNull:$liveInfoIsNull")
        // A null result is stored as it is, which puts the checks back into their no-result
        // branches before checkPolling runs.
        this.liveInfoResult = liveInfoResult
        checkPolling("changeLiveInfo")
    }

    // 에러 정보 변경
    override fun handleError(error: ShoppingLiveViewerError?) {
        // The error is only stored for subclasses through getError before polling is re-checked.
        this.error = error
        checkPolling("changeErrorInfo")
    }

    // 폴링 관리
    override fun changePollingMode(pollingMode: Boolean?, extraPollingInterval: Int?, commentPollingInterval: Int?, groupLivePollingIntervalInMillis: Int?, groupLiveCountPollingIntervalInMillis: Int?, isUpdatePollingModeForce: Boolean, from: String) {
        val liveId = viewerRequestInfo?.getLiveId()

        ShoppingLiveViewerLogger.d(logTag, "[$logTag]::changePollingMode::$liveId > isUpdatePollingModeForce: $isUpdatePollingModeForce > isPollingMode:$isPollingMode > pollingMode:$pollingMode > extraPollingInterval:$extraPollingInterval > commentPollingInterval:$commentPollingInterval > groupLivePollingIntervalInMillis:$groupLivePollingIntervalInMillis > groupLiveCountPollingIntervalInMillis:$groupLiveCountPollingIntervalInMillis > from:$from")

        // A null pollingMode leaves the mode state alone, but the interval updates and
        // checkPolling below still run.
        if (pollingMode != null) {
            val newPollingMode = pollingMode
            // 폴링 모드 시작 시간 갱신
            updatePollingModeStartTime(newPollingMode)
            // 강제 갱신 시 폴링 모드 고정
            if(isUpdatePollingModeForce) pollingModeForced = true
            // A forced call pins polling mode to true even when pollingMode is false, and it
            // leaves lastPollingMode unchanged. A later reset brings that stored value back into
            // force.
            if(!isUpdatePollingModeForce) lastPollingMode = newPollingMode
        }

        // 추가 요청 파라미터에 폴링 모드 반영
        isPollingMode?.let { isPollingMode ->
            liveExtraRequestParamsHolder.updatePollingMode(isPollingMode)
        }

        // 폴링간격 설정
        extraPollingInterval?.let {
            // Each interval is applied only when it differs from the current one. For example,
            // commentPollingInterval 3000 against LIVE_CHAT's 5000 replaces the entry, while 5000
            // leaves it alone. Int values widen to Long.
            checkAndUpdatePollingInterval(ShoppingLiveViewerLivePollingType.LIVE_EXTRA, it.toLong())
        }
        commentPollingInterval?.let {
            checkAndUpdatePollingInterval(ShoppingLiveViewerLivePollingType.LIVE_CHAT, it.toLong())
        }
        groupLivePollingIntervalInMillis?.let {
            checkAndUpdatePollingInterval(ShoppingLiveViewerLivePollingType.LIVE_GROUP_INFO, it.toLong())
        }
        groupLiveCountPollingIntervalInMillis?.let {
            checkAndUpdatePollingInterval(ShoppingLiveViewerLivePollingType.LIVE_GROUP_COUNT, it.toLong())
        }

        // Replaced entries are not started by the interval step, so this check is what restarts
        // the types whose rules allow it.
        checkPolling(from)
    }

    // 장기 폴링
    protected open fun checkExtraLongPolling() {
        // Controls the 60-second long extra polling from the status alone. A missing result or
        // status leaves it as it is.
        val liveId = viewerRequestInfo?.getLiveId()

        // 대기방/종료방 등 체크
        if(viewerRequestInfo?.isLive().isNullOrFalse()) {
            Logger.d(logTag, "[$logTag]::checkExtraLongPolling::$liveId:: ==> is not Live, STOP")
            stopPolling(ShoppingLiveViewerLivePollingType.LIVE_EXTRA_LONG)
            return
        }

        // 라이브 상태 체킹
        val liveStatus = liveInfoResult?.status

        // Extra 폴링 관리
        // 참고) 라이브 상태값에 따라서 폴링이 도는것이 다르다.
        val isStop = liveInfoResult == null || liveStatus == null || liveStatus.isStopExtraLongPolling()
        Logger.d(logTag, "[$logTag]::checkExtraLongPolling::$liveId:: ==> status:$liveStatus, ${if(isStop) "STOP" else "START"}")
        // The status argument shadows the outer liveStatus; both come from the same
        // liveInfoResult.
        liveInfoResult?.status?.let { status ->
            if (status.isStopExtraLongPolling()) {
                // 종료 또는 예외 상태로 폴링 정지
                stopPolling(ShoppingLiveViewerLivePollingType.LIVE_EXTRA_LONG)
            } else {
                // 폴링 시작
                startPolling(ShoppingLiveViewerLivePollingType.LIVE_EXTRA_LONG)
            }
        }
    }

    /**
     * 시청 시간 폴링 관리
     */
    protected open fun checkDtPolling() {
        // 폴링 준비
        val liveId = viewerRequestInfo?.getLiveId() ?: return

        // Without request info or a live id, the method returns early and does not stop anything.
        // A logged-out user always stops duration polling.
        if(ShoppingLiveViewerSdkConfigsManager.isLoggedIn.not()) {
            Logger.d(logTag, "[$logTag]::checkDtPolling ==> isLoggedIn().not(), STOP")
            stopPolling(ShoppingLiveViewerLivePollingType.LIVE_DURATION_TIME)
            return
        }

        // A missing request info counts as neither live nor replay, so duration polling stops.
        val isLive = viewerRequestInfo?.isLive() ?: false

        // 라이브/다시보기 여부 체크
        if(!isLive && !(viewerRequestInfo?.isReplay() ?: false)) {
            Logger.d(logTag, "[$logTag]::checkDtPolling::$liveId ==> status:${liveInfoResult?.status}:STOP")
            stopPolling(ShoppingLiveViewerLivePollingType.LIVE_DURATION_TIME)
            return
        }

        // liveInfoResult 체킹
        if(liveInfoIsNull) {
            // The log says STOP, but no stop call is made: with no result, the current duration
            // polling state is kept.
            Logger.d(logTag, "[$logTag]::checkDtPolling ==> liveInfoResult is null, STOP")
            return
        }


        // 라이브/다시보기 blind 타입 체크
        liveInfoResult?.displayType?.let {
            // Blind display types stop duration tracking for both live and replay.
            if(it.isLiveBlind()) {
                Logger.d(logTag, "[$logTag]::checkDtPolling ==> checkDtPolling is blind, STOP")
                stopPolling(ShoppingLiveViewerLivePollingType.LIVE_DURATION_TIME)
                return
            }
        }

        // 폴링 시작
        val type = ShoppingLiveViewerLivePollingType.LIVE_DURATION_TIME
        // The entry is rebuilt only while it is stopped, so a running timer is not reset on every
        // check. The server interval is used when given, otherwise 30000 ms; a missing entry
        // counts as running and is not rebuilt.
        if(isPollingStopped(type)) restartPolling(type, liveInfoResult?.dtPollingIntervalInMillis ?: 30000L)
        Logger.d(logTag, "[$logTag]::checkDtPolling::$liveId ==> status:${liveInfoResult?.status}:START")

        startPolling(type)
    }

    // 폴링 간격 확인
    private fun getPollingInterval(type: ShoppingLiveViewerLivePollingType): Long {
        // Returns 0 when the type has no entry, so any non-zero requested interval counts as a
        // change.
        var interval: Long
        try {
            interval = pollingMap.getValue(type.name).interval
        } catch (e: NoSuchElementException) {
            ShoppingLiveViewerLogger.e(logTag, "$logTag >getPollingInterval > message:${e.message}", e)
            interval = 0L
        }

        return interval
    }

    /**
     * Replaces the entry for a type with a new disposable at the given interval. It never starts
     * it, so the caller must rely on a later startPolling.
     */
    private fun restartPolling(pollingType: ShoppingLiveViewerLivePollingType, interval: Long) {
        // 폴링중이면 지워준다.
        if(pollingMap.containsKey(pollingType.name)) {
            pollingMap.getValue(pollingType.name).stop()
            // For types not listed in the when below, the entry is only removed, so the type then
            // has no polling and getPollingInterval reports 0.
            pollingMap.remove(pollingType.name)
        }

        when(pollingType) {
            // The rebuilt LIVE_EXTRA gets only an interval, unlike its first entry, which also had
            // initInterval 30000.
            ShoppingLiveViewerLivePollingType.LIVE_EXTRA -> {
                // 간격 업데이트
                pollingMap.put(
                    pollingType.name,
                    PollingDisposable(
                        interval = interval,
                    ) {
                        for (listener in listeners) {
                            listener.onPollingUpdated(pollingType)
                        }
                    }
                )
            }
            // Duration and chat entries pass the same value as interval and initInterval.
            ShoppingLiveViewerLivePollingType.LIVE_DURATION_TIME -> {
                // 기본 DT폴링 재시작
                pollingMap.put(
                    pollingType.name,
                    PollingDisposable(
                        interval = interval,
                        initInterval = interval
                    ) {
                        for (listener in listeners) {
                            listener.onPollingUpdated(pollingType)
                        }
                    }
                )
            }
            ShoppingLiveViewerLivePollingType.LIVE_CHAT -> {
                // 채팅 폴링 재시작
                pollingMap.put(
                    pollingType.name,
                    PollingDisposable(
                        interval = interval,
                        initInterval = interval
                    ) {
                        for (listener in listeners) {
                            listener.onPollingUpdated(pollingType)
                        }
                    }
                )
            }
            // Group count and group info entries take the interval alone, as their first entries
            // did.
            ShoppingLiveViewerLivePollingType.LIVE_GROUP_COUNT -> {
                // 함께보기 라이브 카운트 재시작
                pollingMap.put(
                    pollingType.name,
                    PollingDisposable(
                        interval
                    ) {
                        for (listener in listeners) {
                            listener.onPollingUpdated(pollingType)
                        }
                    }
                )
            }
            ShoppingLiveViewerLivePollingType.LIVE_GROUP_INFO -> {
                // 함께보기 라이브 정보 재시작
                pollingMap.put(
                    pollingType.name,
                    PollingDisposable(
                        interval
                    ) {
                        for (listener in listeners) {
                            listener.onPollingUpdated(pollingType)
                        }
                    }
                )
            }
            else -> {

            }
        }
    }

    // 폴링 모드 시작 시간 업데이트
    private fun updatePollingModeStartTime(pollingMode: Boolean) {
        // The start time is set only on a change from null or false to true. Example: null to true
        // records now; true to true or true to false keeps the old value; while forced, the old
        // mode reads true, so no refresh happens.
        val wasPollingMode = isPollingMode
        if(pollingMode == true && wasPollingMode.isNullOrFalse()) pollingModeStartTimeMillis = System.currentTimeMillis()
        Logger.d(TAG, "$TAG > pollingModeStartTimeMillis: $pollingModeStartTimeMillis, isUpdated:${pollingMode == true && wasPollingMode.isNullOrFalse()}, pollingMode:${pollingMode}, lastPollingMode:${wasPollingMode}")
    }

    /**
     * 함께보기 라이브 정보, 카운트 폴링 관리
     */
    protected open fun checkGroupLivePolling(groupLiveType: ShoppingLiveViewerLivePollingType) {
        // Only the two group types are handled; any other type returns without any change.
        if(groupLiveType != ShoppingLiveViewerLivePollingType.LIVE_GROUP_INFO && groupLiveType != ShoppingLiveViewerLivePollingType.LIVE_GROUP_COUNT) return

        val liveStatus = liveInfoResult?.status
        val liveId = viewerRequestInfo?.getLiveId()
        val groupId = liveInfoResult?.broadcastGroupId
        // A local snapshot of the mode, shadowing the property, used for the log and the check
        // below.
        val isPollingMode = isPollingMode

        // 라이브 정보, 상태, 요청 정보가 없거나 라이브가 아니면 정지
        if(liveInfoResult == null || liveStatus == null || viewerRequestInfo == null || !viewerRequestInfo.isLive()) {
            // Missing live info, status or request info, or a room that is not live, stops the
            // given group type.
            Logger.d(logTag, "[$logTag]::checkGroupLivePolling::$liveId:: ==> 재료 error:STOP > type:$groupLiveType")
            stopPolling(groupLiveType)
            return
        }
        // 1. 함께보기 그룹 아이디가 있는가
        // 2. 폴링모드인가
        // 3. live Status가 groupLive 가능 상태인가
        if (liveInfoResult?.broadcastGroupId.isNullOrZero()) {
            // Conditions are tested in order, so the first failing one is the one logged. A null
            // or zero group id stops the type before the mode or status is checked.
            Logger.d(logTag, "[$logTag]::checkGroupLivePolling::$liveId ==> groupId:$groupId:STOP > type:$groupLiveType")
            stopPolling(groupLiveType)
        } else if (isPollingMode.isNullOrFalse()) {
            Logger.d(logTag, "[$logTag]::checkGroupLivePolling::$liveId ==> isPollingMode:$isPollingMode:STOP > type:$groupLiveType")
            stopPolling(groupLiveType)
        } else if (!(liveStatus.isGroupLivePolling())) {
            Logger.d(logTag, "[$logTag]::checkGroupLivePolling::$liveId ==> status:$liveStatus:STOP > type:$groupLiveType")
            stopPolling(groupLiveType)
        } else {
            // Starts only when a group id is present, polling mode is true (forced counts) and the
            // status allows group live polling.
            Logger.d(logTag, "[$logTag]::checkGroupLivePolling::$liveId ==> groupId:$groupId, status:$liveStatus:START > type:$groupLiveType")
            startPolling(groupLiveType)
        }
    }

    /**
     * 폴링 간격 업데이트
     * 참고) 이전 폴링 간격과 다를 경우에만 진행
     */
    private fun checkAndUpdatePollingInterval(type: ShoppingLiveViewerLivePollingType, interval: Long) {
        if (getPollingInterval(type) != interval) {
            val liveId = viewerRequestInfo?.getLiveId()
            Logger.d(logTag, "$logTag::checkAndUpdatePollingInterval::$liveId ==> ${type.name}::updateInterval::$interval")
            // Stopping first keeps the log consistent; restartPolling then stops the old entry
            // again and swaps in the new one.
            stopPolling(type)
            restartPolling(type, interval)
        }
    }

    /**
     * 폴링 시작/정지 로그
     */
    private fun logPollingState(type: ShoppingLiveViewerLivePollingType, isStartLog: Boolean) {
        // Logs only real transitions: start when the entry is disposed now, stop when it is
        // running now. A missing entry logs nothing.
        if (isStartLog) {
            if (pollingMap[type.name]?.isDisposed == true) {
                ShoppingLiveViewerLogger.d(
                    logTag,
                    "${if (!isPipMode) "풀뷰어" else "PIP"}: ${type.name} 폴링 시작"
                )
            }
        } else {
            if (pollingMap[type.name]?.isDisposed == false) {
                ShoppingLiveViewerLogger.d(
                    logTag,
                    "${if (!isPipMode) "풀뷰어" else "PIP"}: ${type.name} 폴링 정지"
                )
            }
        }
    }

    // 폴링 콜백 리스너 설정
    override fun setPollingCallbackListeners(listeners: List<IShoppingLivePollingCallbackListener>?) {
        // Replaces the whole list; null leaves it empty, so ticks then notify nobody.
        this.listeners.clear()
        this.listeners.addAll(listeners.orEmpty())
    }

    /**
     * Clears the stopped flag and forgets the previous result and mode, so checkPolling begins
     * from the no-result state.
     */
    override fun onStart(owner: LifecycleOwner) {
        val pipOrFullViewer = if (isPipMode) "PIP" else "풀뷰어"
        ShoppingLiveViewerLogger.d(logTag, "$pipOrFullViewer: 폴링 onStart [${viewerRequestInfo?.getLiveId()} 라이브]")

        // 폴링 중단 상태 해제
        stopped = false
        resetLiveInfo()

        // 폴링 관리
        checkPolling("onStart")
    }

    /**
     * Marks the manager stopped and halts every entry. The live info stays stored until the next
     * onStart resets it.
     */
    override fun onStop(owner: LifecycleOwner) {
        val pipOrFullViewer = if (isPipMode) "PIP" else "풀뷰어"
        ShoppingLiveViewerLogger.d(logTag, "$pipOrFullViewer: 폴링 onStop [${viewerRequestInfo?.getLiveId()} 라이브]")

        stopped = true
        releasePolling()
    }

    /**
     * Only the listeners are cleared, so any later tick reaches no one.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        listeners.clear()
    }

    // PIP 여부
    private val isPipMode: Boolean get() = ShoppingLiveViewerPipManager.isInPipMode

    // 폴링 중단 여부 체킹
    private fun isPollingStopped(type: ShoppingLiveViewerLivePollingType): Boolean {
        // Returns false for a missing entry, so callers treat an unknown type as running and
        // neither log a start nor rebuild it.
        var isStopped: Boolean = false
        try {
            isStopped = pollingMap.getValue("${type.name}").isDisposed
        } catch (e: NoSuchElementException) {
            ShoppingLiveViewerLogger.e(logTag,"[$logTag]::isStoppedPolling ==> message:${e.message}", e)
            isStopped = false
        }

        return isStopped
    }

    protected fun getRequestInfo(): ShoppingLiveViewerRequestInfo? {
        return viewerRequestInfo
    }

    protected fun isStopped(): Boolean {
        return stopped
    }

    protected fun getError(): ShoppingLiveViewerError? {
        return error
    }

    override fun onPageSelectedChanged(onPageSelected: Boolean) {
        // Deselecting always clears live info, even when the page was already deselected. Only a
        // real change of the flag triggers checkPolling.
        if(!onPageSelected) resetLiveInfo()
        if(pageSelected == onPageSelected) return
        pageSelected = onPageSelected
        checkPolling("onPageSelected")
    }

    protected fun getLiveInfoResult(): ShoppingLiveViewerLiveInfoResult? {
        return liveInfoResult
    }

    protected fun getStatUniqueId(): String {
        return statUniqueId
    }

    protected fun setStatUniqueId(id: String) {
        this.statUniqueId = id
    }

    /**
     * Unlike handleLiveInfoResult, this stores the result without re-running checkPolling.
     */
    protected fun setLiveInfoResult(liveInfoResult: ShoppingLiveViewerLiveInfoResult?) {
        this.liveInfoResult = liveInfoResult
    }

    /**
     * The polling mode start time and the error are kept; only the result, the received mode and
     * the forced flag return to their empty state.
     */
    private fun resetLiveInfo() {
        liveInfoResult = null
        lastPollingMode = null
        pollingModeForced = false
    }

    protected fun isPageSelected(): Boolean {
        return pageSelected
    }

    protected fun setPageSelected(pageSelected: Boolean) {
        this.pageSelected = pageSelected
    }

    protected fun setError(error: ShoppingLiveViewerError?) {
        this.error = error
    }

    /**
     * Sets the flag directly without stopping or starting any polling, unlike onStop and onStart.
     */
    protected fun setStopped(stopped: Boolean) {
        this.stopped = stopped
    }

}
