/*
 * Holds one advantage entry: display text, icon and click URLs, its badge types and two flags.
 */
package com.dalritix.dalritix.v2.data.model.advantage

data class Advantage(
    val id: Int,
    val title: String,
    val description: String,
    val iconUrl: String,
    val clickUrl: String,
    val isRejectAndroidHidden: Boolean,
    val badgeTypes: List<BadgeType>,
    val hideCashBadge: Boolean
)
