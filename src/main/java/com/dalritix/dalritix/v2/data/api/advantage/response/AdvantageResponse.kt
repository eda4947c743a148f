/*
 * Holds one advantage entry that Gson parses from JSON, with each property bound to its
 * SerializedName key. The nested badgeTypes array parses into BadgeTypeResponse items.
 */
package com.dalritix.dalritix.v2.data.api.advantage.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null, and
 * callers must handle null for every field.
 */
data class AdvantageResponse(
    @SerializedName("id")
    val id: Int?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("summary")
    val summary: String?,

    @SerializedName("iconUrl")
    val iconUrl: String?,

    @SerializedName("clickUrl")
    val clickUrl: String?,

    @SerializedName("isRejectAndroidHidden")
    val isRejectAndroidHidden: Boolean?,

    @SerializedName("isRejectIosHidden")
    val isRejectIosHidden: Boolean?,

    @SerializedName("linkType")
    val linkType: String?,

    @SerializedName("categoryId")
    val categoryId: Int?,

    @SerializedName("sortOrder")
    val sortOrder: Int?,

    @SerializedName("badgeTypes")
    val badgeTypes: List<BadgeTypeResponse>?,

    @SerializedName("hideCashBadge")
    val hideCashBadge: Boolean?,
)
