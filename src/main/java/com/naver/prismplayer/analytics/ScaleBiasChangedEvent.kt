/*
 * Stateless singleton that tells one listener the scale bias changed, passing only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object ScaleBiasChangedEvent : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onScaleBiasChanged(snapshot)
    }
}
