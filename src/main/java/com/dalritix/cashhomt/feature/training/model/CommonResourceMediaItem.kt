/*
 * Bundles the seven voice guides of a training as CashHomtMediaItem values. Mute changes return
 * new copies, and the extension function builds the bundle from a CashHomtCommonVoicesPath.
 */
package com.dalritix.cashhomt.feature.training.model

import com.dalritix.cashhomt.domain.program.model.common.CashHomtCommonVoicesPath

/**
 * The common voice guides of a training.
 */
data class CommonResourceMediaItem(
    val programStart: CashHomtMediaItem = CashHomtMediaItem(),
    val countDown: CashHomtMediaItem = CashHomtMediaItem(),
    val trainingStart: CashHomtMediaItem = CashHomtMediaItem(),
    val opposite: CashHomtMediaItem = CashHomtMediaItem(),
    val rest: CashHomtMediaItem = CashHomtMediaItem(),
    val good: CashHomtMediaItem = CashHomtMediaItem(),
    val complete: CashHomtMediaItem = CashHomtMediaItem(),
) {
    /**
     * Sets the same mute flag on all seven items without touching their paths or playback
     * positions.
     */
    fun updateAllIsMuted(isMuted: Boolean) = copy(
        programStart = programStart.copy(isMuted = isMuted),
        countDown = countDown.copy(isMuted = isMuted),
        trainingStart = trainingStart.copy(isMuted = isMuted),
        opposite = opposite.copy(isMuted = isMuted),
        rest = rest.copy(isMuted = isMuted),
        good = good.copy(isMuted = isMuted),
        complete = complete.copy(isMuted = isMuted),
    )

    /**
     * Changes only the rest voice, leaving the other six as they were.
     */
    fun updateRestIsMuted(isMuted: Boolean) = copy(rest = rest.copy(isMuted = isMuted))
}

/**
 * The path named actionStart feeds trainingStart, and every item starts unmuted at playback
 * position 0.
 */
fun CashHomtCommonVoicesPath.toCommonResourcePath() = CommonResourceMediaItem(
    programStart = CashHomtMediaItem(programStart),
    countDown = CashHomtMediaItem(countDown),
    trainingStart = CashHomtMediaItem(actionStart),
    opposite = CashHomtMediaItem(opposite),
    rest = CashHomtMediaItem(rest),
    good = CashHomtMediaItem(good),
    complete = CashHomtMediaItem(complete),
)
