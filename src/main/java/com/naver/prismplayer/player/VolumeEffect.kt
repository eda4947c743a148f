/*
 * Moves a player's volume from a source level to a target level, shaping the factor with the
 * interpolator before mapping it linearly. An unset source is taken from the player at the first
 * apply, and an unset target makes the effect do nothing.
 */
package com.naver.prismplayer.player

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

/**
 * 볼륨 트랜지션 효과 구현체
 */
class VolumeEffect(
    fromVolume: Float = VOLUME_UNSET,
    toVolume: Float = VOLUME_UNSET,
    override val duration: Long = 500L,
    private val interpolator: Interpolator = LinearInterpolator()
) : Transition.Effect {
    private var sourceVolume: Float = fromVolume
    private var targetVolume: Float = toVolume

    override fun apply(player: Player, factor: Float) {
        if (targetVolume == VOLUME_UNSET) {
            return
        }

        if (sourceVolume == VOLUME_UNSET) {
            // The source is captured only once per instance, so later applies keep this first
            // reading.
            sourceVolume = player.volume
        }

        player.volume = interpolator.getInterpolation(factor)
            .percent(sourceVolume, targetVolume)
    }

    override fun toString() = "VolumeEffect {$duration, $sourceVolume~$targetVolume}"

    companion object {
        /**
         * Marks a volume that was not given.
         */
        const val VOLUME_UNSET = -1F
    }
}
