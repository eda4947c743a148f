package com.dalritix.dalritix.v2.util.flow

import java.util.concurrent.atomic.AtomicBoolean

// internal 로 사용 범위를 제한함
internal class EventFlowSlot<out T> constructor(val value: T) {

    /**
     * Atomic so two concurrent collectors can never both claim one value.
     */
    private val consumed = AtomicBoolean(false)

    // 이전 소비 여부를 반환하고 소비됨으로 표시
    fun markConsumed(): Boolean = consumed.getAndSet(true)
}
