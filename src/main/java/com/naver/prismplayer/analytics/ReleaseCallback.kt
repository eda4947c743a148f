/*
 * Stateless function object that forwards each dispatched snapshot to the listener's onRelease.
 */
package com.naver.prismplayer.analytics

internal object ReleaseCallback : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onRelease(snapshot)
    }
}
