/*
 * Groups the effects and voices archive entries, and either field stays null when absent.
 */
package com.dalritix.cashhomt.core.network.model.exercise

import com.google.gson.annotations.SerializedName

data class CashHomtCommonFilesResponse(
    @SerializedName("effects")
    val effects: CashHomtCommonFileResponse? = null,

    @SerializedName("voices")
    val voices: CashHomtCommonFileResponse? = null
)
