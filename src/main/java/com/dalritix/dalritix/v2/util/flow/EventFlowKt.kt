@file:JvmName("EventFlowKt")

package com.dalritix.dalritix.v2.util.flow

/**
 * Unbounded replay by default lets a late collector still receive earlier, unconsumed events.
 */
fun <T> MutableEventFlow(replay: Int = Int.MAX_VALUE): MutableEventFlow<T> =
    EventFlowImpl(replay = replay)


/**
 * 읽기 전용 [EventFlow] 로 감싸서 반환
 */
fun <T> MutableEventFlow<T>.asEventFlow(): EventFlow<T> =
    ReadOnlyEventFlow(this)
