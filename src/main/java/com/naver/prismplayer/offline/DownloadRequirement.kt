package com.naver.prismplayer.offline

import java.util.EnumSet

/**
 * 다운로드 실행을 위해 필요한 기능 집합을 정의합니다.
 */
enum class DownloadRequirement(val flag: Int) {
    /**
     * 네트워크 연결이 필요함을 정의합니다.
     */
    NETWORK(1 shl 0),
    /**
     * Wifi 연결이 필요함을 정의합니다.
     */
    NETWORK_WIFI(1 shl 1),
    /**
     * idle 상태의 디바이스일 필요를 정의합니다.
     */
    DEVICE_IDLE(1 shl 2),
    /**
     * 충전 중인 디바이스일 필요를 정의합니다.
     */
    DEVICE_CHARGING(1 shl 3),
    /**
     * 내부 저장소가 low storage 상태가 아닐 필요를 정의합니다.
     */
    DEVICE_INTERNAL_STORAGE_NOT_LOW(1 shl 4);

    companion object {
        /**
         * Bits with no matching constant are ignored. For example, flags 6 gives NETWORK_WIFI and
         * DEVICE_IDLE.
         */
        internal fun from(flags: Int) = values()
            .filter { it.flag and flags != 0 }
            .let {
                // EnumSet.copyOf throws on an empty list.
                if (it.isEmpty()) {
                    EnumSet.noneOf(DownloadRequirement::class.java)
                } else {
                    EnumSet.copyOf(it)
                }
            }
    }
}
