/*
 * Stateless callable that passes the snapshot to a listener's first-frame-rendered callback.
 */
package com.naver.prismplayer.analytics

internal object RenderedFirstFrameRelay : ((AnalyticsListener, EventSnippet) -> Unit) {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onRenderedFirstFrame(snapshot)
    }
}
