/*
 * Reports a finished or cancelled media load: the load info and the cancel flag are fixed at
 * construction and unpacked into onDataLoadCompleted.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.MediaLoadEventInfo

internal class DataLoadCompletedFunction(
    private val mediaLoadEventInfo: MediaLoadEventInfo,
    private val canceled: Boolean
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // The canceled flag comes from the constructor, not from the load info, and sits between
        // the URI and the byte count.
        listener.onDataLoadCompleted(
            snapshot,
            mediaLoadEventInfo.uri,
            canceled,
            mediaLoadEventInfo.bytesLoaded,
            mediaLoadEventInfo.loadDurationMs,
            mediaLoadEventInfo.mediaDuration
        )
    }
}
