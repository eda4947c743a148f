package com.dalritix.util.common

/**
 * Data store key constants가 포함된 object입니다.
 */
object DataConstants {
    /**
     * Description: 원격제어 된 네트워크 트래픽 사용량 모니터링 여부
     */
    const val REMOTE_NETWORK_USAGE_API_MONITORING = "REMOTE_NETWORK_USAGE_API_MONITORING"
}
