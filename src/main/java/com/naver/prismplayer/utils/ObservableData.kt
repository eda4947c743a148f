/*
 * A value holder that pushes each assignment to its subscribers. Assigning value, directly or
 * through set, calls every registered callback with the new value, and subscribe can also deliver
 * the current value at once. Callbacks are kept in a copy-on-write set, so adding or removing one
 * during a dispatch does not disturb it. The returned Subscription holds the holder only weakly
 * and unsubscribes at most once.
 */
package com.naver.prismplayer.utils

import androidx.annotation.CallSuper
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.Delegates

open class ObservableData<T>(defaultValue: T,
                             private val takeCurrentValue: Boolean = true) {
    /**
     * Becomes true the first time any value is delivered and is never reset here.
     */
    var emitStarted: Boolean = false
    private val subscriptions: CopyOnWriteArraySet<(T) -> Unit> = CopyOnWriteArraySet()
    /**
     * Every assignment notifies, even one equal to the old value. With no subscribers nothing is
     * sent.
     */
    open var value: T by Delegates.observable(defaultValue) { _, _, newValue ->
        if (subscriptions.isNotEmpty()) {
            emitStarted = true
            for (onChange in subscriptions) {
                onChange(newValue)
            }
        }
    }

    open fun subscribe(takeCurrentValue: Boolean = this.takeCurrentValue,
                       onChange: (T) -> Unit): Cancelable {
        // Registering the same lambda instance twice returns an empty cancelable, yet the current
        // value is still delivered when takeCurrentValue is set.
        val cancelable = if (subscriptions.add(onChange)) {
            Subscription(this, onChange)
        } else emptyCancelable()
        if (takeCurrentValue) {
            emitStarted = true
            onChange(value)
        }
        return cancelable
    }

    @CallSuper
    open fun unsubscribe(onChange: (T) -> Unit) {
        subscriptions.remove(onChange)
    }

    open fun set(value: T) {
        this.value = value
    }

    open fun get(): T = value

    fun clear() {
        subscriptions.clear()
    }

    companion object {
        fun <T> create(defaultValue: T, takeCurrentValue: Boolean = true): ObservableData<T> =
            ObservableData(defaultValue, takeCurrentValue)
    }

    private class Subscription<T>(observable: ObservableData<T>,
                                  val onChange: ((T) -> Unit)) : Cancelable {
        val ref = WeakReference(observable)
        val canceled = AtomicBoolean(false)

        override fun cancel() {
            if (!canceled.getAndSet(true)) {
                ref.get()?.unsubscribe(onChange)
            }
        }
    }
}
