/*
 * Captures a URI, a canceled flag, a byte count and two durations, then on invocation forwards all
 * five, in constructor order, after the snapshot to onDataLoadCompleted.
 */
package com.naver.prismplayer.analytics

import android.net.Uri

class ConcatenatedAnalyticsOnDataLoadCompleted(
    private val uri: Uri, private val canceled: Boolean,
    private val bytesLoaded: Long, private val loadDuration: Long,
    private val mediaDuration: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) =
        listener.onDataLoadCompleted(snapshot, uri, canceled, bytesLoaded, loadDuration, mediaDuration)
}
