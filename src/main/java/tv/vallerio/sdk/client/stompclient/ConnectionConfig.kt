/*
 * Fluent settings holder for a STOMP connection. Every public property has a private setter, so
 * state changes only through the set methods. Each set method assigns its argument and returns
 * this, so calls chain, as in ConnectionConfig().setUseSsl(true).setDebug(false). The three
 * BehaviorSubjects are RxJava 2 types, while the ground-status supplier is an RxJava 1 Func0.
 * Consumers read the values through the getters, and the connection provider pushes ids into the
 * subjects.
 */
package tv.vallerio.sdk.client.stompclient

import io.reactivex.subjects.BehaviorSubject
import rx.functions.Func0
import tv.vallerio.sdk.client.enums.AppGroundStatus

class ConnectionConfig {
    /**
     * Null until setServerInfos is called. The list reference is stored as given, not copied.
     */
    var serverInfos: List<ServerInfo>? = null
        private set
    var isUseSsl = false
        private set
    /**
     * These defaults start at 1, cap at 64 and grow by a factor of 2. No setter checks ranges, so
     * an init above the max, or a factor of 0, is stored unchanged.
     */
    var intervalInit = 1
        private set
    var intervalMax = 64
        private set
    var intervalFactor = 2
        private set
    var socketReadTimeout = 60
        private set
    /**
     * A no-argument supplier that returns an AppGroundStatus when called. It stays null unless
     * set.
     */
    var appGroundFunction: Func0<AppGroundStatus>? = null
        private set
    /**
     * Each instance starts with its own empty subject, so subscribers receive nothing until the
     * first onNext, then the latest value. Replacing the subject through a setter leaves earlier
     * subscribers attached to the old one.
     */
    var cidObservable: BehaviorSubject<Long> = BehaviorSubject.create<Long>()
        private set
    var episodeIdObservable: BehaviorSubject<Long> = BehaviorSubject.create<Long>()
        private set
    var errorObservable: BehaviorSubject<String> = BehaviorSubject.create<String>()
        private set
    var isDebug = false
        private set

    fun setAppGroundFunction(appGroundFunction: Func0<AppGroundStatus>?): ConnectionConfig {
        this.appGroundFunction = appGroundFunction
        return this
    }

    fun setCidObservable(cidObservable: BehaviorSubject<Long>): ConnectionConfig {
        this.cidObservable = cidObservable
        return this
    }

    fun setDebug(debug: Boolean): ConnectionConfig {
        this.isDebug = debug
        return this
    }

    fun setEpisodeIdObservable(episodeIdObservable: BehaviorSubject<Long>): ConnectionConfig {
        this.episodeIdObservable = episodeIdObservable
        return this
    }

    fun setErrorObservable(errorObservable: BehaviorSubject<String>): ConnectionConfig {
        this.errorObservable = errorObservable
        return this
    }

    fun setIntervalFactor(intervalFactor: Int): ConnectionConfig {
        this.intervalFactor = intervalFactor
        return this
    }

    fun setIntervalInit(intervalInit: Int): ConnectionConfig {
        this.intervalInit = intervalInit
        return this
    }

    fun setIntervalMax(intervalMax: Int): ConnectionConfig {
        this.intervalMax = intervalMax
        return this
    }

    fun setServerInfos(serverInfos: List<ServerInfo>?): ConnectionConfig {
        this.serverInfos = serverInfos
        return this
    }

    fun setSocketReadTimeout(socketReadTimeout: Int): ConnectionConfig {
        this.socketReadTimeout = socketReadTimeout
        return this
    }

    fun setUseSsl(useSsl: Boolean): ConnectionConfig {
        this.isUseSsl = useSsl
        return this
    }

    /**
     * Subjects and the supplier appear through their own toString output.
     */
    override fun toString(): String {
        return "ConnectionConfig(" +
                "serverInfos=" + serverInfos +
                ", useSsl=" + isUseSsl +
                ", intervalInit=" + intervalInit +
                ", intervalMax=" + intervalMax +
                ", intervalFactor=" + intervalFactor +
                ", socketReadTimeout=" + socketReadTimeout +
                ", appGroundFunction=" + appGroundFunction +
                ", cidObservable=" + cidObservable +
                ", episodeIdObservable=" + episodeIdObservable +
                ", errorObservable=" + errorObservable +
                ", debug=" + isDebug +
                ")"
    }
}
