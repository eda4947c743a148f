/*
 * Reports a reset to one listener, carrying a skip flag set at construction.
 */
package com.naver.prismplayer.analytics

internal class ResetEvent(private val skip: Boolean) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // Both onReset overloads are called, snapshot-only first.
        listener.onReset(snapshot)
        listener.onReset(snapshot, skip)
    }
}
