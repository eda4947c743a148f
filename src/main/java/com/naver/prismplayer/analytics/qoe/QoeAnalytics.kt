/*
 * A snapshot collector and a QoeAnalyticsImpl are joined into one TeeAnalytics, with the collector
 * listed first. The same collector instance is also handed to QoeAnalyticsImpl, so both work on
 * one shared object. Passing null removes it from the list through listOfNotNull and gives the
 * impl null.
 */
package com.naver.prismplayer.analytics.qoe

import android.content.Context
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.analytics.TeeAnalytics
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.api.QoePolicyUri

/**
 * JvmOverloads generates Java overloads for the trailing defaults; sid falls back to the
 * configured service id and apiStage to RELEASE.
 */
class QoeAnalytics @JvmOverloads constructor(
    context: Context,
    age: Int? = null,
    gender: String? = null,
    stid: String? = null,
    bCookie: String? = null,
    sid: Int = PrismPlayer.configuration.serviceId,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    overridePolicyApiUrl: String? = null,
    incrementalSnapshotCollector: QoeSnapshotCollector? = QoeSnapshotCollector()
) : TeeAnalytics(
    listOfNotNull(
        incrementalSnapshotCollector,
        QoeAnalyticsImpl(
            context,
            age,
            gender,
            stid,
            bCookie,
            sid,
            apiStage,
            overridePolicyApiUrl,
            incrementalSnapshotCollector
        )
    )
) {
    companion object {
        // Always disabled; the logcat flag is read but not used.
        internal val TRACE by lazy {
            Logger.enableLogcat
            false
        }

        internal val DEBUG by lazy {
            Logger.enableLogcat
            false
        }

        const val TAG = "QoE"
    }
}



/**
 * Fixed Policy with a quality entry and an error entry pointing at mock URIs; tidgt comes from
 * now() once, when this top-level value is first initialized, and never refreshes.
 */
val MOCK_POLICY = Policy(
    tid = "JWUXmxxnxYB9FZ9Fx9aRXT",
    tidgt = now(),
    tracking = Tracking(
        arrayListOf(
            StatPolicy(
                "qoe",
                "quality",
                arrayListOf(3, 5, 8, 13, 21, 34, 60),
                QoePolicyUri.MOCK_QUALITY
            ),
            StatPolicy(
                "qoe",
                "error",
                url = QoePolicyUri.MOCK_ERROR
            )
        )
    )
)
