/*
 * Guards a value with synchronized accessors; reads, including getAndSet's returned old value,
 * pass through getter.
 */
package com.naver.prismplayer.utils

class Atomic<T>(
    private var value: T,
    private val getter: (T) -> T = { it }
) {

    @Synchronized
    fun set(value: T) {
        this.value = value
    }

    @Synchronized
    fun get(): T = getter(value)

    @Synchronized
    fun getAndSet(value: T): T {
        return getter(this.value)
            .also { this.value = value }
    }
}
