/*
 * Wraps each emitted value in a slot inside a MutableSharedFlow, so each replayed or broadcast
 * event reaches at most one collector.
 */
package com.dalritix.dalritix.v2.util.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class EventFlowImpl<T> constructor(replay: Int): MutableEventFlow<T> {

    private val flow: MutableSharedFlow<EventFlowSlot<T>> =
        MutableSharedFlow(replay = replay)

    override suspend fun emit(value: T) {
        flow.emit(EventFlowSlot(value))
    }

    // 아직 소비되지 않은 이벤트만 전달
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        flow.collect {
            // markConsumed returns the previous flag, so only the first collector to reach a slot
            // receives its value.
            if (it.markConsumed().not()) {
                collector.emit(it.value)
            }
        }
    }
}
