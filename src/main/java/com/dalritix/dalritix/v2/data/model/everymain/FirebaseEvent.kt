package com.dalritix.dalritix.v2.data.model.everymain

/**
 * Firebase 이벤트 모델
 */
data class FirebaseEvent(
    val event: String,
    val data: Map<String, Any>?
)
