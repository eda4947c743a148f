/*
 * Wraps a MediaApiAnalytics in a FilterAnalytics whose default filter re-reads base.valid on each
 * check, and sends init and release straight to base.
 */
package com.naver.prismplayer.analytics

class MediaApiFilterAnalytics(
    private val base: MediaApiAnalytics,
    dispatchFilter: (EventSnippet) -> Boolean = { base.valid }
) : FilterAnalytics(base, dispatchFilter) {

    override fun onInit(eventSnippet: EventSnippet) {
        base.onInit(eventSnippet)
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        base.onRelease(eventSnippet)
    }
}
