/*
 * Stamps an ad event with a log time and then calls amsApi without a flag. For example, now 5000
 * minus elapsedRequestTimeMs 1200 gives logTime 3800.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.videoadvertise.AdInfo

internal class AdEventLogTime(
        private val now: Long,
        private val adInfo: AdInfo
) : (Event) -> Unit {

    override fun invoke(event: Event) {
        event.logTime = now - adInfo.elapsedRequestTimeMs
        event.amsApi()
    }
}
