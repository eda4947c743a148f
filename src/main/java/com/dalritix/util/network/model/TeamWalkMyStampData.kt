/*
 * Wraps a nullable list of stamp items from one response.
 */
package com.dalritix.util.network.model

data class TeamWalkMyStampData(
    val result: List<TeamWalkMyStampItemData>?
)
