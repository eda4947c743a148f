/*
 * Provides the SDK chat API on top of a STOMP client: it enables the connection with credentials
 * read from the cache, sends typed requests and exposes typed streams of server messages.
 * `enableObservable` must be called first; `enable` stores `authInfo`, subscribes `bind` to
 * `chatApiEnabledRelay` and then emits this instance, which starts the timestamp stream that keeps
 * `TimeUtils` server time updated. Every request passes through `build`, which sets per-command
 * timeouts, and through the overridden `sendRequest`, which retries `ERROR_BO` failures. Episode
 * methods also push the current cid and episode id to the STOMP client, resetting them to 0 when
 * an episode ends, is left or fails to join.
 */
package tv.vallerio.sdk.client

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.koin.core.KoinComponent

import timber.log.Timber

import tv.vallerio.sdk.cache.JamCache
import tv.vallerio.sdk.client.exception.JamSdkChatApiException
import tv.vallerio.sdk.client.stomp.StompClient
import tv.vallerio.sdk.data.AppInfo
import tv.vallerio.sdk.data.AppProperties
import tv.vallerio.sdk.data.util.TimeUtils
import tv.vallerio.sdk.protocol.ChatCommand
import tv.vallerio.sdk.protocol.Status
import tv.vallerio.sdk.protocol.receive.SdkChangeScreenReceive
import tv.vallerio.sdk.protocol.receive.SdkEndEpisodeReceive
import tv.vallerio.sdk.protocol.receive.SdkEpisodeUserCountReceive
import tv.vallerio.sdk.protocol.receive.SdkSetEpisodePrivateReceive
import tv.vallerio.sdk.protocol.receive.SdkSetEpisodePublicReceive
import tv.vallerio.sdk.protocol.receive.SdkToastReceive
import tv.vallerio.sdk.protocol.receive.SdkWriteReceive
import tv.vallerio.sdk.protocol.request.RequestBase
import tv.vallerio.sdk.protocol.request.SdkGetEpisodeEventsRequest
import tv.vallerio.sdk.protocol.request.SdkGetEpisodeGoodsRequest
import tv.vallerio.sdk.protocol.request.SdkJoinEpisodeRequest
import tv.vallerio.sdk.protocol.request.SdkLeaveEpisodeRequest
import tv.vallerio.sdk.protocol.request.SdkSyncLiveRequest
import tv.vallerio.sdk.protocol.request.SdkWriteRequest
import tv.vallerio.sdk.protocol.response.ResponseBase
import tv.vallerio.sdk.protocol.response.SdkGetEpisodeEventsResponse
import tv.vallerio.sdk.protocol.response.SdkGetEpisodeGoodsResponse
import tv.vallerio.sdk.protocol.response.SdkJoinEpisodeResponse
import tv.vallerio.sdk.protocol.response.SdkLeaveEpisodeResponse
import tv.vallerio.sdk.protocol.response.SdkSyncLiveResponse
import tv.vallerio.sdk.protocol.response.SdkWriteResponse
import tv.vallerio.sdk.util.DisposableUtils
import tv.vallerio.sdk.util.Objects

class JamSdkChatApi : KoinComponent, AbstractChatApi {

    companion object {

        //retries up to 3 times, one second apart, while the error status is ERROR_BO
        private fun handleRetryError(): Function<Observable<out Throwable>, ObservableSource<Long>> {
            // Each upstream error is zipped with a count from 1 to 4. For example, three
            // `ERROR_BO` errors get counts 1–3 and each waits one second before resubscribing,
            // while a fourth gets count 4 and is rethrown. Any other error, even at count 1, is
            // rethrown at once.
            return Function { errors->
                errors.zipWith(Observable.range(1, 4),
                        BiFunction<Throwable, Int, Pair<Throwable, Int>> { t, retryCount ->
                            Pair(t, retryCount)
                        })
                        .flatMap {
                            if (it.second <= 3
                                    && it.first is JamSdkChatApiException
                                    && (it.first as JamSdkChatApiException).status == Status.ERROR_BO) {
                                Observable.timer(1, TimeUnit.SECONDS)
                            } else Observable.error(it.first)
                        }
            }
        }

        /**
         * Bridges the RxJava 2 app-info stream to an RxJava 1 observable, keeping only the latest
         * value when the consumer falls behind.
         */
        internal fun convertAppInfoObservable(appProperties: AppProperties): rx.Observable<AppInfo?> {
            return RxJavaInterop.toV1Observable(appProperties.appInfoObservableFromNetworkConnectionEvent(), BackpressureStrategy.LATEST)
        }
    }

