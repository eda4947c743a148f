package com.dalritix.mediation.domain.model

/**
 * 매개변수의 [AdError]로 인한 가변 예외를 지정해 처리할 예외를 생성한다.
 * */
class MediationAdException(
    val error: AdError,
) : Exception() {
    /**
     * Never null: uses a fixed fallback text when error.message is null.
     */
    override val message: String
        get() = error.message ?: "Unknown exception occurred"
}
