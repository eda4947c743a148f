package com.dalritix.cashhomt.core.network.model.exercise

import com.google.gson.annotations.SerializedName

/**
 * A finished training: who, which program, how long in seconds and how many movements.
 */
data class CashHomtProgramLogRequest(
    @SerializedName("owner")
    val owner: String? = null,
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("movementCount")
    val movementCount: Int? = null
)
