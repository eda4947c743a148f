/*
 * Adapts an RxNettyClient to ConnectionProvider. messages() opens the connection and returns one
 * shared PublishSubject that carries every incoming frame except ALIVE. Lifecycle events OPENED,
 * CLOSED and CONNECTED go to a BehaviorSubject. close() clears the connection flag, sends
 * DISCONNECT and tears the client down asynchronously. connectionGeneration is bumped on each
 * connect, so a teardown still pending from an earlier close cannot destroy a newer client.
 */
package tv.vallerio.sdk.client.stompclient

import io.netty.handler.codec.stomp.StompCommand
import rx.Completable
import rx.Observable
import rx.functions.Action0
import rx.functions.Action1
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import tv.vallerio.sdk.client.ConnectionProvider
import tv.vallerio.sdk.client.LifecycleEvent
import tv.vallerio.sdk.client.MessageListener
import tv.vallerio.sdk.client.stomp.StompHeader
import tv.vallerio.sdk.client.stomp.StompMessage
import tv.vallerio.sdk.client.util.LidUtils
import tv.vallerio.sdk.util.Objects
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class RxNettyClientConnectionProvider(private val config: ConnectionConfig) : ConnectionProvider {
    /**
     * Null before the first connect and after disconnectClient. It is read by send callbacks that
     * can run on other threads.
     */
    @Volatile
    private var rxNettyClient: RxNettyClient? = null
    /**
     * The same subject is returned by every messages() call, so subscribers survive reconnects but
     * only see frames emitted after they subscribe.
     */
    private val publishSubject: PublishSubject<StompMessage> = PublishSubject.create<StompMessage>()
    /**
     * Seeded with CLOSED, so a subscriber arriving before any connection immediately sees CLOSED.
     */
    private val lifecycleSubject: BehaviorSubject<LifecycleEvent> =
        BehaviorSubject.create<LifecycleEvent>(LifecycleEvent(LifecycleEvent.Type.CLOSED))
    private val compositeSubscription: CompositeSubscription = CompositeSubscription()
    /**
     * Set true only after connect() returns and cleared by close(). It guards against a second
     * messages() call.
     */
    private var haveConnection = false
    @Volatile
    private var connectionGeneration = 0
    private fun createWebSocketConnection() {
        // A second connect without close throws IllegalStateException here, outside the try, so it
        // is not wrapped.
        check(!haveConnection) { "Already have connection" }
        // The bump happens before connecting, so even a failed connect invalidates any pending
        // teardown.
        connectionGeneration++
        try {
            // The client survives when a close's teardown was skipped or is still pending. It is
            // closed and then reconnected, keeping its original listener.
            if (rxNettyClient != null) {
                rxNettyClient!!.close()
            } else {
                rxNettyClient = RxNettyClient(config, object : MessageListener {
                    override fun onClosed() {
                        emitLifecycleEvent(LifecycleEvent(LifecycleEvent.Type.CLOSED))
                    }

                    override fun onMessage(message: StompMessage) {
                        emitMessage(message)
                    }

                    override fun onOpen() {
                        emitLifecycleEvent(LifecycleEvent(LifecycleEvent.Type.OPENED))
                    }
                })
            }
            rxNettyClient!!.connect()
            haveConnection = true
        } catch (e: Exception) {
            // Any failure leaves haveConnection false, so messages() may be retried.
            throw RuntimeException(e)
        }
    }

    private fun disconnectClient() {
        if (!compositeSubscription.isUnsubscribed) {
            // Once unsubscribed, a CompositeSubscription stays unsubscribed for good.
            compositeSubscription.unsubscribe()
        }
        if (rxNettyClient != null) {
            rxNettyClient!!.close()
            // Nulling the client makes send and writeKeep fail fast and isConnected return false.
            rxNettyClient = null
        }
    }

    private fun emitLifecycleEvent(lifecycleEvent: LifecycleEvent?) {
        if (lifecycleEvent != null) {
            if (lifecycleSubject != null) {
                lifecycleSubject.onNext(lifecycleEvent)
            }
        }
    }

    /**
     * ALIVE frames never reach subscribers. A CONNECTED frame is published first, then the
     * CONNECTED lifecycle event follows.
     */
    private fun emitMessage(stompMessage: StompMessage) {
        if (StompCommand.ALIVE == stompMessage.stompCommand) {
            return
        }
        publishSubject.onNext(stompMessage)
        if (StompCommand.CONNECTED == stompMessage.stompCommand) {
            emitLifecycleEvent(LifecycleEvent(LifecycleEvent.Type.CONNECTED))
        }
    }

    private fun makeDisconnectMessage(uuid: String): StompMessage {
        val list: MutableList<StompHeader> = ArrayList<StompHeader>()
        // With an empty id, the DISCONNECT frame carries no headers.
        if (Objects.isNotEmpty(uuid)) {
            list.add(StompHeader(StompHeader.RECEIPT, uuid))
        }
        return StompMessage(StompCommand.DISCONNECT, list)
    }

    private fun sendDisconnectMessage() {
        if (rxNettyClient == null) {
            return
        }
        // Send errors become an empty stream, and the 2-second timeout bounds the wait. Every
        // outcome ends in disconnectClient unless messages() has connected again meanwhile;
        // disconnectClient is repeatable: a second call finds the
        // subscription unsubscribed and the client null.
        val generation = connectionGeneration
        // A freshly generated message id serves as the receipt value.
        send(makeDisconnectMessage(LidUtils.generateMessageId()))
            .onErrorResumeNext(Observable.empty<Void>())
            .timeout(2, TimeUnit.SECONDS)
            .subscribe(object : Action1<Void?> {
                override fun call(v: Void?) {
                    if (generation == connectionGeneration) disconnectClient()
                }
            }, object : Action1<Throwable> {
                override fun call(e: Throwable?) {
                    if (generation == connectionGeneration) disconnectClient()
                }
            }, object : Action0 {
                override fun call() {
                    if (generation == connectionGeneration) disconnectClient()
                }
            })
    }

    override fun close() {
        // Cleared first, so messages() can open a new connection right away. CLOSED is emitted
        // before the asynchronous teardown finishes.
        haveConnection = false
        sendDisconnectMessage()
        emitLifecycleEvent(LifecycleEvent(LifecycleEvent.Type.CLOSED))
    }

    override fun getLifecycleReceiver(): Observable<LifecycleEvent?> {
        return lifecycleSubject
    }

    override fun isConnected(): Boolean {
        // Returns false when no client exists.
        return if (rxNettyClient != null) rxNettyClient!!.isConnected() else false
    }

    override fun messages(): Observable<StompMessage> {
        createWebSocketConnection()
        return publishSubject
    }

    override fun publishCid(cid: Long) {
        // Goes into the config's BehaviorSubject, so later subscribers still receive the latest
        // id.
        config.cidObservable.onNext(cid)
    }

    override fun publishEpisodeId(episodeId: Long) {
        config.episodeIdObservable.onNext(episodeId)
    }

    override fun reconnect() {
        // do nothing
    }

    override fun send(stompMessage: StompMessage): Observable<Void> {
        // With no client, the error is delivered on subscribe instead of being thrown.
        return if (rxNettyClient == null) {
            Observable.error(IllegalStateException("서버와의 접속이 원활하지 않습니다."))
        } else {
            rxNettyClient!!.send(stompMessage)
        }
    }

    override fun writeKeep(): Completable {
        val completable: Completable
        // Uses the same no-client guard as send, but returns a Completable.
        if (rxNettyClient == null) {
            completable = Completable.error(IllegalStateException("Channel is inactivated"))
        } else {
            completable = rxNettyClient!!.writeKeep()
        }
        return completable
    }
}
