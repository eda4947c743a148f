package com.dalritix.mediation.data.model

import kotlinx.serialization.Serializable

/**
 * Error body of the mediation API. Thrown as the failure of a call that returned no body, so every
 * field has a default.
 */
@Serializable
internal data class ErrorResponse(
    val code: Int? = null,
    override val message: String? = null,
) : Exception()
