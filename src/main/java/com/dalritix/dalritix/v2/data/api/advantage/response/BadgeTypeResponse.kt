/*
 * Holds one badge from an advantage's badgeTypes array, parsed by Gson; any field may be null.
 */
package com.dalritix.dalritix.v2.data.api.advantage.response

import com.google.gson.annotations.SerializedName

data class BadgeTypeResponse(
    @SerializedName("name")
    val name: String?,

    @SerializedName("tagColor")
    val tagColor: String?,

    @SerializedName("id")
    val id: Int?,
)
