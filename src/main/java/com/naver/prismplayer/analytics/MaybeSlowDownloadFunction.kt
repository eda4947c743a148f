/*
 * Turns stored load info into a MaybeSlowDownload event and delivers it through the listener's
 * general onUndeliveredAnalyticsEvent rather than a dedicated callback.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.MediaLoadEventInfo
import com.naver.prismplayer.player.AnalyticsEvent

internal class MaybeSlowDownloadFunction(
    private val mediaLoadEventInfo: MediaLoadEventInfo
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // A new event is built on each call. Its constructor takes the duration before the byte
        // count, which is the reverse of the order onDataLoadCompleted receives them, and it adds
        // the request time.
        listener.onUndeliveredAnalyticsEvent(
            snapshot, AnalyticsEvent.MaybeSlowDownload(
                mediaLoadEventInfo.uri,
                mediaLoadEventInfo.loadDurationMs,
                mediaLoadEventInfo.bytesLoaded,
                mediaLoadEventInfo.requestTimeMs
            )
        )
    }
}
