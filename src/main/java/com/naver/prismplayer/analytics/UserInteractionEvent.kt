/*
 * Passes a user-interaction action, fixed at construction, to one listener along with the event
 * snapshot.
 */
package com.naver.prismplayer.analytics

/**
 * Listeners get the action string unmodified.
 */
internal class UserInteractionEvent(
    private val action: String
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onUserInteraction(snapshot, action)
    }
}
