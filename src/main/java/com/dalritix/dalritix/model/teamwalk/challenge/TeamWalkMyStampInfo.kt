/*
 * Holds the stamp items that toMyStampInfo builds from network data.
 */
package com.dalritix.dalritix.model.teamwalk.challenge

data class TeamWalkMyStampInfo(
    val stampList: List<TeamWalkMyStampItem>,
)
