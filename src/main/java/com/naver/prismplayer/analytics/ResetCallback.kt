/*
 * Delivers a reset to both onReset overloads, first without and then with the skip flag fixed at
 * construction.
 */
package com.naver.prismplayer.analytics

internal class ResetCallback(val skip: Boolean) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onReset(snapshot)
        listener.onReset(snapshot, skip)
    }
}
