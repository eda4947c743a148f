package com.dalritix.mediation.analytics

/**
 * 추적 중지 시 사용될 결과 상태를 정의함.
 */
enum class AdTraceResult(val value: String) {
    /**
     * value holds the result text, in a different casing from the constant name.
     */
    TIMEOUT("Timeout"),
    SUCCESS("Success"),
    FAIL("Fail"),
}
