/*
 * Keeps a JamSdkChatApi chat session alive while the live screen runs, driven by lifecycle
 * callbacks and network state. startConnectAndMonitoring wires four streams: a network watcher
 * reacting to sticky SdkNetworkConnectionEvent posts, a poller that posts those events and checks
 * for a lost session, an error-response listener, and a reconnect pipeline fed by
 * tryToKeepConnectRelay. Every reconnect request goes through requestTryToKeepConnectSession, so
 * the relay's throttle and retry counters govern all attempts. isPaused and forceStopConnection
 * are shared flags that gate the poller and the reconnect path.
 */
package tv.vallerio.sdk.tools

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

import tv.vallerio.sdk.JamSdkModule
import tv.vallerio.sdk.JamSdkStatus
import tv.vallerio.sdk.R
import tv.vallerio.sdk.bus.RxBus
import tv.vallerio.sdk.bus.event.SdkNetworkConnectionEvent
import tv.vallerio.sdk.client.JamSdkChatApi
import tv.vallerio.sdk.protocol.Status
import tv.vallerio.sdk.protocol.response.ResponseBase
import tv.vallerio.sdk.ui.coordinator.RxBinder
import tv.vallerio.sdk.ui.dialog.ErrorDialogHelper
import tv.vallerio.sdk.util.DisposableUtils
import tv.vallerio.sdk.util.app.ToastUtils

class JamSdkLifecycleObserver : KoinComponent {

    internal val jamSdkChatApi: JamSdkChatApi by inject()
    private val rxBinder: RxBinder by inject()
    private val rxBus: RxBus by inject()

    /**
     * Carries request timestamps; a PublishRelay drops values that arrive before
     * registerTryToKeepConnectSession subscribes.
     */
    private val tryToKeepConnectRelay: Relay<Long> = PublishRelay.create()
    /**
     * Last connection type handled by registerWatchNetworkStream, compared against each new type
     * to detect a switch between networks.
     */
    private val connectType = AtomicReference(SdkNetworkConnectionEvent.ConnectionType.NOT_CONNECTED)

    /**
     * Counts reconnect requests that arrived while enabling was true; once it passes 3 an attempt
     * is forced.
     */
    internal var connectionRetryCount = AtomicInteger(0)
    /**
     * Consecutive failed connect attempts, reset on success and in startConnectAndMonitoring;
     * above 5 the episode is left.
     */
    internal var connectionErrorCount = AtomicInteger(0)
    /**
     * Counts consecutive attempts that chose enabledObservable; at 3 the next attempt falls back
     * to enableObservable.
     */
    internal var enableedRetryCount = AtomicInteger(0)

    private var tryToKeepConnectSessionDisposable: Disposable? = null
    private var registerMonitoringSessionDisposable: Disposable? = null
    private var registerTryToKeepConnectSessionDisposable: Disposable? = null
    private var registerWatchNetworkStreamDisposable: Disposable? = null
    private var networkStatusDisposable: Disposable? = null
    private var errorReceiveDisposable: Disposable? = null

    private var isPaused: Boolean = false
    private var forceStopConnection = false

    /**
     * SUCCESS is ignored; the two listed statuses set forceStopConnection, which nothing here
     * clears, so monitoring and reconnects stay off; every non-success status still reaches the
     * dialog helper.
     */
    private fun handleErrorResponse(errorResponse: ResponseBase) {
        Timber.e("errorReceive() - %s %s", errorResponse.status.toString(), errorResponse.errorMessage)

        if (errorResponse.status == Status.SUCCESS)
            return

        when (errorResponse.status) {
            Status.SDK_INVALID_SERVICE_CODE, Status.DUPLICATED_SESSION -> {
                forceStopConnection = true
                stopMonitoringAndDisconnect()
            }
            else -> {
            }
        }
        ErrorDialogHelper.handleErrorBy(errorResponse.status, errorResponse.errorMessage)
    }

