package com.naver.prismplayer.analytics

/**
 * The action string may be null; listeners get it unmodified.
 */
internal class UserInteractionEvent(
    private val action: String?
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onUserInteraction(snapshot, action)
    }
}
