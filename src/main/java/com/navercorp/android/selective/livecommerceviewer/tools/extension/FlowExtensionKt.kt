/*
 * Helpers that turn LiveData and Flow into shared StateFlow or SharedFlow, inject null markers
 * into a flow, and launch collectors. Sharing defaults to WhileSubscribed. Each collect helper
 * launches its own coroutine and returns at once; repeatOnLifecycleOnStarted ties work to the
 * STARTED state.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn as shareInFlow
import kotlinx.coroutines.flow.stateIn as stateInFlow
import kotlinx.coroutines.launch

/**
 * LiveData is observed through asFlow only while the resulting StateFlow has subscribers, because
 * of the stateIn below.
 */
fun <T> LiveData<T>.stateInFromLiveData(
    scope: CoroutineScope,
    initialValue: T,
): StateFlow<T> = this.asFlow().stateIn(
    scope,
    initialValue,
)

/**
 * WhileSubscribed() stops upstream as soon as the last subscriber leaves, while the StateFlow
 * keeps its last value.
 */
fun <T> Flow<T>.stateIn(
    scope: CoroutineScope,
    initialValue: T,
): StateFlow<T> = this.stateInFlow(
    scope,
    SharingStarted.WhileSubscribed(),
    initialValue,
)

fun <T> Flow<T>.shareIn(
    scope: CoroutineScope,
    started: SharingStarted = SharingStarted.WhileSubscribed(),
    replay: Int = 0,
): SharedFlow<T> = this.shareInFlow(
    scope,
    started,
    replay,
)

/**
 * Flow A에 이벤트가 발생하면, Flow B에도 이벤트를 전달한다.
 */
fun <T> Flow<T>.nullIf(source: Flow<Unit>): Flow<T> =
    merge(
        object : Flow<T> {
            override suspend fun collect(collector: FlowCollector<T>) {
                // Every Unit from source becomes one null emission, interleaved by merge with this
                // flow's own values.
                source.collect {
                    @Suppress("UNCHECKED_CAST")
                    collector.emit(null as T)
                }
            }
        },
        this,
    )

fun LifecycleOwner.repeatOnLifecycleOnStarted(action: CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        // The block restarts each time the lifecycle reaches STARTED and is cancelled on STOP,
        // together with the coroutines that action launched in its scope.
        lifecycle.repeatOnLifecycle(
            state = Lifecycle.State.STARTED,
            block = { action() },
        )
    }
}

fun <T> CoroutineScope.collectLatestNonNull(
    flow: Flow<T?>,
    action: (T?) -> Unit,
) {
    launch {
        // Because action is not suspending, each call runs to completion before a newer value can
        // cancel it.
        flow.filterNotNull().collectLatest {
            action(it)
        }
    }
}

fun <T> CoroutineScope.collectLatest(
    flow: Flow<T>,
    action: (T) -> Unit,
) {
    launch {
        flow.collectLatest {
            action(it)
        }
    }
}

fun <T> CoroutineScope.firstOrNull(
    flow: Flow<T?>,
    action: (T?) -> Unit,
) {
    launch {
        // The predicate returns true, so only the first non-null value reaches action; if the flow
        // ends with none, action never runs.
        flow.filterNotNull().firstOrNull() {
            action(it)
            true
        }
    }
}

fun <T> flowEmit(block: suspend () -> T): Flow<T> = flow {
    // The block runs again on every collection, not once.
    emit(block())
}
