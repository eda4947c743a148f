/*
 * Holds one URI and, when invoked, passes it with the snapshot to the listener's
 * onDataLoadStarted.
 */
package com.naver.prismplayer.analytics

import android.net.Uri

class ConcatenatedAnalyticsOnDataLoadStarted(
    private val uri: Uri
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onDataLoadStarted(snapshot, uri)
}
