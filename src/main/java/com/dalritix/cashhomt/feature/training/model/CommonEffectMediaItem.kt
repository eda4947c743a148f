/*
 * Bundles the four effect sounds as CashHomtMediaItem values and offers copy-based updates to
 * their mute state. The extension function builds the bundle from stored paths.
 */
package com.dalritix.cashhomt.feature.training.model

import com.dalritix.cashhomt.domain.program.model.common.CashHomtCommonEffectsPath

/**
 * The common sound effects of a training.
 */
data class CommonEffectMediaItem(
    val clock: CashHomtMediaItem = CashHomtMediaItem(),
    val countdown: CashHomtMediaItem = CashHomtMediaItem(),
    val rest: CashHomtMediaItem = CashHomtMediaItem(),
    val complete: CashHomtMediaItem = CashHomtMediaItem(),
) {
    /**
     * Only isMuted changes; each item keeps its path and playback position.
     */
    fun updateAllIsMuted(isMuted: Boolean) = copy(
        clock = clock.copy(isMuted = isMuted),
        countdown = countdown.copy(isMuted = isMuted),
        rest = rest.copy(isMuted = isMuted),
        complete = complete.copy(isMuted = isMuted),
    )

    fun updateRestIsMuted(isMuted: Boolean) = copy(rest = rest.copy(isMuted = isMuted))
}

/**
 * New items start unmuted at playback position 0.
 */
fun CashHomtCommonEffectsPath.toCommonEffectPath() = CommonEffectMediaItem(
    clock = CashHomtMediaItem(clock),
    countdown = CashHomtMediaItem(countdown),
    rest = CashHomtMediaItem(rest),
    complete = CashHomtMediaItem(complete),
)
