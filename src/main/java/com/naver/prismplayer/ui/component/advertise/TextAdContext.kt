package com.naver.prismplayer.ui.component.advertise

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.UiProperty
import com.naver.prismplayer.utils.PlayerAlarm
import com.naver.prismplayer.videoadvertise.ApiFrameworkType
import com.naver.prismplayer.videoadvertise.NonLinearAdMeta

/**
 * TextBanner 광고 정보를 저장하는 클래스
 *
 * @property viewState 광고 뷰 진행 상태([TextAdState]) : [TextAdState]로 정의함
 * @property loaded 광고 노출 시점(offset)에 도달하여 [DisplayTimeClock]이 설정되었을 경우 true
 * @property meta 광고 재생에 필요한 [NonLinearAdMeta]
 * @property displayTimeClock 광고 노출 시간을 관리하는 [DisplayTimeClock]
 */
class TextAdContext(
    val loaded: UiProperty<Boolean> = UiProperty.create(false),
    val viewState: UiProperty<TextAdState> = UiProperty.create(TextAdState.NONE),
    var meta: NonLinearAdMeta? = null
) {
    companion object {
        const val DEFAULT_DISPLAY_TIME_IN_MS = 4_000L
    }

    internal var displayTimeClock: DisplayTimeClock? = null

    private var playerAlarm: PlayerAlarm? = null

    fun onInit(player: PrismPlayer, meta: NonLinearAdMeta?) {
        // Resetting first stops the previous alarm and clock, so a new meta never inherits them.
        reset()
        this.meta = meta
        // The alarm is armed only for a positive offset and a TEXT api framework; otherwise
        // `loaded` stays false and no banner appears.
        if (meta != null && meta.offset > 0) {
            if (ApiFrameworkType.guess(meta.apiFramework) == ApiFrameworkType.TEXT) {
                playerAlarm = PlayerAlarm(player, meta.offset) {
                    displayTimeClock =
                        DisplayTimeClock(viewState, meta.duration.takeIf { it > 0 } ?: DEFAULT_DISPLAY_TIME_IN_MS)
                    loaded.set(true)
                    // One-shot: the clock is created only once per init.
                    playerAlarm?.dispose()
                }
            }
        }
    }

    fun onSuspend() {
        playerAlarm?.dispose()
        displayTimeClock?.pause()
    }

    fun onRelease() {
        reset()
    }

    private fun reset() {
        loaded.set(false)
        meta = null
        viewState.set(TextAdState.NONE)
        displayTimeClock?.release()
        playerAlarm?.dispose()
    }
}
