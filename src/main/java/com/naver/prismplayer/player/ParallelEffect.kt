package com.naver.prismplayer.player

/**
 * 여러 Effect를 동시에 적용하는 복합 Effect 입니다.
 *
 * @property effects 동시에 적용하게 될 Effect 목록
 * @property duration 모든 Effect 중 가장 긴 Effect duration
 * 
 */
class ParallelEffect(vararg effects: Transition.Effect) : Transition.Effect {

    val effects = effects.map {
        SafeFactorEffect(it)
    }

    /**
     * With no effects, maxOrNull returns null, so the duration falls back to 0.
     */
    override val duration = effects.map { it.duration }.maxOrNull() ?: 0L

    init {
        if (effects.any { it.duration < 0L }) {
            throw IllegalArgumentException("`duration` must be >= 0")
        }
    }

    override fun apply(player: Player, factor: Float) {
        effects.forEach {
            // Each effect runs over its share of the total. For example, a 500 ms effect inside a
            // 1000 ms parallel effect reaches 1 at factor 0.5 and then holds at 1.
            val effectFactor = it.duration.toFloat() / duration
            it.apply(player,
                when {
                    factor >= effectFactor -> 1f
                    else -> factor / effectFactor
                }
            )
        }
    }

    override fun toString(): String {
        return "Parallel ${effects.joinToString(" | ", "[", "]") { it.toString() }}"
    }
}
