/*
 * Stateless function object that forwards each dispatched snapshot to the listener's
 * onScaleBiasChanged.
 */
package com.naver.prismplayer.analytics

internal object ScaleBiasChangedCallback : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onScaleBiasChanged(snapshot)
    }
}
