/*
 * Defines the closed set of one-shot UI events the intro screen reacts to; ToastMsg and
 * LocationTerms carry mutable payloads, Progress an immutable integer.
 */
package com.dalritix.dalritix.v2.view.running.view.intro

sealed interface IntroViewEvent {
    object OnBackPressed : IntroViewEvent
    data class ToastMsg(var msg: String?) : IntroViewEvent
    data class LocationTerms(var isVisible: Boolean) : IntroViewEvent
    data class Progress(val progress: Int) : IntroViewEvent
    object ShowNetworkNotConnected : IntroViewEvent
    object ShowNetworkUsageBilling : IntroViewEvent
    object MoveToTargetScreen : IntroViewEvent
}