    /**
     * Resolved from Koin on first access; `LazyThreadSafetyMode.NONE` adds no synchronization
     * around that first resolution.
     */
    private val jamCache: JamCache by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<JamCache>(JamCache::class, null, null)
    }

    private val appProperties: AppProperties by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<AppProperties>(AppProperties::class, null, null)
    }

    /**
     * Holds the most recently enabled instance and replays it to new subscribers; `bind` listens
     * to it and `enabledObservable` exposes it.
     */
    private val chatApiEnabledRelay: BehaviorRelay<JamSdkChatApi> = BehaviorRelay.create()
    /**
     * Receives every server timestamp forwarded by `bind`.
     */
    private val timestampRelay: com.jakewharton.rxrelay2.PublishRelay<Long> = PublishRelay.create()
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()

    constructor(stompClient: StompClient) : super(stompClient)

    /**
     * Disposes the previous subscription before making a new one, so repeated `enable` calls do
     * not stack timestamp subscriptions.
     */
    private fun bind() {
        DisposableUtils.dispose(compositeDisposable)
        compositeDisposable = CompositeDisposable()
        // Each emitted instance is switched into its `timestampObservable`, and every timestamp is
        // both relayed and written to `TimeUtils` as server time.
        val disposable = chatApiEnabledRelay
                .filter { Objects.nonNull(it) }
                .flatMap { it.timestampObservable() }
                .subscribe({
                    timestampRelay.accept(it)
                    TimeUtils.updateServerTime(it)
                }, {
                    // An error ends this subscription and is only logged; timestamps stop until
                    // `bind` runs again.
                    Timber.e(it)
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Wraps a request with its command, expected response class and timeouts from the two helpers
     * below; `notifyError` is always set to true here.
     */
    private fun <RES, REQ : RequestBase> build(command: ChatCommand, applyGiftRequest: REQ, responseType: Class<RES>): FrozenRequest<RES> {
        return FrozenRequest.builder<RES>()
                .chatCommand(command)
                .requestObject(applyGiftRequest)
                .responseType(responseType)
                .notifyError(true)
                .readTimeout(getReadTimeOutOfCommand(command))
                .writeTimeout(getWriteTimeOutOfCommand(command))
                .build()
    }

    /**
     * With a null `sdkUniqueKey` nothing changes: no auth info, no binding and no emission.
     */
    private fun enable(serviceCode:String, sdkUniqueKey: String?, sdkName: String?): JamSdkChatApi {
        return when {
            sdkUniqueKey == null -> {
                return this
            }
            else -> {
                Timber.d("JamSdkChatApi enable - sdkUniqueKey: %s, sdkName: %s", sdkUniqueKey, sdkName)
                // Sets the inherited flag only if it is currently false; it has no effect if the
                // API is already enabled.
                enabling.compareAndSet(false, true)
                // Assigned before the relay emits, so anything reacting to the emission sees the
                // new auth info.
                authInfo = appProperties.authInfo(serviceCode, sdkUniqueKey, sdkName)
                // Must come before `accept`, so the fresh subscription is in place when this
                // instance is emitted.
                bind()
                chatApiEnabledRelay.accept(this)
                return this
            }
        }
    }

    /**
     * `SDK_WRITE` gets 300; every other command gets 10000.
     */
    private fun getReadTimeOutOfCommand(chatCommand: ChatCommand): Int {
        return if (chatCommand === ChatCommand.SDK_WRITE) 300 else 10000
    }

    /**
     * `SDK_WRITE` gets 300; every other command gets 10.
     */
    private fun getWriteTimeOutOfCommand(chatCommand: ChatCommand): Int {
        return if (chatCommand === ChatCommand.SDK_WRITE) 300 else 10
    }

    override fun changeScreenReceive():Observable<SdkChangeScreenReceive> {
        return getReceiveMessage(ChatCommand.SDK_CHANGE_SCREEN_RECEIVE, SdkChangeScreenReceive::class.java)
    }

    override fun disconnect() {

        // Clears the enabled flag before the STOMP connection is closed.
        enabling.compareAndSet(true, false)
        stompClient.disconnect()
    }

    fun enableObservable(): Observable<JamSdkChatApi> {
        Timber.i("JamSdkChatApi - enable()")
        val serviceCode = jamCache.jamSdkServiceCode.get()
        val sdkUniqueKey = jamCache.jamSdkUniqueKey.get()
        // The exception is thrown at call time, not delivered as an `onError` to subscribers.
        if(Objects.isEmpty(serviceCode) || Objects.isEmpty(sdkUniqueKey)) {
            throw Exception("Empty serviceCode or sdkUniqueKey")
        }
        // `enable` runs eagerly here, because `Observable.just` evaluates its argument before
        // anyone subscribes. `serviceCode!!` relies on the emptiness check above, while `sdkName`
        // may be null.
        return Observable.just(enable(serviceCode!!, sdkUniqueKey, jamCache.jamSdkName.get()))
    }

    fun enabledObservable(): Observable<JamSdkChatApi> {
        // Emits nothing until `enable` has run with a non-null key, after which late subscribers
        // get the latest instance.
        return chatApiEnabledRelay
    }

    override fun endEpisodeReceive(): Observable<SdkEndEpisodeReceive> {
        return getReceiveMessage(ChatCommand.SDK_END_EPISODE_RECEIVE, SdkEndEpisodeReceive::class.java)
                .doOnNext {
                    // Resets cid and episode id for each end-of-episode message, but only while
                    // this stream has a subscriber.
                    stompClient.publishCid(0)
                    stompClient.publishEpisodeId(0)
                }
    }

    override fun episodeUserCountReceive():Observable<SdkEpisodeUserCountReceive> {
        return getReceiveMessage(ChatCommand.SDK_EPISODE_USER_COUNT_RECEIVE, SdkEpisodeUserCountReceive::class.java)
    }

    override fun errorReceive():Observable<ResponseBase> {
        // Returns the inherited `receiveError` stream unchanged.
        return receiveError
    }

    override fun getEpisodeEvents(getEpisodeEventsRequest: SdkGetEpisodeEventsRequest):Observable<SdkGetEpisodeEventsResponse> {
        return sendRequest(build(ChatCommand.SDK_GET_EPISODE_EVENTS, getEpisodeEventsRequest, SdkGetEpisodeEventsResponse::class.java))
    }

    override fun getEpisodeGoods(getEpisodeGoodsRequest: SdkGetEpisodeGoodsRequest):Observable<SdkGetEpisodeGoodsResponse> {
        return sendRequest(build(ChatCommand.SDK_GET_EPISODE_GOODS, getEpisodeGoodsRequest, SdkGetEpisodeGoodsResponse::class.java))
    }

    override fun joinEpisode(joinEpisodeRequest: SdkJoinEpisodeRequest):Observable<SdkJoinEpisodeResponse> {
        // The episode id is published at call time, before subscription and before any response
        // arrives.
        stompClient.publishEpisodeId(joinEpisodeRequest.episodeId)
        return sendRequest(build(ChatCommand.SDK_JOIN_EPISODE, joinEpisodeRequest, SdkJoinEpisodeResponse::class.java))
                .doOnError {
                    if (it !is TimeoutException) {
                        stompClient.publishCid(0)
                        stompClient.publishEpisodeId(0)
                    }
                }
                .doOnNext {
                    // The cid comes from the successful join response.
                    stompClient.publishCid(it.cid)
                }
    }

    override fun leaveEpisode(leaveEpisodeRequest: SdkLeaveEpisodeRequest):Observable<SdkLeaveEpisodeResponse> {
        return sendRequest(build(ChatCommand.SDK_LEAVE_EPISODE, leaveEpisodeRequest, SdkLeaveEpisodeResponse::class.java))
                .doOnNext { Timber.i("leaveEpisode %s", it) }
                .doOnError {
                    Timber.e(it)
                    stompClient.publishCid(0)
                    stompClient.publishEpisodeId(0)
                }
                .doOnSubscribe {
                    stompClient.publishCid(0)
                    stompClient.publishEpisodeId(0)
                }
    }

    override fun <T : ResponseBase> sendRequest(frozenRequest: FrozenRequest<T>):Observable<T> {
        // All request methods in this class route through here, so each one gets the `ERROR_BO`
        // retry policy; a retry resubscribes to the upstream observable.
        return super.sendRequest(frozenRequest).retryWhen(handleRetryError())
    }

    override fun setEpisodePrivateReceive():Observable<SdkSetEpisodePrivateReceive> {
        return getReceiveMessage(ChatCommand.SDK_SET_EPISODE_PRIVATE_RECEIVE, SdkSetEpisodePrivateReceive::class.java)
    }

    override fun setEpisodePublicReceive():Observable<SdkSetEpisodePublicReceive> {
        return getReceiveMessage(ChatCommand.SDK_SET_EPISODE_PUBLIC_RECEIVE, SdkSetEpisodePublicReceive::class.java)
    }

    override fun syncLive(sdkSyncLiveRequest: SdkSyncLiveRequest):Observable<SdkSyncLiveResponse> {
        // Uses the default 10000/10 timeouts and the shared retry.
        return sendRequest(build(ChatCommand.SDK_SYNC_LIVE, sdkSyncLiveRequest, SdkSyncLiveResponse::class.java))
    }

    override fun toastReceive():Observable<SdkToastReceive> {
        return getReceiveMessage(ChatCommand.SDK_TOAST_RECEIVE, SdkToastReceive::class.java)
    }

    override fun write(sdkWriteRequest: SdkWriteRequest):Observable<SdkWriteResponse> {
        // The only command with 300/300 timeouts.
        return sendRequest(build(ChatCommand.SDK_WRITE, sdkWriteRequest, SdkWriteResponse::class.java))
    }

    override fun writeReceive():Observable<SdkWriteReceive> {
        // Emits chat messages pushed by the server under `SDK_WRITE_RECEIVE`.
        return getReceiveMessage(ChatCommand.SDK_WRITE_RECEIVE, SdkWriteReceive::class.java)
    }
}
