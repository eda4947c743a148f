package com.naver.prismplayer.analytics.qoe

/**
 * Matches an event with the same name that was logged less than a second before [event].
 */
internal class EventMatcher(private val event: Event) : (Event) -> Boolean {

    /**
     * For example, 5000 against 4200 differ by 800 and match; exactly 1000 apart does not.
     */
    override fun invoke(e: Event) = (e.name == event.name && event.logTime - e.logTime < 1000)
}
