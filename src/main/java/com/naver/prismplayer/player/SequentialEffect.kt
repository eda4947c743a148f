/*
 * Chains several effects into one whose duration is the sum of theirs, and gives each effect the
 * part of the overall factor that falls in its share of that duration.
 */
package com.naver.prismplayer.player

/**
 * 시퀀셜 이펙트
 *
 * @property effects 이펙트 목록
 */
class SequentialEffect(vararg effects: Transition.Effect) : Transition.Effect {
    val effects: List<Transition.Effect> = effects.map(::SafeFactorEffect)
    override val duration = effects.sumOf { it.duration }

    init {
        require(effects.all { it.duration >= 0 }) {
            "`duration` must be >= 0"
        }
    }

    /**
     * 이펙트 적용
     */
    override fun apply(player: Player, factor: Float) {
        var offset = 0f
        for (effect in effects) {
            val factorD = effect.duration.toFloat() / duration.toFloat()
            // Take durations 100 and 300, which give shares 0.25 and 0.75. At factor 0.5 the first
            // effect is applied at 1.0 and the second at 0.25/0.75≈0.33, and any later effects are
            // not called.
            if (factorD > 0 && factor < offset + factorD) {
                effect.apply(player, (factor - offset) / factorD)
                break
            } else {
                effect.apply(player, 1.0f)
            }
            offset += factorD
        }
    }

    override fun toString() = "Sequential " + effects.joinToString(
        prefix = "[", postfix = "]", separator = " & "
    )
}
