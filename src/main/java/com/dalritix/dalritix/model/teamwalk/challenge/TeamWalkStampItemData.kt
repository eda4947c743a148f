/*
 * Holds stamp fields with every value nullable, so a missing value is passed as null rather than
 * failing construction.
 */
package com.dalritix.dalritix.model.teamwalk.challenge

/**
 * checked is a nullable Int, not a Boolean.
 */
data class TeamWalkStampItemData(val stampId: Int?,
                                 val title: String?,
                                 val description: String?,
                                 val imageUrl: String?,
                                 val latitude: Double?,
                                 val longitude: Double?,
                                 val radius: Int?,
                                 val checked: Int?)
