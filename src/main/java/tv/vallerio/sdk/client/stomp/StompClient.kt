/*
 * Runs a STOMP session over a ConnectionProvider: each OPENED lifecycle event sends a CONNECT
 * frame with auth headers, and a CONNECTED frame marks the client connected and releases sends
 * that were held back. Outgoing messages go straight through when both this client and the
 * provider report a connection; otherwise recognised chat commands are queued as unconnected
 * ConnectableObservables, and unknown ones are dropped. Every incoming frame is relayed to one
 * shared subject, which topic returns. connect must be called before any frame or lifecycle change
 * is handled, and disconnect removes those subscriptions.
 */
package tv.vallerio.sdk.client.stomp

import io.netty.handler.codec.stomp.StompCommand
import java.util.concurrent.CopyOnWriteArrayList
import rx.Completable
import rx.Observable
import rx.Observer
import rx.observables.ConnectableObservable
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject
import rx.subjects.Subject
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import tv.vallerio.sdk.client.ConnectionProvider
import tv.vallerio.sdk.client.LifecycleEvent
import tv.vallerio.sdk.client.util.AuthHeaders
import tv.vallerio.sdk.data.AppInfo
import tv.vallerio.sdk.data.AuthInfo
import tv.vallerio.sdk.protocol.ChatCommand

/**
 * A client implementation of the Stomp protocol.
 */
class StompClient(private val connectionProvider: ConnectionProvider, private var appInfo: AppInfo = AppInfo()) {
    /**
     * Set by connect and read when building the CONNECT headers; may be null.
     */
    private var authInfo: AuthInfo? = null
    /**
     * Volatile so that writes made in the subscription callbacks are seen by send and isConnected
     * on other threads.
     */
    @Volatile private var isConnected = false
    /**
     * Serialized so that onNext calls from different threads never overlap; being a
     * PublishSubject, it gives subscribers only the frames that arrive after they subscribe.
     */
    private val stompMessagePublishSubject: Subject<StompMessage, StompMessage> = SerializedSubject(PublishSubject.create<StompMessage>())
    private val compositeSubscription = CompositeSubscription()
    private var networkInfoObservable: Observable<AppInfo?> = Observable.just(appInfo)
    /**
     * Copy-on-write, so the loop in onNext can remove entries while it iterates and send can add
     * entries at the same time.
     */
    private val waitConnectionObservables = CopyOnWriteArrayList<ConnectableObservable<Void>>()

    /**
     * Linear scan over every command; null when no code matches.
     */
    private fun getChatCommand(codeAsString: String): ChatCommand? {
        for (command in ChatCommand.values()) {
            if (command.codeAsString == codeAsString) {
                return command
            }
        }
        return null
    }

    /**
     * Only SDK_WRITE forces an immediate reconnect while offline; other commands just wait for the
     * next CONNECTED frame.
     */
    private fun handleReconnect(chatCommand: ChatCommand) {
        when(chatCommand) {
            ChatCommand.SDK_WRITE -> connectionProvider.reconnect()
            else -> {}
        }
    }

    /**
     * The published observable is returned unconnected, so callers subscribe now but nothing is
     * sent until connect() is called on it at CONNECTED or at disconnect.
     */
    private fun handleWaitingCommand(chatCommand: ChatCommand, deffered: ConnectableObservable<Void>) : Observable<Void> {
        Timber.i(chatCommand.name)
        waitConnectionObservables.add(deffered)
        return deffered
    }

    /**
     * Takes only the first AppInfo emission, turns the auth header map into STOMP headers and
     * sends one CONNECT frame; appInfo!! throws if that emission is null, and the error is only
     * logged.
     */
    private fun sendConnect() {
        networkInfoObservable.first()
            .flatMapIterable<Map.Entry<String, String>> { appInfo ->
                AuthHeaders.createAuthHeader(authInfo, appInfo!!).entries
            }
            .map { entry ->
                StompHeader(entry.key, entry.value)
            }
            .toList()
            .flatMap { stompHeaders ->
                connectionProvider.send(StompMessage(StompCommand.CONNECT, stompHeaders))
            }.subscribe({ Timber.i("sendConnect") }) { e -> Timber.e(e) }
    }

    fun connect(authInfo: AuthInfo?) {
        // Clearing first drops the subscriptions from an earlier connect, so frames and lifecycle
        // events are not handled twice.
        compositeSubscription.clear()

        this.authInfo = authInfo

        compositeSubscription.add(connectionProvider.lifecycleReceiver
                .map { event -> event.type }
                .distinctUntilChanged()
                .subscribe { type ->
                    Timber.d("LifecycleEvent.Type %s", type.toString())
                    type?.let {
                        when (type) {
                            LifecycleEvent.Type.OPENED -> sendConnect()
                            LifecycleEvent.Type.CLOSED ->
                                isConnected = false
                            else -> {}
                        }
                    }
                })

        compositeSubscription.add(connectionProvider.messages().subscribe(object : Observer<StompMessage> {
            override fun onCompleted() {
                return
            }

            override fun onError(e: Throwable) {
                Timber.e(e)
                return
            }

            override fun onNext(stompMessage: StompMessage) {
                if (stompMessage.stompCommand == StompCommand.CONNECTED) {
                    // Queued sends fire on the CONNECTED frame; each one is then removed so it is
                    // not sent again.
                    for (observable in waitConnectionObservables) {
                        observable.connect()
                        waitConnectionObservables.remove(observable)
                    }
                    // Set only after the queued sends have been released; those go through
                    // connectionProvider.send directly and never check this flag.
                    isConnected = true
                }
                stompMessagePublishSubject.onNext(stompMessage)
            }
        }))
    }

    fun disconnect() {
        isConnected = false
        connectionProvider.close()

        // Pending sends are connected once more and the queue is emptied, so nothing is left to
        // fire on a later CONNECTED frame.
        if(waitConnectionObservables.isNotEmpty()) {
            for (observable in waitConnectionObservables) {
                observable.connect()
            }
            waitConnectionObservables.clear()
        }

        // Stops frame and lifecycle handling until connect is called again.
        compositeSubscription.clear()
    }

    fun isConnected(): Boolean {
        return isConnected
    }

    fun lifecycle(): Observable<LifecycleEvent> {
        return connectionProvider.lifecycleReceiver
    }

    fun publishCid(cid: Long) {
        connectionProvider.publishCid(cid)
    }

    fun publishEpisodeId(episodeId: Long) {
        connectionProvider.publishEpisodeId(episodeId)
    }

    fun reconnect() {
        connectionProvider.reconnect()
    }

    fun send(stompMessage: StompMessage?): Observable<Void> {
        if (stompMessage != null) {
            // defer postpones connectionProvider.send until subscription, so a queued request only
            // runs when its ConnectableObservable is connected.
            val request = Observable.defer { connectionProvider.send(stompMessage) }
            if (!isConnected || !connectionProvider.isConnected) {
                // Known commands wait for the connection; anything else is dropped
                getChatCommand(stompMessage.codeAsString)?.let {
                    handleReconnect(it)
                    return handleWaitingCommand(it, request.publish())
                }
                return Observable.empty()
            }
            return request
        }
        return Observable.empty()
    }

    fun setAppInfoObservable(networkInfoObservable: Observable<AppInfo?>) {
        this.networkInfoObservable = networkInfoObservable
    }

    /**
     * destinationPath is only logged; every caller gets the same stream carrying all frames.
     */
    fun topic(destinationPath: String): Observable<StompMessage> {
        Timber.i(destinationPath)
        return stompMessagePublishSubject
    }

    fun writeKeep(): Completable {
        return connectionProvider.writeKeep()
    }
}
