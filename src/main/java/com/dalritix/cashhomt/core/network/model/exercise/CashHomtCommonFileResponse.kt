/*
 * Gson model for one shared zip archive, holding its URL and its raw updatedAt string.
 */
package com.dalritix.cashhomt.core.network.model.exercise

import com.google.gson.annotations.SerializedName

data class CashHomtCommonFileResponse(
    @SerializedName("zipUrl")
    val zipUrl: String? = null,

    @SerializedName("updatedAt")
    val updatedAt: String? = null
)
