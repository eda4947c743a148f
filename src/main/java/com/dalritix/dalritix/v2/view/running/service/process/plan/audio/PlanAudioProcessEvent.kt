/*
 * Defines the events the plan audio process reacts to, currently an audio focus request flag.
 */
package com.dalritix.dalritix.v2.view.running.service.process.plan.audio

sealed interface PlanAudioProcessEvent {
    data class AudioFocus(val isRequestAudioFocus: Boolean): PlanAudioProcessEvent
}
