package com.naver.prismplayer.player

/**
 * 두 플레이어 사이 전환 효과를 설정한다.
 *
 */
interface Transition {

    /**
     * 지정된 플레이어에 전환 효과를 설정한다.
     *
     * @param prevPlayer 전환을 시작하는 플레이어
     * @param nextPlayer 전환을 종료하는 플레이어
     * @param onTransitionEnd 전환 효과가 종료된 시점에 호출된다.
     */
    fun start(
        prevPlayer: Player,
        nextPlayer: Player,
        onTransitionEnd: ((prevPlayer: Player, nextPlayer: Player) -> Unit)? = null
    )

    /**
     * 전환 효과를 정지한다.
     */
    fun stop()

    /**
     * 플레이어에 전환 효과를 설정한다.
     */
    interface Effect {

        /**
         * 전체 전환 효과 시간을 반환한다.
         */
        val duration: Long
            get() = DEFAULT_DURATION

        /**
         * 지정한 플레이어에 전환 효과를 설정한다.
         *
         * @param player 전환 효과를 적용받는 플레이어
         * @param factor 전환이 진행됨에 따라 달라지는 비율
         */
        fun apply(player: Player, factor: Float)
    }

    /**
     * Effect.duration falls back to DEFAULT_DURATION unless an implementation overrides it.
     * NO_EFFECT is built with 0L rather than this default.
     */
    companion object {
        /**
         * 기본 전환 시간
         */
        const val DEFAULT_DURATION = 500L

        /**
         * 아무런 전환 효과가 없는 Effect. 사용자위 편의를 위해 제공된다.
         */
        val NO_EFFECT = NoEffect(0L)
    }
}
