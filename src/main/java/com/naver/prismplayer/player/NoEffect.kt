/*
 * Transition effect whose apply does nothing; it only reports a duration, zero by default.
 */
package com.naver.prismplayer.player

class NoEffect(override val duration: Long = 0) : Transition.Effect {
    override fun apply(player: Player, factor: Float) {
    }

    override fun toString(): String {
        return "NoEffect {$duration}"
    }
}
