package com.naver.prismplayer.live

/**
 * 라이브 종류별 트래픽 제어 매개변수
 */
data class LiveTrafficParams(
    /**
     * 라이브 아이디
     */
    val id: String,
    /**
     * 재생 가능 상태 (`PLAYABLE`, `PLAYABLE_LOW_RESOLUTION`, `FORCE_LOW_RESOLUTION`)
     *
     * [playableStatus] 값에 따라서 트래패 제어 정도가 달라집니다.
     */
    val playableStatus: String?,
    /**
     * 트래패 제어시 필요한 최대 비트비율
     */
    val maxBitrate: Long,

    val p2pEnabled: Boolean = true

) {
    /**
     * setLiveTrafficParams stores the last params in the player's opaque map under this key and
     * compares against them to skip repeated updates.
     */
    companion object {
        /**
         * [LiveTrafficParams] Opaque 를 등록하는 키
         */
        const val OPAQUE_KEY = "live.LiveTrafficParams"
    }
}
