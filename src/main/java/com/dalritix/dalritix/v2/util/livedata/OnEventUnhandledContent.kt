package com.dalritix.dalritix.v2.util.livedata

/**
 * 콘텐츠가 아직 처리되지 않았을 때만 실행해 줌
 */
interface OnEventUnhandledContent<T> {
    /**
     * Receives the unwrapped content, not the Event holding it.
     */
    fun onEventUnhandled(content: T)
}
