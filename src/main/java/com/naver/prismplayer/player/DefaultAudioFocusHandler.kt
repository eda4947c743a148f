package com.naver.prismplayer.player

/**
 * 오디오 포커스 변경에 대한 [AudioFocusOwner]의 기본 동작을 구현합니다.
 *
 * @param resumeAtGain [abandonAtLossTransient]의 기본값을 정합니다. 기본값은 `!resumeAtGain` 입니다.
 * @param pauseAtLossTransient 오디오 포커스가 잠시 상실했을 때 [Player]를 자동으로 일시정지할지 여부
 * @param abandonAtLossTransient 이 값을 `true`로 설정하면 오디오 포커스를 다시 얻어도 자동으로 재생하지 않습니다.
 * @param duckedVolumeMultiplier 오디오 포커스가 잠시 상실됐을 때 이 값에 따라 볼륨 레벨이 변경됩니다.
 * @property focusGain 요청할 오디오 포커스의 상태입니다.
 * */
data class DefaultAudioFocusHandler(
    @Deprecated("abandonAtLossTransient 로 대체", ReplaceWith("!abandonAtLossTransient"))
    private val resumeAtGain: Boolean = true,
    override val abandonAtLossTransient: Boolean = !resumeAtGain,
    override val requestAtLossTransient: Boolean = false,
    private val pauseAtLossTransient: Boolean = true,
    @Deprecated("willPauseWhenDucked 를 false 로 지정하여 볼륨 조절을 시스템에 위임하는 것을 권장")
    private val duckedVolumeMultiplier: Float = 0.2F,
    override val delayedFocus: Boolean = false,
    override val reactToVolumeChanges: Boolean = false,
    override val allowPlaybackWithoutFocus: Boolean = false,
    override val willPauseWhenDucked: Boolean = false,
    override val focusGain: Int = 1
) : AudioFocusHandler {
    override fun onAudioFocusStateChange(audioFocusOwner: AudioFocusOwner, state: Int, previousState: Int) {
        // 포커스 상태에 따라 재생 여부를 조정
        when (state) {
            // State 1 turns playback on only when abandonAtLossTransient is false; otherwise
            // playWhenReady is left unchanged.
            1 -> {
                if (!abandonAtLossTransient) {
                    audioFocusOwner.setPlayWhenReady(true)
                }
            }
            2 -> {
                audioFocusOwner.setPlayWhenReady(false)
            }
            // State 2 always pauses, but state 3 pauses only if pauseAtLossTransient is set.
            3 -> {
                if (pauseAtLossTransient) {
                    audioFocusOwner.setPlayWhenReady(false)
                }
            }
        }

        // Every state other than 4 sets the multiplier back to 1.0, so ducking ends on the next
        // state change of any kind.
        audioFocusOwner.setVolumeMultiplier(when (state) {
            4 -> duckedVolumeMultiplier
            else -> 1.0F
        })

        // The owner is notified only after playWhenReady and volume are updated.
        audioFocusOwner.onStateChange(state)
    }
}
