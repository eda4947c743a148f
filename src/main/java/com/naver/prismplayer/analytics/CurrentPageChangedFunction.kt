/*
 * Stateless singleton that reports a page change by passing only the snapshot to
 * onCurrentPageChanged.
 */
package com.naver.prismplayer.analytics

internal object CurrentPageChangedFunction : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onCurrentPageChanged(snapshot)
}
