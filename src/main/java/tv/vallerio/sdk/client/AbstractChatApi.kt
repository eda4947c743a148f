/*
 * Turns a StompClient into the chat API. Every frame from the client's "DEFAULT" topic goes into
 * one shared subject, and each receive stream filters that subject by STOMP command, "code" header
 * or "message-id" header. topic() must run first, because only it subscribes the subject and
 * connects. Until then no stream here gets any frame. Requests go out as SEND frames, and
 * sendRequest pairs each one with the first MESSAGE frame that echoes its id. The RxJava 1 streams
 * inside are converted to RxJava 2 at the public surface.
 */
package tv.vallerio.sdk.client

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.netty.handler.codec.stomp.StompCommand
import io.reactivex.Completable
import rx.Observable
import rx.Subscription
import rx.functions.Func0
import rx.functions.Func1
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject
import rx.subjects.Subject
import timber.log.Timber
import tv.vallerio.sdk.client.exception.JamSdkChatApiException
import tv.vallerio.sdk.client.stomp.StompClient
import tv.vallerio.sdk.client.stomp.StompHeader
import tv.vallerio.sdk.client.stomp.StompMessage
import tv.vallerio.sdk.client.util.LidUtils
import tv.vallerio.sdk.data.AuthInfo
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
import tv.vallerio.sdk.protocol.request.SdkQuackRequest
import tv.vallerio.sdk.protocol.request.SdkSyncLiveRequest
import tv.vallerio.sdk.protocol.response.ResponseBase
import tv.vallerio.sdk.protocol.response.SdkGetEpisodeEventsResponse
import tv.vallerio.sdk.protocol.response.SdkGetEpisodeGoodsResponse
import tv.vallerio.sdk.protocol.response.SdkJoinEpisodeResponse
import tv.vallerio.sdk.protocol.response.SdkLeaveEpisodeResponse
import tv.vallerio.sdk.protocol.response.SdkSyncLiveResponse
import tv.vallerio.sdk.util.Objects
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbstractChatApi(protected val stompClient: StompClient) : ChatApi {
    /**
     * Subscription that feeds the client's "DEFAULT" topic into the subject; topic() sets it only
     * when the client was not yet connected, and close() clears it.
     */
    private var topic: Subscription? = null
    /**
     * Serialized so frames pushed from other threads reach subscribers one at a time; a
     * PublishSubject drops frames for late subscribers, which is why replies are listened for
     * before a send.
     */
    private val stompMessageObservable: Subject<StompMessage, StompMessage> = SerializedSubject(PublishSubject.create<StompMessage>())

    private val errorHandlerOnError: (t: Throwable) -> Unit = { Timber.d("errorHandler $it") }
    private val quackNext: (Any?) -> Unit = { message -> Timber.d("quack() - onNext: %s", message) }
    private val quackError: (t: Throwable) -> Unit = { Timber.d("quack() - onError: %s", it) }
    private val quackComplete: () -> Unit = { Timber.d("quack() - onCompleted") }
    /**
     * The send's own items become nothing, so only replies leave the merge in sendRequest, while a
     * send error passes through unchanged.
     */
    private val sendRequestOnNext: (Void?) -> Observable<Nothing> = { Observable.empty() }
    private val sendRequestOnError: (Throwable) -> Observable<Nothing> = { Observable.error(it) }
    private val timestampMapper: (StompMessage) -> Long = { stompMessage -> stompMessage.timestamp }
    /**
     * Drops frames without a positive timestamp, e.g. 1500 passes but 0 or -1 yield nothing.
     */
    private val timestampFilter: (Long) -> Boolean = { timestamp -> timestamp > 0 }
    /**
     * Makes the subscribe-and-connect step in topic() run at most once until close() resets it.
     */
    private val isOpen = AtomicBoolean()

    var authInfo: AuthInfo? = null
    /**
     * connectedReceive sets enabled and clears enabling, but only while something subscribes to
     * that stream.
     */
    var enabled = AtomicBoolean()
    var enabling = AtomicBoolean()

    init {
        // Subscribes at construction, so BO errors lead to a reconnect without any caller
        // subscribing.
        errorHandler()
    }

    private fun errorHandler() {
        errorReceive().subscribe({ errorResponse ->
            if (errorResponse.status === Status.ERROR_BO) {
                stompClient.reconnect()
            }
        }, errorHandlerOnError)
    }

    /**
     * Keeps only ResponseBase payloads so the later cast cannot fail; a null obj is dropped as
     * well, since null is not a ResponseBase.
     */
    private val receiveErrorFilter: Func1<Any?, Boolean>
        get() = Func1<Any?, Boolean> { it is ResponseBase }

    private fun filterCommand(stompMessage: StompMessage, chatCommand: ChatCommand): Boolean {
        return stompMessage.codeAsString == chatCommand.codeAsString
    }

    internal fun getStompMessageObservable(): Observable<StompMessage> {
        // Each call returns a new buffered view, so a slow subscriber queues frames instead of
        // failing for lack of backpressure.
        return stompMessageObservable.onBackpressureBuffer()
    }

    /**
     * The code header is always set, but message-id only for a non-empty uuid. quack passes null,
     * so its frame carries no id that a reply could match.
     */
    private fun makeStompMessage(requestBase: RequestBase, uuid: String?, chatCommand: ChatCommand): StompMessage {
        val headers = ArrayList<StompHeader>()
        headers.add(StompHeader("code", chatCommand.codeAsString))
        if (Objects.isNotEmpty(uuid)) {
            headers.add(StompHeader("message-id", uuid!!))
        }
        val stompMessage = StompMessage(StompCommand.SEND, headers)
        stompMessage.obj = requestBase
        return stompMessage
    }

    /**
     * Unsubscribing first stops frames from reaching the subject before the disconnect, and
     * resetting isOpen lets a later topic() subscribe and connect again.
     */
    override fun close() {
        if (topic != null && !topic!!.isUnsubscribed) {
            topic!!.unsubscribe()
            topic = null
        }
        disconnect()
        isOpen.compareAndSet(true, false)
    }

    override fun connectedReceive(): io.reactivex.Observable<StompMessage> {
        // doOnNext runs once per subscriber for each CONNECTED frame; compareAndSet makes repeated
        // runs leave the same flag values.
        return RxJavaInterop.toV2Observable(
                getStompMessageObservable()
                        .observeOn(Schedulers.io())
                        .filter { command -> command.stompCommand === StompCommand.CONNECTED }
                        .doOnNext {
                            enabled.compareAndSet(false, true)
                            enabling.compareAndSet(true, false)
                        })
    }

    // Waits for the reply carrying the same message-id
    private fun <T : ResponseBase> sendRequestOnCompleted(uuid: String): Func0<Observable<T>> = Func0 {
        // Built per call and never completes by itself, so it relies on first() in sendRequest to
        // end; MESSAGE frames are checked first, then the id, then the payload.
        getStompMessageObservable()
                .filter(SendRequestMessageFilter())
                .filter(SendRequestIdFilter(uuid))
                .filter(SendRequestObjFilter())
                .map { stompMessage -> stompMessage.obj as T }
    }

    /**
     * The uuid is fixed per call, so re-subscribing sends again with the same id. The reply is
     * listened for before the send, as it may come back before the send reports its completion.
     * writeTimeout is in seconds and bounds only the send. Waiting for the reply is not bounded
     * here. first() ends the stream at the first matching reply.
     */
    protected open fun <T : ResponseBase> sendRequest(frozenRequest: FrozenRequest<T>): io.reactivex.Observable<T> {
        val uuid = LidUtils.generateMessageId()
        // merge subscribes the reply stream before the deferred send. The send side emits nothing,
        // so a send error or write timeout ends the whole stream with that error, while a clean
        // send leaves merge waiting for the reply.
        return RxJavaInterop.toV2Observable(Observable.merge(sendRequestOnCompleted<T>(uuid).call(), Observable.defer { stompClient.send(makeStompMessage(frozenRequest.requestObject, uuid, frozenRequest.chatCommand)) }
                .subscribeOn(Schedulers.io())
                .timeout(frozenRequest.writeTimeout.toLong(), TimeUnit.SECONDS)
                .flatMap<T>(sendRequestOnNext, sendRequestOnError, Func0 { Observable.empty() }))
                .first()
                // A reply with a failure status ends the stream with that status when the request
                // asks for errors to be notified.
                .flatMap { response ->
                    if (frozenRequest.notifyError && response.status !== Status.SUCCESS) Observable.error(JamSdkChatApiException(uuid, response))
                    else Observable.just(response)
                }
                .subscribeOn(Schedulers.io()))
    }

    /**
     * Each read builds a new stream over the ERROR frames whose payload is a ResponseBase.
     */
    protected val receiveError: io.reactivex.Observable<ResponseBase>
        get() = RxJavaInterop.toV2Observable(
                getStompMessageObservable().observeOn(Schedulers.io())
                        .filter { command -> command.stompCommand === StompCommand.ERROR }
                        .map(StompMessage::obj)
                        .filter(receiveErrorFilter)
                        .doOnNext{ Timber.d(it.toString()) }
                        .cast(ResponseBase::class.java)
        )

    /**
     * In the first filter the name command means the frame and hides the parameter; the second
     * filter compares the frame's code with the ChatCommand passed in. cast errors the stream if a
     * matching payload is of another type.
     */
    protected fun <E> getReceiveMessage(command: ChatCommand, klass: Class<E>): io.reactivex.Observable<E> {
        return RxJavaInterop.toV2Observable(
                getStompMessageObservable().observeOn(Schedulers.io())
                        .filter { command -> command.stompCommand === StompCommand.MESSAGE }
                        .filter { response -> filterCommand(response, command) }
                        .doOnNext { Timber.i(it.stompCommand.toString()) }
                        .map(StompMessage::obj)
                        .cast(klass)
        )
    }

    override val isConnected: Boolean
        get() {return stompClient.isConnected() }

    override fun keep(): Completable {
        return RxJavaInterop.toV2Completable(stompClient.writeKeep())
    }

    override fun lifeCycle(): io.reactivex.Observable<LifecycleEvent> {
        return RxJavaInterop.toV2Observable(stompClient.lifecycle())
    }

    /**
     * Subscribes at once, so the frame is sent when this is called; a send error becomes an empty
     * completion and only the completion gets logged.
     */
    override fun quack(quackRequest: SdkQuackRequest) {
        RxJavaInterop.toV2Observable(stompClient.send(makeStompMessage(quackRequest, null, ChatCommand.SDK_QUACK)))
                .onErrorResumeNext(io.reactivex.Observable.empty())
                .subscribe(quackNext, quackError, quackComplete)
    }

    override fun timestampObservable(): io.reactivex.Observable<Long> {
        // Takes every frame, whatever its command, that carries a positive timestamp.
        return RxJavaInterop.toV2Observable(getStompMessageObservable().observeOn(Schedulers.io()).map(timestampMapper).filter(timestampFilter))
    }

    override fun topic(): io.reactivex.Observable<StompMessage> {
        // Only the first caller since the last close() gets past here; later calls just return the
        // shared stream.
        if (isOpen.compareAndSet(false, true)) {
            // If the client is already connected, no topic subscription is made, yet isOpen stays
            // true until close().
            if (!stompClient.isConnected()) {
                // The subject is subscribed before connect(), so the CONNECTED frame that follows
                // is not missed.
                topic = stompClient.topic("DEFAULT").subscribe(stompMessageObservable as Subject<in StompMessage, out StompMessage>?)
                Timber.d("AbstractChatApi - stompClient connect")
                stompClient.connect(authInfo)
            }
        }
        return RxJavaInterop.toV2Observable(getStompMessageObservable())
    }

    abstract fun joinEpisode(joinEpisodeRequest: SdkJoinEpisodeRequest): io.reactivex.Observable<SdkJoinEpisodeResponse>

    abstract fun leaveEpisode(leaveEpisodeRequest: SdkLeaveEpisodeRequest): io.reactivex.Observable<SdkLeaveEpisodeResponse>

    abstract fun endEpisodeReceive(): io.reactivex.Observable<SdkEndEpisodeReceive>

    abstract fun episodeUserCountReceive(): io.reactivex.Observable<SdkEpisodeUserCountReceive>

    abstract fun setEpisodePrivateReceive(): io.reactivex.Observable<SdkSetEpisodePrivateReceive>

    abstract fun setEpisodePublicReceive(): io.reactivex.Observable<SdkSetEpisodePublicReceive>

    abstract fun writeReceive(): io.reactivex.Observable<SdkWriteReceive>

    abstract fun changeScreenReceive(): io.reactivex.Observable<SdkChangeScreenReceive>

    abstract fun toastReceive(): io.reactivex.Observable<SdkToastReceive>

    abstract fun syncLive(sdkSyncLiveRequest: SdkSyncLiveRequest): io.reactivex.Observable<SdkSyncLiveResponse>

    abstract fun getEpisodeGoods(getEpisodeGoodsRequest: SdkGetEpisodeGoodsRequest): io.reactivex.Observable<SdkGetEpisodeGoodsResponse>

    abstract fun getEpisodeEvents(getEpisodeEventsRequest: SdkGetEpisodeEventsRequest): io.reactivex.Observable<SdkGetEpisodeEventsResponse>
}
