package com.naver.prismplayer.live

import com.naver.prismplayer.player.Player

import java.lang.ref.WeakReference

/**
 * [Player]의 재생 위치를 돌려주는 [TimeShiftAdjuster.PositionProvider]
 *
 * * 광고 재생 중이거나 플레이어가 해제된 경우 0 을 돌려줍니다.
 */
class PlayerPositionProvider(player: Player) : TimeShiftAdjuster.PositionProvider {
    /**
     * A weak reference keeps this provider from holding the player alive.
     */
    private val playerRef = WeakReference(player)

    /**
     * Null while an ad plays or after the player is collected, so position and duration are both
     * 0.
     */
    private val timeShiftPlayer: Player?
        get() = playerRef.get().takeIf { it?.playingAd == false }

    override val position: Long
        get() = timeShiftPlayer?.currentPosition ?: 0L

    override val duration: Long
        get() = timeShiftPlayer?.duration ?: 0L

}