    private fun registerErrorReceiveStream() {
        DisposableUtils.dispose(errorReceiveDisposable)
        // distinctUntilChanged on status means a repeated identical status shows one dialog until
        // a different status arrives.
        errorReceiveDisposable = jamSdkChatApi.errorReceive()
                .distinctUntilChanged {
                    it.status
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleErrorResponse(it)
                }, {
                    Timber.e(it)
                })
    }

    /**
     * 상태 주기적으로 보냄
     */
    private fun registerMonitoringSession() {
        DisposableUtils.dispose(networkStatusDisposable)
        // First tick after 3 seconds, then every 3; the sticky post lets later readers such as
        // getStickyValue see the latest type, and nothing is posted while no activity exists.
        networkStatusDisposable = Observable.interval(3, 3, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe({
                    JamSdkModule.jamSdkLiveActivity?.let {
                        rxBus.postSticky(SdkNetworkConnectionEvent(SdkNetworkConnectionEvent.getConnectionType(it)))
                    }
                }, {
                    Timber.e(it)
                })

        DisposableUtils.dispose(registerMonitoringSessionDisposable)
        // Starts after 3 seconds and ticks every second; a tick passes only when the latest sticky
        // event says connected, the screen is not paused or force-stopped, and the api is not
        // enabled or not connected.
        registerMonitoringSessionDisposable = Observable.interval(3, 1, TimeUnit.SECONDS, Schedulers.newThread())
                .filter {
                    SdkNetworkConnectionEvent.isConnected(rxBus.getStickyValue(SdkNetworkConnectionEvent::class.java)?.connectionType)
                }.filter {
                    !isPaused && !forceStopConnection
                }.filter {
                    !jamSdkChatApi.enabled.get() || !jamSdkChatApi.isConnected
                }.filter {
                    // Drops a tick that was already in flight when this subscription was disposed.
                    registerMonitoringSessionDisposable?.isDisposed == false
                }.subscribe({
                    Timber.d("detect disconnect session")
                    // Many passing ticks in a row are fine, because the relay's throttle collapses
                    // them.
                    requestTryToKeepConnectSession()
                }, {
                    Timber.e(it)
                })
    }

    private fun registerTryToKeepConnectSession() {
        Timber.d("jamSdkChatApi.enabling.get(): %s",  jamSdkChatApi.enabling.get())
        DisposableUtils.dispose(registerTryToKeepConnectSessionDisposable)
        // throttleFirst keeps the first request per one-second window, e.g. requests at 0 ms, 400
        // ms and 1200 ms yield attempts at 0 and 1200 ms.
        registerTryToKeepConnectSessionDisposable = tryToKeepConnectRelay.throttleFirst(1, TimeUnit.SECONDS, JamSchedulers.computation())
                .filter {
                    !jamSdkChatApi.isConnected && !forceStopConnection
                }.filter {
                    //enabling이 true일땐 연결 3번 시도까지만 하고 그다음부터 다시 enabling을 false로 만듬
                    !jamSdkChatApi.enabling.get() || connectionRetryCount.incrementAndGet() > 3
                }.observeOn(JamSchedulers.computation())
                .subscribe({
                    // Clears enabling and the counter and closes the old socket before starting a
                    // fresh attempt.
                    jamSdkChatApi.enabling.set(false)
                    connectionRetryCount.set(0)
                    jamSdkChatApi.close()
                    JamSdkModule.jamSdkLiveActivity?.showReconnectUI()
                    rxBinder.bind(when {
                        // enabled 상태이고 재시도가 3회 미만인 경우
                        jamSdkChatApi.enabled.get() && enableedRetryCount.incrementAndGet() < 3 -> {
                            Timber.d("jamSdkChatApi.enabled is true. So, jamSdkChatApi.enabledObservable()")
                            jamSdkChatApi.enabledObservable()
                        }
                        else -> {
                            enableedRetryCount.set(0)
                            Timber.d("jamSdkChatApi.enabled is false, use jamSdkChatApi.enableObservable()")
                            jamSdkChatApi.enableObservable()
                        }
                    }.flatMap {
                        // An attempt succeeds only if topic emits within 3 seconds; take(1)
                        // completes after that first value.
                        it.topic().timeout(3, TimeUnit.SECONDS, JamSchedulers.computation()).take(1)
                    }.observeOn(JamSchedulers.computation()).subscribeOn(JamSchedulers.computation())
                            .subscribe({
                                Timber.d("registerTryToKeepConnectSession() success connect(enable & topic) timestamp : %s", System.currentTimeMillis())
                                JamSdkModule.jamSdkLiveActivity?.hideLoading()
                                connectionErrorCount.set(0)
                                // Re-subscribing the network watcher restarts its
                                // distinctUntilChanged history.
                                registerWatchNetworkStream()
                            }, {
                                JamSdkModule.jamSdkLiveActivity?.hideLoading()
                                // Errors one to five close the socket and retry; the sixth
                                // consecutive error leaves the episode with ENDED_BY_NEGLIGENCE
                                // and stops retrying.
                                if (connectionErrorCount.incrementAndGet() > 5) {
                                    Timber.e(it, "connectionErrorCount.incrementAndGet() > 5")
                                    JamSdkModule.jamSdkLiveActivity?.leaveEpisode(JamSdkStatus.ENDED_BY_NEGLIGENCE)
                                } else {
                                    jamSdkChatApi.close()
                                    Timber.e(it, "api.topic() error")
                                    requestTryToKeepConnectSession()
                                }
                            }))
                }, {
                    Timber.e(it)
                })
    }

    internal fun registerWatchNetworkStream() {

        DisposableUtils.dispose(registerWatchNetworkStreamDisposable)
        // Only changes of connection type reach the handler, because of distinctUntilChanged.
        registerWatchNetworkStreamDisposable = rxBus.toObservable(SdkNetworkConnectionEvent::class.java, true)
                .map {
                    it.connectionType
                }.distinctUntilChanged()
                .doOnNext(showErrorToastIfNotConnected())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<SdkNetworkConnectionEvent.ConnectionType> {
                    when (it) {
                        // With no network the session is closed and no reconnect is requested.
                        SdkNetworkConnectionEvent.ConnectionType.NOT_CONNECTED -> {
                            Timber.d("session close - not connected")
                            jamSdkChatApi.close()
                            connectType.set(it)
                            return@Consumer
                        }
                        else -> {

                        }
                    }

                    // Closes the session only when moving between two different connected types;
                    // coming from START or NOT_CONNECTED keeps it.
                    if (connectType.get() != it && connectType.get() != SdkNetworkConnectionEvent.ConnectionType.START && connectType.get() != SdkNetworkConnectionEvent.ConnectionType.NOT_CONNECTED) {
                        Timber.d("session close - last connectType: %s, current connectType: %s", connectType.get().name, it)
                        jamSdkChatApi.close()
                    }

                    Timber.d("WIFI OR MOBILE: %s", it.name)

                    // Every connected change asks for a reconnect; the pipeline drops it if the
                    // api is already connected.
                    requestTryToKeepConnectSession()
                    connectType.set(it)
                }, {
                    Timber.e(it)
                })
    }

    /**
     * websocket 이 이미 연결되지 않은 경우에만 다시 접속을 요청
     */
    internal fun requestTryToKeepConnectSession() {
        tryToKeepConnectRelay.accept(System.currentTimeMillis())
    }

    /**
     * 네트워크가 끊긴 상태가 1초 뒤에도 이어지고 화면이 멈춰있지 않으면 네트워크 오류 토스트를 띄움
     */
    private fun showErrorToastIfNotConnected(): Consumer<SdkNetworkConnectionEvent.ConnectionType> = Consumer<SdkNetworkConnectionEvent.ConnectionType> {
        //it: ConnectionType
        rxBinder.bind(Observable.just(it)
                .filter {
                    !SdkNetworkConnectionEvent.isConnected(it)
                }.delay(1, TimeUnit.SECONDS)
                .filter {
                    !jamSdkChatApi.enabled.get() || !jamSdkChatApi.isConnected
                }.filter {
                    !isPaused()
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    JamSdkModule.jamSdkLiveActivity?.let { activity ->
                        ToastUtils.showCenter(activity, R.string.jamsdk_network_error)
                    }
                }, {
                    Timber.e(it)
                }))
    }

    /**
     * Closes only the socket; monitoring streams keep running, so the poller may reconnect.
     */
    fun disconnect() {
        jamSdkChatApi.close()
    }

    /**
     * Also unsubscribes everything bound to rxBinder, including an in-flight connect attempt and
     * pending toast checks.
     */
    fun finish() {
        isPaused = false
        stopMonitoringAndDisconnect()
        rxBinder.unsubscribe()
    }

    fun isPaused(): Boolean {
        return isPaused
    }

    fun onCreated() {
        isPaused = false
    }

    fun onPaused() {
        isPaused = true
    }

    /**
     * The reconnect pipeline does not check isPaused, so this request proceeds even though the
     * flag is cleared afterward.
     */
    fun onResumed() {
        requestTryToKeepConnectSession()
        isPaused = false
    }

    fun onStarted() {
        isPaused = false
    }

    fun onStopped() {
        isPaused = true
    }

    fun setPaused(isPaused: Boolean) {
        this.isPaused = isPaused
    }

    /**
     * The reconnect pipeline is registered before the first request so the relay has a subscriber
     * to receive it.
     */
    fun startConnectAndMonitoring() {
        connectionErrorCount.set(0)
        registerWatchNetworkStream()
        registerMonitoringSession()
        registerErrorReceiveStream()
        registerTryToKeepConnectSession()
        requestTryToKeepConnectSession()
    }

    /**
     * Leaves the error listener and the open session untouched.
     */
    fun stopMonitoring() {
        DisposableUtils.dispose(tryToKeepConnectSessionDisposable)
        DisposableUtils.dispose(registerMonitoringSessionDisposable)
        DisposableUtils.dispose(registerTryToKeepConnectSessionDisposable)
        DisposableUtils.dispose(registerWatchNetworkStreamDisposable)
        DisposableUtils.dispose(networkStatusDisposable)
    }

    /**
     * Same disposals as stopMonitoring plus closing the socket; the error listener keeps running.
     */
    fun stopMonitoringAndDisconnect() {
        DisposableUtils.dispose(tryToKeepConnectSessionDisposable)
        DisposableUtils.dispose(registerMonitoringSessionDisposable)
        DisposableUtils.dispose(registerTryToKeepConnectSessionDisposable)
        DisposableUtils.dispose(registerWatchNetworkStreamDisposable)
        DisposableUtils.dispose(networkStatusDisposable)
        jamSdkChatApi.close()
    }
}
