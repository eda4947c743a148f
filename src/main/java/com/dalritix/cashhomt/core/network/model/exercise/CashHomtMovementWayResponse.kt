/*
 * Gson model for one ordered description line, and both fields stay null when absent.
 */
package com.dalritix.cashhomt.core.network.model.exercise

import com.google.gson.annotations.SerializedName

data class CashHomtMovementWayResponse(
    @SerializedName("description")
    val description: String? = null,

    @SerializedName("order")
    val order: Int? = null
)
