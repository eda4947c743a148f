package com.dalritix.mediation.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * expirationTime      Expiration time
 * */
@Keep
@Serializable
data class Options(
    val expirationTime: Long,
)
