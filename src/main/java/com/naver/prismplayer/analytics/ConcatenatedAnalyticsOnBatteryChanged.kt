/*
 * Stateless singleton whose invocation forwards only the snapshot to the listener's
 * onBatteryChanged.
 */
package com.naver.prismplayer.analytics

object ConcatenatedAnalyticsOnBatteryChanged : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onBatteryChanged(snapshot)
}
