/*
 * Forwards each snapshot, together with the action string fixed at construction, to the listener's
 * onUserInteraction.
 */
package com.naver.prismplayer.analytics

internal class UserInteractionCallback(val action: String) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onUserInteraction(snapshot, action)
    }
}
