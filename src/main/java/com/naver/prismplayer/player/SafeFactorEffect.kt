/*
 * Wraps an effect so it only receives factors clamped to 0..1, and skips a factor equal to the
 * last one applied.
 */
package com.naver.prismplayer.player

class SafeFactorEffect(val effect: Transition.Effect) : Transition.Effect {
    /**
     * -1 lies outside the clamped range, so the first apply always passes through.
     */
    private var lastFactor = -1f

    override val duration: Long
        get() = effect.duration

    override fun apply(player: Player, factor: Float) {
        val safeFactor = factor.coerceAtLeast(0f).coerceAtMost(1f)
        if (lastFactor != safeFactor) {
            lastFactor = safeFactor
            effect.apply(player, safeFactor)
        }
    }

    override fun toString() = effect.toString()
}
