/*
 * LiveData helpers bound to a LifecycleOwner: some skip null values, one fires a single time, and
 * two add or swap sources on a MediatorLiveData. A further mediator re-emits a Pair only when the
 * chosen half of the pair differs from that half of the last emitted pair.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

fun <T> MutableLiveData<T>.observeNonNull(owner: LifecycleOwner, body: (T & Any) -> Unit) {
    // Null values are dropped silently, so body never receives null.
    observe(owner, Observer { value -> if (value != null) body(value) })
}

inline fun <T> MutableLiveData<T>.observeAlways(
    owner: LifecycleOwner,
    crossinline body: (T) -> Unit
) {
    observe(owner, Observer { body(it) })
}

// region Transformation helpers

inline fun <T, S> MediatorLiveData<T>.replaceSource(
    source: LiveData<S>,
    onChanged: Observer<in S>
) {
    // MediatorLiveData.addSource throws if a source is added again with a different observer, so
    // removing the source first lets the new observer replace the old one.
    removeSource(source)
    addSource(source, onChanged)
}

inline fun <T> LiveData<T>.observeNonNull(
    owner: LifecycleOwner,
    crossinline body: (T & Any) -> Unit
) {
    observe(owner, Observer { v -> if (v != null) body(v) })
}

inline fun <T, S> MediatorLiveData<T>.addSourceIfPresent(
    source: LiveData<S>?,
    onChanged: Observer<in S>
) {
    if (source == null) return
    addSource(source, onChanged)
}


inline fun <T> LiveData<T>.observeOnce(
    owner: LifecycleOwner,
    observer: Observer<T>
) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            // Null values are skipped and keep the observer attached. The first non-null value is
            // delivered, and then the observer removes itself.
            if (value != null) {
                observer.onChanged(value)
                removeObserver(this)
            }
        }
    })
}

/**
 * Pair<T, T> LiveData에서 useFirst에 따라 첫 번째 또는 두 번째 값이 바뀔 때만 값을 내보냅니다
 */
fun <T> LiveData<Pair<T, T>>.distinctUntilPairItemChanged(
    useFirst: Boolean
): LiveData<Pair<T, T>> = MediatorLiveData<Pair<T, T>>().also { m ->
    val last = Ref.ObjectRef<Pair<T, T>?>()
    // last starts out null, so the first pair is emitted unless its chosen half is also null.
    m.addSource(this) { newPair ->
        emitIfChanged(useFirst, last, m, newPair)
    }
}

// 같을 경우 emit 하지 않습니다.
private fun <T> emitIfChanged(
    useFirst: Boolean,
    last: Ref.ObjectRef<Pair<T, T>?>,
    out: MediatorLiveData<Pair<T, T>>,
    newPair: Pair<T, T>
) {
    val old = if (useFirst) last.element?.first else last.element?.second
    val new = if (useFirst) newPair.first else newPair.second
    // Only the chosen half is compared, and last is updated only when a value is emitted. With
    // useFirst set, (1,a) emits, (1,b) is dropped and (2,b) emits.
    if (old != new) {
        last.element = newPair
        out.value = newPair
    }
}

// endregion

fun <T> LiveData<T>.observeNonNullValues(owner: LifecycleOwner, observer: (T & Any) -> Unit) {
    // This resolves to the LiveData overload of observeNonNull, so null values are skipped here as
    // well.
    observeNonNull(owner) { observer(it) }
}
