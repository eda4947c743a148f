/*
 * Identifies a badge type by numeric id and name, listed per advantage.
 */
package com.dalritix.dalritix.v2.data.model.advantage

data class BadgeType(
    val id: Int,
    val name: String
)
