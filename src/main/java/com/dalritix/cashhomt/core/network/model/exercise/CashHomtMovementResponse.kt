/*
 * Gson model for one movement entry with its order, id, duration, title and zip URL, where every
 * field defaults to null, so missing JSON keys stay null.
 */
package com.dalritix.cashhomt.core.network.model.exercise

import com.google.gson.annotations.SerializedName

data class CashHomtMovementResponse(
    @SerializedName("order")
    val order: Int? = null,

    @SerializedName("movementId")
    val movementId: Int? = null,

    @SerializedName("duration")
    val duration: Int? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("updatedAt")
    val updatedAt: String? = null,

    @SerializedName("zipUrl")
    val zipUrl: String? = null
)
