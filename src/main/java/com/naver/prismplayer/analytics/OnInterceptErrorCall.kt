/*
 * Holds one intercepted error's details and, each time it is invoked, hands them with the given
 * snapshot to listener.onInterceptError, so one object can be reused across many listeners.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.ErrorInterceptor

/**
 * Values are fixed at construction, so all listeners see identical arguments.
 */
internal class OnInterceptErrorCall(
        private val error: Throwable,
        private val retryCount: Int,
        private val errorDurationMs: Long,
        private val interceptor: ErrorInterceptor
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onInterceptError(snapshot, error, retryCount, errorDurationMs, interceptor)
    }
}
