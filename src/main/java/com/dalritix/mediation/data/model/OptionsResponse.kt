/*
 * Serializable options whose expiration time defaults to -1 when absent, passed unchanged into the
 * domain Options.
 */
package com.dalritix.mediation.data.model

import com.dalritix.mediation.domain.model.Options
import kotlinx.serialization.Serializable

@Serializable
internal data class OptionsResponse(
    val expirationTime: Long = -1
) {
    fun toOptions(): Options = Options(expirationTime)
}
