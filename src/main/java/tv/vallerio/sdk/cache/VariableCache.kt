/*
 * Keeps the latest value in memory in a BehaviorRelay, so it is lost when the process ends.
 * observable switches to the current relay each time resets fires, so clear can replace the relay
 * while subscribers stay attached.
 */
package tv.vallerio.sdk.cache

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer

abstract class VariableCache<T> :Cache<T> {

    private var relay: BehaviorRelay<T> = BehaviorRelay.create()

    private val resets: BehaviorRelay<Unit> = BehaviorRelay.createDefault(Unit)

    /**
     * Returns null, cast to T, when nothing is cached.
     */
    override fun get(): T = relay.value as T

    fun isCached() = relay.hasValue()

    override fun set(data: T) {
        if(!isValid(data)) return
        relay.accept(data!!)
    }

    override fun consumer(): Consumer<in T> {
        return object : Consumer<T> {
            override fun accept(data: T) = set(data)
        }
    }

    /**
     * Subscribers from earlier observable() calls move to the new empty relay and get later values.
     */
    override fun clear() {
        relay = BehaviorRelay.create()
        // Must come after the new relay is assigned, so that switchMap reads the new relay.
        resets.accept(Unit)
    }

    override fun isSet() = relay.hasValue()

    override fun observable(): Observable<T> {
        return resets.switchMap { relay.distinctUntilChanged() }
    }
}
