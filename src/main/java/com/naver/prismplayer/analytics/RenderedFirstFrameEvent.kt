/*
 * Stateless singleton that tells one listener the first frame was rendered, passing only the
 * snapshot.
 */
package com.naver.prismplayer.analytics

internal object RenderedFirstFrameEvent : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onRenderedFirstFrame(snapshot)
    }
}
