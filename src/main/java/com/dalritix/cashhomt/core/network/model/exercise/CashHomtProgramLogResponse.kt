/*
 * Gson-read reply to a logged training; both flags are null when the server leaves them out.
 */
package com.dalritix.cashhomt.core.network.model.exercise

import com.google.gson.annotations.SerializedName

data class CashHomtProgramLogResponse(
    @SerializedName("isCompleted")
    val isCompleted: Boolean? = null,
    @SerializedName("alreadyDidAllPrograms")
    val alreadyDidAllPrograms: Boolean? = null
)
