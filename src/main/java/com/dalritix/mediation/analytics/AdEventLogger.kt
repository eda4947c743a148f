package com.dalritix.mediation.analytics

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * 광고 이벤트 로깅을 위한 인터페이스
 */
interface AdEventLogger {
    /**
     * 지정된 이벤트와 파라미터로 분석 이벤트를 기록함.
     *
     * @param event 기록할 이벤트.
     * @param eventParams 이벤트와 함께 전송될 파라미터 번들.
     */
    fun logEvent(
        event: AdEvent,
        eventParams: Bundle = bundleOf()
    )

    /**
     * These params are set apart from the per-event eventParams passed to logEvent.
     */
    fun setParams(params: Bundle)
}
