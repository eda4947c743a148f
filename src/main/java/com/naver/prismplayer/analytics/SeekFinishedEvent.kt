/*
 * Tells one listener a seek finished, passing the snapshot and the stored position unchanged.
 */
package com.naver.prismplayer.analytics

internal class SeekFinishedEvent(
    private val position: Long
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onSeekFinished(snapshot, position)
    }
}
