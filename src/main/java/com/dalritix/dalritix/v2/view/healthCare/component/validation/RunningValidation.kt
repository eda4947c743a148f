package com.dalritix.dalritix.v2.view.healthCare.component.validation

import android.content.Context

/**
 * 런닝 시작조건을 체크하고 상태를 반환하는 인터페이스
 */
interface RunningValidation<E> {
    val sendException: (E) -> Unit
    val exceptionEvent: E

    /**
     * Returns false when the start condition fails. An implementation may first report an event
     * through sendException.
     */
    suspend fun isValid(context: Context): Boolean
}
