/*
 * Holds one Gson-parsed category whose advantages key holds a list of AdvantageResponse entries;
 * any field may be null.
 */
package com.dalritix.dalritix.v2.data.api.advantage.response

import com.google.gson.annotations.SerializedName

data class CategoryResponse(
    @SerializedName("id")
    val id: Int?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("sortOrder")
    val sortOrder: Int?,

    @SerializedName("advantages")
    val advantages: List<AdvantageResponse>?,
)
