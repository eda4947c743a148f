package com.naver.prismplayer.analytics

import android.util.Log
import com.naver.prismplayer.analytics.qoe.QoeSnapshotCollector
import com.naver.prismplayer.logger.Nelo
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.aka
import com.naver.prismplayer.player.rootCause

/**
 * Reports playback sessions to Nelo: a snapshot collector feeds [NeloAnalyticsImpl], which sends
 * the session's errors, warnings and logs.
 */
class NeloAnalytics @JvmOverloads constructor(
    qoeSnapshotCollector: QoeSnapshotCollector = QoeSnapshotCollector()
) : TeeAnalytics(listOf(qoeSnapshotCollector, NeloAnalyticsImpl(qoeSnapshotCollector))) {

    companion object {
        /** Sends an error raised while the media loaded, before any playback session runs. */
        @JvmStatic
        fun sendLoadError(error: PrismPlayerException) {
            val aka = error.aka
            val rootCause = error.rootCause
            Nelo.error(
                aka,
                "LoadError",
                "error: $aka\nrootCause: ${rootCause.javaClass.name}\nfingerprint: ${error.errorCode}\n\n" +
                    Log.getStackTraceString(error)
            )
        }
    }
}
