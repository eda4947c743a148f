package com.dalritix.cashhomt.core.network.model.exercise

import com.google.gson.annotations.SerializedName

/**
 * A program and its movements in order. Every field is nullable, like the other responses.
 */
data class CashHomtProgramResponse(
    @SerializedName("programId")
    val programId: Long? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("calories")
    val calories: Int? = null,
    @SerializedName("movements")
    val movements: List<CashHomtMovementResponse>? = null
)
