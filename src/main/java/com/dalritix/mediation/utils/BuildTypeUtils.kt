package com.dalritix.mediation.utils

/**
 * 빌드 타입 확인 유틸리티
 */
internal object BuildTypeUtils {
    /**
     * debug 빌드 여부 반환
     */
    internal fun isDebug(): Boolean = false
}
