package com.navercorp.android.selective.livecommerceviewer.tools.socket

import android.net.Network
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveSessionIoPromotionWinnerDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.like.ShoppingLiveViewerLikeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveExternalProductSessionIoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveLiveBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerSocketGroupLiveCountResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerSocketGroupLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveReplyChatSocketResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.LiveSessionIoEventType
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoBroadcastResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoProductRefreshResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoRepresentProductResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoShareRebateResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerRealTimeStatusResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerSessionIoNoticeResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.isValidBanner
import com.navercorp.android.selective.livecommerceviewer.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyIoMainSchedulers
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject2
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.RetrofitErrorUtils
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.socket.client.IO
import io.socket.client.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.pow

/**
 * ShoppingLiveSocketManager
 */
class ShoppingLiveSocketManager(
    private val liveId          : Long,
    private val disposable      : CompositeDisposable,
) : NetWorkCallbackListener,
    DefaultLifecycleObserver {

    /**
     * MAX_RETRY_COUNT allows three retries, which wait 2, 4 and 8 seconds (see calcRetryDelay);
     * the next failure after that switches to polling mode. REQUEST_CONNECTED_DELAY is the wait in
     * milliseconds between a socket connect and the confirmation call in
     * requestConnectedSessionIo.
     */
    companion object {
        private const val TAG = "ShoppingLiveSocketManager"

        // connected 를 성공 후 최초 연결된 직후 1회 날리면 연결 정상 여부 확인용 (delay가 필요)
        const val REQUEST_CONNECTED_DELAY = 2000L

        const val DELAY_4000 = 4000L

        // 소켓 재연결 최대 시도 횟수
        const val MAX_RETRY_COUNT = 3
    }

    // 라이브 API
    private val repository: ShoppingLiveViewerLiveRepository by lazy { ShoppingLiveViewerLiveRepository() }

    // 통계용 키
    private var statUniqueId = ""

    // 소켓 객체
    private var socket: Socket = IO.socket("")

    // 소켓 연결만! 체크하기위해 true! or false!
    private val disconnected: AtomicBoolean = AtomicBoolean(true)

    // 소켓 콜백
    private val sessionIoListeners: CopyOnWriteArrayList<ShoppingLiveViewerSocketListener> = CopyOnWriteArrayList()

    // 소켓 재시도
    private val retryCount = AtomicInteger(0)

    // 현재 소켓 연결 요청 중이면 true
    private val isRequestingSocketConnection = AtomicBoolean(false)

    // onStop 이후 onStart 전까지 true 유지
    @Volatile
    private var stopped = false

    // 폴링모드 진입 - true:소켓연결끊음, false:폴링모드->소켓모드전환
    private val isPollingMode = AtomicBoolean(false)

    /**
     * hashCode in the log prefix tells apart two managers that share the same liveId. The value is
     * lazy, so it is built once, on first use.
     */
    private val logString: String by lazy {
        "hashCode:${hashCode()} > liveId:${liveId}"
    }

    /**
     * onDestroy
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // release closes the socket and empties the listener list, so no socket event reaches a
        // destroyed page afterwards.
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onDestroy > $logString")
        this.release()
    }

    /**
     * onNetWorkAvailable
     */
    override fun onNetworkAvailable(network: Network?) {
        // Only delegates to the interface default. Reconnecting after the network returns is not
        // started here; it happens on the next checkSocket call.
        super.onNetworkAvailable(network)
    }

    /**
     * onStart
     */
    override fun onStart(owner: LifecycleOwner) {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onStart > $logString")
        // Clearing stopped does not reconnect by itself. It only lets the next checkSocket or
        // retry get past the stopped guard.
        this.stopped = false
    }

    /**
     * onStop
     */
    override fun onStop(owner: LifecycleOwner) {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onStop > $logString")
        // stopped is set before closing, so an auth response or retry that arrives while stopped
        // hits the guard in connectSessionIo and does not reopen the socket.
        this.stopped = true
        this.closeSocketManager()
    }

    /**
     * onNetworkLost
     */
    override fun onNetworkLost(network: Network?) {
        // Losing one network closes the socket only when NetworkCallbackHelper reports the device
        // offline; otherwise the socket is left as it is.
        val isOffLine = this.isOffLine()
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onLost > isOffline:$isOffLine > $logString")
        if (isOffLine) {
            closeSocketManager()
        }
    }

    /**
     * 페이지 선택 시 소켓 이벤트 리스너 교체
     */
    fun onPageSelected(listeners: List<ShoppingLiveViewerSocketListener>) {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onPageSelected > $logString")
        // The list is replaced, not appended to, so events from this socket go only to the
        // listeners of the newly selected page.
        this.replaceSocketEventListener(listeners)
    }

    /**
     * 페이지 선택 해제 시 소켓 종료
     */
    fun onPageNotSelected() {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onPageNotSelected > $logString")
        // Listeners are kept here and stay in place until onPageSelected replaces them or release
        // clears them.
        this.closeSocketManager()
    }

    /**
     * release
     */
    fun release() {
        // Closing runs first, and it calls off() on the socket, so the socket handlers are gone
        // before the listener list is emptied.
        closeSocketManager()
        clearSocketEventListener()
    }

    /**
     * 통계용 키 설정 (비어 있을 때만)
     */
    fun setStatUniqueId(statUniqueId: String) {
        // Only a value set while the field is empty sticks. For example, setStatUniqueId("a")
        // followed by setStatUniqueId("b") leaves "a". Passing "" keeps the field empty, so a
        // later call can still set it.
        if (this.statUniqueId == "") {
            this.statUniqueId = statUniqueId
        }
    }

    /**
     * requestConnectSessionIo reads the key through this getter for the auth request, while
     * requestConnectedSessionIo reads the field directly.
     */
    fun getStatUniqueId() = statUniqueId

    /**
     * 소켓 만들기
     */
    @Synchronized
    private fun connectSessionIo(
        url: String
    ) {
        // All state is read once, so the log line and the guards below see the same values.
        val isOffLine = this.isOffLine()
        val currentRetryCount = retryCount.get()
        val isDisconnected = disconnected.get()
        val pollingMode = isPollingMode.get()
        val isStopped = stopped

        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > connectSessionIo > $logString, retryCount:$currentRetryCount, isOffLine:$isOffLine, " +
                "disconnected:$isDisconnected, isPollingMode:$pollingMode, isStopped:$isStopped"
        )

        // The guards run again here because the auth response arrives later. By then the socket
        // may already be connected, the page stopped, or polling switched on. Every early return
        // leaves the current socket untouched.
        if (isOffLine) {
            return
        }

        if (!isDisconnected) {
            return
        }

        if (isStopped) {
            return
        }

        if (pollingMode) {
            // In polling mode the pending request is abandoned. Both the retry count and the
            // in-flight flag are cleared, so a later return to socket mode starts with a delay of
            // zero and is not blocked by the isRequesting guard.
            this.resetRetryCount()
            this.isRequestingSocketConnection.set(false)
            return
        }

        val options = IO.Options().apply {
            // socket.io's built-in reconnection is turned off. Every reconnect goes through
            // retryRequestConnectSessionIo instead, which fetches a new URL and counts attempts.
            reconnection = false
        }

        // The new socket replaces the field, and closeSocketManager works on whatever socket this
        // field holds when it runs.
        socket = IO.socket(url, options)
        socket.connect()

        // Handlers are registered again on every connect because closeSocketManager calls off(),
        // which removes all of them. listenShareRebate and listenPromotionWinner check their
        // config flags at this point, so a config change takes effect on the next connect.
        listenLike()
        listenViewerCount()
        listenChat()
        listenNotice()
        listenFixedNotice()
        listenLayerNotice()
        listenSingleUseLayerNotice()
        listenShareRebate()
        listenSocketErrors()
        listenConnect()
        listenGroupLiveCount()
        listenReplyChat()
        listenRealTimeStatus()
        listenBroadcast()
        listenRepresentProduct()
        listenProductRefresh()
        listenExternalProduct()
        listenBanner()
        listenPlayback()
        listenPromotion()
        listenPromotionWinner()
        listenGroupLive()
    }

    /**
     * 소켓 끊기
     * isResetRetryCount :
     *  - true: 소켓 정상 연결. - 카운트 리셋
     *  - false: 에러 발생 시 - 카운트 유지
     */
    @Synchronized
    fun closeSocketManager(isResetRetryCount: Boolean = true) {
        // The body works on the socket that the field holds at call time.
        val socket = socket

        ShoppingLiveViewerLogger.debug(TAG, "$TAG > closeSocketManager > $logString")

        // With true (a normal close), both the count and the polling flag are cleared. With false
        // (from handleSocketError), retryCount is kept so it keeps moving toward MAX_RETRY_COUNT.
        if (isResetRetryCount) {
            this.resetRetryCount()
            this.isPollingMode.set(false)
        }

        socket.apply {
            // Clearing the request flag lets the next requestConnectSessionIo get past its guard.
            // Setting disconnected to true tells checkSocket and requestConnectSessionIo that a
            // new connection is needed.
            this@ShoppingLiveSocketManager.isRequestingSocketConnection.set(false)
            disconnected.set(true)
            // off() runs before close(), so a disconnect event raised by close() finds no handler
            // and does not loop back into handleSocketError.
            off()
            close()

            Logger.log(TAG, "############################ [$TAG]::disconnect::$liveId::${disconnected}############################")
        }
    }

    /**
     * 소켓 연결 체크
     */
    fun checkSocket(
        pollingMode: Boolean?,
        liveStatus: ShoppingLiveStatus?,
        from: String,
    ) {
        // Connection state is read once at entry, before the new polling flag is stored, and every
        // branch below uses that snapshot.
        val isDisconnected = disconnected.get()

        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > checkSocket > $logString, pollingMode:$pollingMode, status:${liveStatus?.name}, " +
                "disconnected:$isDisconnected, isStopped:${stopped}, from:${from}"
        )

        // A null pollingMode changes neither the stored flag nor the socket.
        if (pollingMode == null) {
            return
        }

        this.isPollingMode.set(pollingMode)

        // Polling true closes a connected socket. Polling false closes a connected socket when
        // liveStatus.isCloseSocket() is true, and reconnects a disconnected one when it is false.
        // Polling false with a null status does nothing. Example: polling false, isCloseSocket()
        // false and disconnected true lead to requestConnectSessionIo("checkSocket").
        if (pollingMode) {
            if (!isDisconnected) {
                Logger.log(TAG, "$TAG invoke closeSocketManager() > $logString, liveStatus:${liveStatus?.name})")
                closeSocketManager()
            } else {
                Logger.log(TAG, "$TAG already invoked closeSocketManager() > $logString, liveStatus:${liveStatus?.name})")
            }
        } else if (liveStatus != null) {
            if (liveStatus.isCloseSocket() && !isDisconnected) {
                closeSocketManager()
            } else if (!liveStatus.isCloseSocket() && isDisconnected) {
                requestConnectSessionIo("checkSocket")
            }
        }
    }

    /**
     * 소켓 연결 요청
     */
    private fun requestConnectSessionIo(from: String) {
        // Takes the same snapshot as connectSessionIo, plus isRequestingSocketConnection. That
        // flag keeps a second auth call from starting while one is pending; it is cleared on
        // connect, on close, on API failure and in the polling branch of connectSessionIo.
        val isOffLine = isOffLine()
        val isDisconnected = disconnected.get()
        val isStopped = stopped
        val isRequesting = isRequestingSocketConnection.get()
        val pollingMode = isPollingMode.get()
        val currentRetryCount = retryCount.get()

        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > requestConnectSessionIo > $logString, from:$from, isOffline:$isOffLine, " +
                "disconnected:$isDisconnected, isStopped:$isStopped, isRequestingSocketConnection:$isRequesting, " +
                "isPollingMode:$pollingMode, retryCount:$currentRetryCount"
        )

        if (isOffLine) {
            return
        }

        if (!isDisconnected) {
            return
        }

        if (isStopped) {
            return
        }

        if (isRequesting) {
            return
        }

        // Polling mode blocks the request and clears the count, so the next attempt in socket mode
        // uses delay 0.
        if (pollingMode) {
            this.resetRetryCount()
            return
        }

        Logger.log(TAG, "[$TAG]::requestConnectSessionIo::$liveId ==> success to requestConnectSessionIo")
        val statUniqueId = this.getStatUniqueId()
        // The flag is set before subscribing, so a checkSocket call during the API round trip
        // returns at the isRequesting guard.
        this.isRequestingSocketConnection.set(true)

        // delay postpones delivery of the auth response by calcRetryDelay(currentRetryCount)
        // seconds: 0 on a first request, and 2, 4 or 8 on retries 1 to 3.
        repository.sessionIo(
            liveId = liveId,
            statUniqueId = statUniqueId
        ).delay(calcRetryDelay(currentRetryCount), TimeUnit.SECONDS)
            .subscribe(
                { response ->
                    ShoppingLiveViewerLogger.debug(
                        TAG,
                        "API 응답(성공) : v1/broadcast/{id}/auth - $TAG > requestConnectSessionIo() : " +
                            "\n(1) 요청데이터 : liveId=$liveId > from:$from > statUniqueId:$statUniqueId " +
                            "\n(2) 응답데이터 : response=${response.toJsonObject2()}"
                    )
                    // connectSessionIo runs its own guards again before opening a socket with this
                    // URL.
                    response.url?.let { url -> this.connectSessionIo(url) }
                },
                { throwable ->
                    val error = RetrofitErrorUtils.toRetrofitError(throwable)
                    ShoppingLiveViewerLogger.error(
                        TAG,
                        "API 응답(실패) : v1/broadcast/{id}/auth - $TAG > requestConnectSessionIo() : " +
                            "\n(1) 요청데이터 : liveId=$liveId > from:$from > statUniqueId:$statUniqueId " +
                            "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                        error.throwable
                    )
                    // The flag is cleared before retrying because retryRequestConnectSessionIo
                    // calls requestConnectSessionIo, which would otherwise return at the
                    // isRequesting guard.
                    this.isRequestingSocketConnection.set(false)
                    this.retryRequestConnectSessionIo()
                }
            ).addTo(disposable)
    }

    /**
     * 소켓 연결 성공 후 확인 요청 - 서버와 소켓 연결 상태 확인의 역할
     */
    private fun requestConnectedSessionIo() {
        // The confirmation is skipped while offline. Its result changes no connection state either
        // way.
        if (isOffLine()) {
            return
        }

        // Waits REQUEST_CONNECTED_DELAY milliseconds (2 seconds) on the io scheduler; concatWith
        // starts the repository's connected call only after the timer completes. Failures are only
        // logged.
        Completable.timer(REQUEST_CONNECTED_DELAY, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .concatWith(repository.sessionConnected(liveId, statUniqueId))
            .applyIoMainSchedulers()
            .subscribe({
                onRequestConnectedSuccess()
            }, { throwable ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) - $TAG > requestConnectedSessionIo() > $logString OnError: ${throwable.message}",
                    throwable
                )
            })
            .addTo(disposable)
    }

    /**
     * 연결 확인 요청 성공 로그
     */
    private fun onRequestConnectedSuccess() {
        // A successful confirmation changes no state; it is only logged.
        ShoppingLiveViewerLogger.debug(
            TAG,
            "API 응답(성공) - $TAG > requestConnectedSessionIo() > $logString OnSuccess"
        )
    }

    /**
     * 소켓 재연결 딜레이 계산
     */
    private fun calcRetryDelay(retryCount: Int): Long {
        // Exponential backoff in seconds: a count of 0 gives 0, 1 gives 2^1 = 2, 2 gives 4, and 3
        // gives 8.
        return if (retryCount == 0) {
            0
        } else {
            (2.0.pow(retryCount)).toLong()
        }
    }

    /**
     * 소켓 에러 처리
     */
    private fun handleSocketError() {
        // Passing false keeps retryCount, so repeated errors move toward MAX_RETRY_COUNT instead
        // of restarting at zero each time.
        closeSocketManager(false)
        retryRequestConnectSessionIo()
    }

    /**
     * 소켓 재연결 시도
     */
    private fun retryRequestConnectSessionIo() {
        // These locals share names with the fields isPollingMode and retryCount, which is why the
        // writes below go through this.
        val isOffLine = this@ShoppingLiveSocketManager.isOffLine()
        val isPollingMode = isPollingMode.get()
        val retryCount = retryCount.get()

        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > retryRequestConnectSessionIo > $logString, isOffLine:$isOffLine, isPollingMode:$isPollingMode, retryCount:$retryCount"
        )

        // While offline there is no retry and no count change; a later checkSocket call restarts
        // the connection once the device is back online.
        if (isOffLine) {
            return
        }

        if (isPollingMode) {
            this.resetRetryCount()
            return
        }

        // Example: after three failed retries the count is 3, so this branch runs. It resets the
        // count to 0, sets polling mode and calls onStopped, whatever polling value the API
        // returned.
        if (retryCount >= MAX_RETRY_COUNT) {
            ShoppingLiveViewerLogger.debug(
                TAG,
                "$TAG > retryRequestConnectSessionIO > $logString, retryCount=$retryCount, 폴링 전환(api의 폴링 필드 무시)"
            )
            this.resetRetryCount()
            this.isPollingMode.set(true)
            // Listeners learn that the socket has stopped. The socket stays closed because every
            // connect path returns early while isPollingMode is true.
            this.sessionIoListeners.forEach { listeners ->  listeners.onStopped() }
            return
        }

        // The count is incremented before the request so requestConnectSessionIo reads the new
        // value. Starting from 0, the first retry therefore waits 2 seconds.
        this.retryCount.getAndIncrement()
        requestConnectSessionIo("retry")
    }

    /**
     * 재연결 카운트 리셋
     */
    private fun resetRetryCount() {
        // Called on connect, on a normal close and in every polling branch, so the next run of
        // failures starts again with no delay.
        this.retryCount.set(0)
    }

    private fun isOffLine(): Boolean {
        return NetworkCallbackHelper.isOffline()
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Socket 연결
    ///////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 소켓 에러 관련 소켓 이벤트를 처리하는 함수
     */
    private fun listenSocketErrors() {
        // Each of the four error events logs and then calls handleSocketError, which closes this
        // socket without resetting the count and schedules a retry. getOrNull with as? gives null
        // when the argument is missing or of another type.
        socket.on(Socket.EVENT_DISCONNECT) { args ->
            val reason = args.getOrNull(0) as? String
            ShoppingLiveViewerLogger.error(TAG,
                "$TAG > listenSocketError > liveId:$liveId, isOffline:${isOffLine()}, event:${Socket.EVENT_DISCONNECT}, reason:$reason",
                null
            )

            handleSocketError()
        }.on(Socket.EVENT_CONNECT_ERROR) { args ->
            val throwable = args.getOrNull(0) as? Throwable
            ShoppingLiveViewerLogger.error(TAG,
                "$TAG > listenSocketError > liveId:$liveId, isOffline:${isOffLine()}, event:${Socket.EVENT_CONNECT_ERROR}",
                throwable
            )

            handleSocketError()
        }.on(Socket.EVENT_CONNECT_TIMEOUT) { args ->
            val times = args.getOrNull(0) as? Long
            ShoppingLiveViewerLogger.error(TAG,
                "$TAG > listenSocketError > liveId:$liveId, isOffline:${isOffLine()}, event:${Socket.EVENT_CONNECT_TIMEOUT}, times:$times",
                null
            )

            handleSocketError()
        }.on(Socket.EVENT_ERROR) { args ->
            val throwable = args.getOrNull(0) as? Throwable
            ShoppingLiveViewerLogger.error(TAG,
                "$TAG > listenSocketError > liveId:$liveId, isOffline:${isOffLine()}, event:${Socket.EVENT_ERROR}",
                throwable
            )

            handleSocketError()
        }
    }

    /**
     * Socket connect 처리 함수
     */
    private fun listenConnect() {
        socket.on(Socket.EVENT_CONNECT) {
            // A successful connect ends the retry sequence. The count goes back to 0, the request
            // flag is cleared, and disconnected becomes false so checkSocket stops requesting a
            // connection.
            resetRetryCount()
            this.isRequestingSocketConnection.set(false)
            disconnected.set(false)

            Logger.log(TAG, "############################ [$TAG]::connect::$liveId############################")

            ShoppingLiveViewerLogger.debug(
                TAG,
                "$TAG > EVENT_CONNECT > $logString"
            )

            // The confirmation call starts only after the state flags above have been updated.
            requestConnectedSessionIo()
        }
    }

    /**
     * Socket 좋아요 처리 함수
     */
    private fun listenLike() {
        // Each listen method binds one LiveSessionIoEventType key to its update method, and the
        // update method receives the raw argument array of that event.
        socket.on(LiveSessionIoEventType.BROADCAST_LIKE.key) { updateLikeCount(it) }
    }
    /**
     * Socket 참여자 처리 함수
     */
    private fun listenViewerCount() {
        socket.on(LiveSessionIoEventType.BROADCAST_VIEWER.key) { updateViewerCount(it) }
    }
    /**
     * Socket 채팅 처리 함수
     */
    private fun listenChat() {
        socket.on(LiveSessionIoEventType.BROADCAST_CHAT.key) { updateChat(it) }
    }
    /**
     * Socket 공지 처리 함수
     */
    private fun listenNotice() {
        socket.on(LiveSessionIoEventType.BROADCAST_NOTICE.key) { updateNotice(it) }
    }
    /**
     * Socket 고정공지 처리 함수
     */
    private fun listenFixedNotice() {
        socket.on(LiveSessionIoEventType.BROADCAST_FIXED_NOTICE.key) { updateFixedNotice(it) }
    }
    /**
     * Socket 서브레이어 처리 함수
     */
    private fun listenLayerNotice() {
        socket.on(LiveSessionIoEventType.BROADCAST_LAYER_NOTICE.key) { updatePopUpLayer(it) }
    }
    /**
     * Socket 1회성 레이어 공지 처리 함수
     */
    private fun listenSingleUseLayerNotice() {
        socket.on(LiveSessionIoEventType.BROADCAST_SINGLE_USE_LAYER_NOTICE.key) { updateSingleUseLayerNotice(it) }
    }
    /**
     * Socket 상품 새로고침 처리 함수
     */
    private fun listenProductRefresh() {
        socket.on(LiveSessionIoEventType.BROADCAST_SHOPPING_PRODUCT_REFRESH.key) { updateProductRefresh(it) }
    }
    /**
     * Socket 실시간 상태 처리 함수
     */
    private fun listenRealTimeStatus() {
        socket.on(LiveSessionIoEventType.BROADCAST_REAL_TIME_STATUS_V2.key) { updateRealtimeStatus(it) }
    }

    /**
     * Socket 대표 상품 처리 함수
     */
    private fun listenRepresentProduct() {
        socket.on(LiveSessionIoEventType.BROADCAST_SHOPPING_PRODUCT_V2.key) { updateRepresentProduct(it) }
    }

    /**
     * Socket 공유적립 처리 함수 - 외부 뷰어는 제외
     */
    private fun listenShareRebate() {
        // Share-rebate events are not handled for external viewers: with no handler registered,
        // onShareRebate is never called.
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            return
        }
        socket.on(LiveSessionIoEventType.BROADCAST_SHARE_REBATE_MSG.key) { updateShareRebate(it) }
    }

    /**
     * Socket 답글 처리 함수
     */
    private fun listenReplyChat() {
        socket.on(LiveSessionIoEventType.BROADCAST_REPLY_CHAT.key) { updateReplyChat(it) }
    }

    /**
     * Socket 그룹 라이브 횟수 처리 함수
     */
    private fun listenGroupLiveCount() {
        socket.on(LiveSessionIoEventType.BROADCAST_GROUP_COUNTS.key) { updateGroupLiveDisplayCounts(it) }
    }

    /**
     * Socket 라이브 정보 처리 함수
     */
    private fun listenBroadcast() {
        socket.on(LiveSessionIoEventType.BROADCAST.key) { updateLiveInfo(it) }
    }

    /**
     * Socket 외부 상품 처리 함수
     */
    private fun listenExternalProduct() {
        socket.on(LiveSessionIoEventType.BROADCAST_EXTERNAL_PRODUCT.key) { updateExternalProducts(it) }
    }

    /**
     * Socket 라이브방송 배너 처리 함수
     */
    private fun listenBanner() {
        socket.on(LiveSessionIoEventType.BROADCAST_BANNER.key) { updateBroadcastBanner(it) }
    }

    /**
     * Socket 다시보기 정보 처리 함수
     */
    private fun listenPlayback() {
        socket.on(LiveSessionIoEventType.BROADCAST_PLAYBACK.key) { updatePlayBack(it) }
    }

    /**
     * Socket 당첨 정보 등록 함수
     */
    private fun listenPromotionWinner() {
        // The winner handler is registered only when promotion events are enabled at connect time.
        if (!ShoppingLiveViewerSdkUiConfigsManager.isPromotionEventEnable) {
            return
        }
        socket.on(LiveSessionIoEventType.BROADCAST_PROMOTION_WINNER.key) { updatePromotionWinner(it) }
    }

    /**
     * Socket 프로모션 정보 처리 함수
     */
    private fun listenPromotion() {
        socket.on(LiveSessionIoEventType.BROADCAST_PROMOTION.key) { updatePromotion(it) }
    }

    /**
     * Socket 그룹라이브 정보 처리 함수
     */
    private fun listenGroupLive() {
        socket.on(LiveSessionIoEventType.BROADCAST_GROUP_LIVE.key) { updateGroupLiveInfo(it) }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Socket 이벤트
    ///////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Socket 좋아요 업데이트
     */
    private fun updateLikeCount(os: Array<out Any>) {
        // Every update method follows this pattern: the first event argument is turned into text
        // with toString, parsed by Gson into the result type, and passed to each current listener.
        // Here a missing totalLikeCount becomes 0.
        val likeCount = Gson().fromJson(os[0].toString(), ShoppingLiveViewerLikeResult::class.java).totalLikeCount ?: 0L
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > updateLikeCount(), likeCount=${likeCount}")
        sessionIoListeners.forEach { listener -> listener.onLikeCountChanged(likeCount) }
    }

    /**
     * Socket 참여자 업데이트
     */
    private fun updateViewerCount(os: Array<out Any>) {
        // A missing viewerTotalCount is sent to listeners as 0.
        val viewerCount = Gson().fromJson(os[0].toString(), ShoppingLiveViewerResult::class.java).viewerTotalCount ?: 0L
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > updateViewerCount(), viewerCount=${viewerCount}")
        sessionIoListeners.forEach { listener -> listener.onViewCountChanged(viewerCount) }
    }

    /**
     * Socket 채팅
     */
    private fun updateChat(os: Array<out Any>) {
        val result = Gson().fromJson(os[0].toString(), ShoppingLiveViewerLiveChatListResult::class.java)
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > listenChatEvent(), result=$result")
        // CopyOnWriteArrayList iterates over a snapshot, so onPageSelected can replace the
        // listeners during this loop without disturbing it.
        sessionIoListeners.forEach { listener -> listener.onLiveChatList(result) }
    }

    /**
     * Socket 공지
     */
    private fun updateNotice(os: Array<out Any>) {
        val result = Gson().fromJson(os[0].toString(), ShoppingLiveViewerSessionIoNoticeResult::class.java)
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > listenChatNoticeEvent(), notice=${result.message}")
        sessionIoListeners.forEach { listener -> listener.onNotice(result) }
    }

    /**
     * Socket 공지 고정
     */
    private fun updateFixedNotice(os: Array<out Any>) {
        val result = Gson().fromJson(os[0].toString(), ShoppingLiveViewerSessionIoNoticeResult::class.java)
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > listenFixedNoticeEvent(), notice=${result.message}")
        // When deleted is true, listeners receive null; otherwise they receive the notice itself.
        sessionIoListeners.forEach { listener -> listener.onNoticeRemoved(if (result.deleted == true) null else result) }
    }

    /**
     * Socket 레이어
     */
    private fun updatePopUpLayer(os: Array<out Any>) {
        val result = Gson().fromJson(os[0].toString(), ShoppingLiveViewerSessionIoNoticeResult::class.java)
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > listenPopUpLayerAndMaintenanceLayerEvent(), notice=${os[0]}")
        // Heads-up layers go to onNoticeAdded and maintenance layers go to onNoticeDeleted; when
        // neither applies, no callback runs. Heads-up is checked first, so if both hold, only
        // onNoticeAdded fires.
        if (result.isHeadsUpLayerVisible()) {
            sessionIoListeners.forEach { listener -> listener.onNoticeAdded(result.id, result.message) }
        } else if (result.isMaintenanceHeadsUpLayerVisible()) {
            sessionIoListeners.forEach { listener -> listener.onNoticeDeleted(result.id, result.message) }
        }
    }

    /**
     * Socket 커머스상품 새로고침
     */
    private fun updateProductRefresh(os: Array<out Any>) {
        val result = Gson().fromJson(os[0].toString(), ShoppingLiveSessionIoProductRefreshResult::class.java)
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > listenProductRefreshEvent(), response=${result.toJsonString()}")
        sessionIoListeners.forEach { listener -> listener.onProductRefresh(result) }
    }

    /**
     * Socket 실시간 상태 업데이트
     */
    private fun updateRealtimeStatus(os: Array<out Any>) {
        val realTimeStatusResult = Gson().fromJson(os[0].toString(), ShoppingLiveViewerRealTimeStatusResult::class.java)
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > updateRealtimeStatusEvent(), realTimeStatusResult=$realTimeStatusResult")
        sessionIoListeners.forEach { listener -> listener.onRealTimeStatus(realTimeStatusResult) }
    }

    /**
     * Socket 대표 상품 업데이트
     */
    private fun updateRepresentProduct(os: Array<out Any>) {
        val result = Gson().fromJson(os[0].toString(), ShoppingLiveSessionIoRepresentProductResult::class.java)
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > listenRepresentProductEvent(), response=${result.toJsonString()}}")
        sessionIoListeners.forEach { listener -> listener.onRepresentProduct(result) }
    }

    /**
     * Socket 그룹방송의 방송 횟수
     */
    private fun updateGroupLiveDisplayCounts(os: Array<out Any>) {
        val groupLiveInfo = Gson().fromJson(os[0].toString(), ShoppingLiveViewerSocketGroupLiveCountResult::class.java)
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > updateGroupLiveDisplayCounts(), groupLiveInfo=$groupLiveInfo")
        sessionIoListeners.forEach { listener -> listener.onGroupLiveCount(groupLiveInfo) }
    }

    /**
     * Socket 소셜 공유리벳 정보 (콜백)
     */
    private fun updateShareRebate(os: Array<out Any>) {
        val rebateNotice = Gson().fromJson(os[0].toString(), ShoppingLiveSessionIoShareRebateResult::class.java)
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > onUpdateSocketRebateNotice(), rebateNotice=$rebateNotice")
        sessionIoListeners.forEach { listener -> listener.onShareRebate(rebateNotice) }
        ShoppingLiveViewerLogger.warn(TAG, "rebateNotice.message = ${rebateNotice.message}")
    }

    /**
     * Socket 1회성 레이어 공지 콜백
     */
    private fun updateSingleUseLayerNotice(os: Array<out Any>) {
        val params = Gson().fromJson(os[0].toString(), ShoppingLiveViewerSessionIoNoticeResult::class.java)
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > onUpdateSocketSingleUseLayerNotice(), notice=$params")
        sessionIoListeners.forEach { listener -> listener.onNoticeUpdated(params.id, params.message) }
    }

    /**
     * Socket 답글 채팅
     */
    private fun updateReplyChat(os: Array<out Any>) {
        val replyChat = Gson().fromJson(os[0].toString(), ShoppingLiveReplyChatSocketResult::class.java)
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > updateReplyChat(), replyChat=$replyChat")
        sessionIoListeners.forEach { listener -> listener.onReplyChat(replyChat) }
    }

    /**
     * Socket 외부상품 적용
     */
    private fun updateExternalProducts(os: Array<out Any>) {
        val productInfo = Gson().fromJson(os[0].toString(), ShoppingLiveExternalProductSessionIoResult::class.java)
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > listenBroadcastExternalProductEvent(), productInfo=$productInfo")
        sessionIoListeners.forEach { listener -> listener.onExternalProducts(productInfo) }
    }

    /**
     * Socket 라이브 방송 업데이트
     */
    private fun updateLiveInfo(os: Array<out Any>) {
        val liveInfo = Gson().fromJson(os[0].toString(), ShoppingLiveSessionIoBroadcastResult::class.java)
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > updateLiveInfoEvent(), liveInfo=$liveInfo")
        sessionIoListeners.forEach { listener -> listener.onBroadcast(liveInfo) }
    }

    /**
     * Socket 라이브 배너 업데이트
     */
    private fun updateBroadcastBanner(os: Array<out Any>) {
        val banner = Gson().fromJson(os[0].toString(), ShoppingLiveLiveBannerResult::class.java)
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > updateBroadcastBanner(), banner=$banner")
        // A banner that fails isValidBanner reaches listeners as null rather than as the parsed
        // object.
        sessionIoListeners.forEach { listener -> if (banner.isValidBanner()) listener.onLiveBanner(banner) else listener.onLiveBanner(null)}
    }

    /**
     * Socket 다시보기 응답 (Gson 대신 문자열로 모델 생성)
     */
    private fun updatePlayBack(os: Array<out Any>) {
        // This payload is built by the model's String constructor instead of by Gson.
        val result = ShoppingLiveVideoPlayBackResult(os[0].toString())
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > updatePlayBack(), playback==null:${result.playback == null}")
        sessionIoListeners.forEach { listener -> listener.onVideoPlayBack(result) }
    }

    /**
     * Socket 프로모션 당첨 응답
     */
    private fun updatePromotionWinner(os: Array<out Any>) {
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > updatePromotionWinner(), promtionWinner=${os[0]}")
        val result = Gson().fromJson(os[0].toString(), ShoppingLiveSessionIoPromotionWinnerDataResult::class.java)

        sessionIoListeners.forEach { listener -> listener.onPromotionWinner(result) }
    }

    /**
     * Socket 프로모션 정보
     */
    private fun updatePromotion(os: Array<out Any>) {
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > updatePromotion(), promotion=${os[0]}")
        val result = Gson().fromJson(os[0].toString(), ShoppingLivePromotionDataResult::class.java)

        sessionIoListeners.forEach { listener -> listener.onPromotion(result) }
    }

    /**
     * Socket 그룹라이브 정보 응답
     */
    private fun updateGroupLiveInfo(os: Array<out Any>) {
        ShoppingLiveViewerLogger.debug(TAG, "Socket 응답(성공) - $TAG > updateGroupLiveInfo(), groupLiveInfo=${os[0]}")
        val result = Gson().fromJson(os[0].toString(), ShoppingLiveViewerSocketGroupLiveInfoResult::class.java)

        sessionIoListeners.forEach { listener -> listener.onGroupLiveInfo(result) }
    }

    /**
     * 소켓 콜백 교체(이벤트)
     */
    private fun replaceSocketEventListener(listeners: List<ShoppingLiveViewerSocketListener>) {
        // Listeners are called in the order of the given list.
        this.sessionIoListeners.clear()
        this.sessionIoListeners.addAll(listeners)
    }

    /**
     * 소켓 콜백 삭제(이벤트)
     */
    private fun clearSocketEventListener() {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > clearSocketEventListener > $logString")
        // release calls this after closeSocketManager, so the socket handlers are already removed
        // when the list is emptied.
        this.sessionIoListeners.clear()
    }
}
