/*
 * Turns the category response into display categories. Both lists are merged and null entries
 * dropped. Each category's advantages are then filtered to those with complete content and
 * non-blank badges, and a category left with no valid advantage is removed. A remote preference
 * can also hide advantages flagged isRejectAndroidHidden. The toX mappers then fill any remaining
 * nulls with -1, empty strings or false.
 */
@file:JvmName("AdvantageCategoryResponseKt")

package com.dalritix.dalritix.v2.data.api.advantage.response

import com.dalritix.dalritix.v2.data.model.advantage.Advantage
import com.dalritix.dalritix.v2.data.model.advantage.AdvantageCategory
import com.dalritix.dalritix.v2.data.model.advantage.BadgeType
import com.dalritix.preference.SSP

fun AdvantageCategoryResponse.toAdvantageCategories(): List<AdvantageCategory> = filterNotNullCategories()
    .mapNotNull { categoryResponse ->
        categoryResponse.filterNotNullAdvantages()
            .filterValidAdvantageContent()
            .takeIf { it.isNotEmpty() }
            ?.let { validAdvantages ->
                categoryResponse.toAdvantageCategory(
                    advantages = validAdvantages.map {
                        it.toAdvantage()
                    }
                )
            }
    }

/**
 * Entries from default are added before those from other, so the result keeps that order.
 */
fun AdvantageCategoryResponse.filterNotNullCategories(): List<CategoryResponse> = buildList {
    addAll(default.orEmpty())
    addAll(other.orEmpty())
}.filterNotNull()

fun CategoryResponse.filterNotNullAdvantages(): List<AdvantageResponse> = advantages?.filterNotNull().orEmpty()

fun List<AdvantageResponse>.filterValidAdvantageContent(): List<AdvantageResponse> = filter { response ->
    possibleAdvantageBlockShow(response) &&
        !response.title.isNullOrBlank() &&
        !response.summary.isNullOrBlank() &&
        !response.iconUrl.isNullOrBlank() &&
        !response.clickUrl.isNullOrBlank() &&
        checkNotNullBadges(response.badgeTypes)
}

/**
 * A null list fails and an empty list passes; a single null element or blank name fails the whole
 * advantage.
 */
fun checkNotNullBadges(badges: List<BadgeTypeResponse?>?): Boolean {
    if (badges == null) {
        return false
    }

    return badges.all { it != null && !it.name.isNullOrBlank() }
}

/**
 * A flagged advantage is shown only when the REMOTE_ADVANTAGE_BLOCK_ENABLE preference is true,
 * which is also its value when unset; an unflagged one always passes.
 */
fun possibleAdvantageBlockShow(advantageResponse: AdvantageResponse): Boolean {
    val isRejectAndroidHidden = advantageResponse.isRejectAndroidHidden ?: false
    if (isRejectAndroidHidden) {
        return SSP.getBoolean("REMOTE_ADVANTAGE_BLOCK_ENABLE", true)
    }
    return true
}

fun CategoryResponse.toAdvantageCategory(advantages: List<Advantage>): AdvantageCategory {
    val id = id ?: -1
    val title = title.orEmpty()

    return AdvantageCategory(
        id = id,
        title = title,
        advantages = advantages
    )
}

/**
 * Within this file it runs only on advantages that passed filterValidAdvantageContent, so title,
 * summary, icon and click URLs are already non-blank there; summary is stored as description.
 */
fun AdvantageResponse.toAdvantage(): Advantage {
    val id = id ?: -1
    val title = title.orEmpty()
    val summary = summary.orEmpty()
    val iconUrl = iconUrl.orEmpty()
    val clickUrl = clickUrl.orEmpty()
    val isRejectAndroidHidden = isRejectAndroidHidden ?: false
    val badgeTypes = badgeTypes?.map { BadgeType(id = it?.id ?: -1, name = it?.name.orEmpty()) } ?: emptyList()
    val hideCashBadge = hideCashBadge ?: false

    return Advantage(
        id = id,
        title = title,
        description = summary,
        iconUrl = iconUrl,
        clickUrl = clickUrl,
        isRejectAndroidHidden = isRejectAndroidHidden,
        badgeTypes = badgeTypes,
        hideCashBadge = hideCashBadge
    )
}
