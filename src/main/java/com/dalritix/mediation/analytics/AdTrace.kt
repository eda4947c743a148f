package com.dalritix.mediation.analytics

/**
 * A trace is stopped by passing the same tag it was started with.
 */
interface AdTrace {
    /**
     * 성능 추적을 시작함.
     *
     * @param tag 추적의 고유한 이름.
     */
    fun startTrace(tag: String)

    /**
     * 성능 추적을 중지하고 결과를 전송함.
     *
     * @param tag 중지할 추적의 고유한 이름.
     * @param result 추적 결과 (FAIL, SUCCESS 등).
     */
    fun stopTrace(
        tag: String,
        result: AdTraceResult
    )
}
