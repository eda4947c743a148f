package com.dalritix.mediation.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 백필 광고 모델
 *
 * imageUrl 이미지 URL
 * landingUrl 랜딩 URL
 * */
@Keep
@Serializable
data class Backfill(
    val imageUrl: String,
    val landingUrl: String,
)
