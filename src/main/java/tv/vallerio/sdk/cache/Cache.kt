package tv.vallerio.sdk.cache

import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * One cached value. set drops values that isValid refuses.
 */
interface Cache<T> {
    fun get(): T
    fun set(data: T)
    fun consumer(): Consumer<in T>
    fun clear()
    fun isSet(): Boolean
    fun observable(): Observable<T>
    fun isValid(data: T): Boolean = true
}
