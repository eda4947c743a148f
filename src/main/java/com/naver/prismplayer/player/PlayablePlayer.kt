package com.naver.prismplayer.player

interface PlayablePlayer : Player {

    companion object {
        const val EXTRA_ENGINE_VERSION = "PlayablePlayer.EXTRA_ENGINE_VERSION"
    }

    val engineVersion: String?

    /**
     * Player 상태를 초기화합니다.
     *
     * 1. `throwable`에 `throw`된 오류 객체 할당
     * 2. 등록된 listener에 사용자 또는 Engine에서 발생하는 오류 이벤트 전달
     * 3. Player의 상태를 `State.IDLE`로 변경
     */
    fun invokeError(throwable: Throwable) {
        // The throwable is stored before listeners run, so an Error handler can read it. IDLE is
        // set only after the event is delivered.
        this.throwable = throwable
        eventListener?.invoke(PlayerEvent.Error(throwable))
        state = Player.State.IDLE
    }

    override fun getExtra(key: String): Any? {
        return when (key) {
            // Only this key is answered here. Every other key is delegated to Player.getExtra.
            EXTRA_ENGINE_VERSION -> engineVersion
            else -> super.getExtra(key)
        }
    }
}
