/*
 * Community screen events: a failed token fetch, or a URL to load with cookies.
 */
package com.dalritix.dalritix.v2.view.community

sealed interface CommunityEvent {
    object GetMonepleTokenFailureEvent : CommunityEvent

    data class LoadUrlWithMonepleToken(
        val buildCompleteUrl: String,
        val cookies: List<String>,
    ) : CommunityEvent
}
