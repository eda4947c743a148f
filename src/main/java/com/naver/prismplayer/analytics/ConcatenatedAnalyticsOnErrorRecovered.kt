/*
 * Captures the recovered error, the retry count, the error duration in milliseconds and the
 * ErrorInterceptor, then on invocation forwards all four after the snapshot to onErrorRecovered.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.ErrorInterceptor

class ConcatenatedAnalyticsOnErrorRecovered(
    private val error: Throwable, private val retryCount: Int,
    private val errorDurationMs: Long, private val interceptor: ErrorInterceptor
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) =
        listener.onErrorRecovered(snapshot, error, retryCount, errorDurationMs, interceptor)
}
