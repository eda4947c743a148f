/*
 * Wraps another AnalyticsListener and moves positions from clip-relative to source-relative by
 * adding clip.startMs, leaving ad snippets as they are. Seek callbacks are shifted directly. Once
 * onClippingLoaded arrives, an interceptor that rewrites later snippets through adjustPositions is
 * registered with add on the FilterAnalytics base. It is removed again on a timeline change or a
 * reset.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.Clip

/**
 * Clipping 관련 처리를 담당하는 Analytics
 */
class ClippingAnalytics constructor(baseAnalytics: AnalyticsListener, private val clip: Clip) :
    FilterAnalytics(baseAnalytics) {

    /**
     * Keeps the instance passed to add, so that clear can hand the same one to remove.
     */
    private var interceptor: ((EventSnippet) -> EventSnippet)? = null

    override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) =
        super.onSeekFinished(eventSnippet, adjustPosition(position, eventSnippet))

    override fun onSeekStarted(
        eventSnippet: EventSnippet,
        targetPosition: Long,
        currentPosition: Long,
    ) = super.onSeekStarted(
        eventSnippet,
        adjustPosition(targetPosition, eventSnippet),
        adjustPosition(currentPosition, eventSnippet)
    )

    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        // Here the interceptor is removed before forwarding, whereas onReset forwards first and
        // clears afterwards.
        clear()
        super.onTimelineChanged(oldEventSnippet, newEventSnippet)
    }

    override fun onReset(eventSnippet: EventSnippet) {
        super.onReset(eventSnippet)
        clear()
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet, realDurationMs: Long) {
        interceptor = { it: EventSnippet ->
            adjustPositions(it, clip, realDurationMs)
        }
        add(interceptor!!)
        super.onClippingLoaded(eventSnippet, realDurationMs)
    }

    private fun clear() {
        interceptor?.let { remove(it) }
        interceptor = null
    }

    /**
     * With clip.startMs 10000 and position 3000, a content snippet gives 13000; an ad snippet
     * keeps 3000.
     */
    private fun adjustPosition(position: Long, eventSnippet: EventSnippet): Long {
        return if (!eventSnippet.isAd) position + clip.startMs else position
    }
}
