/*
 * Loads the achieved stamps of a challenge from the local team walk database and turns them into a
 * JSON array string. A channel id of -1 selects stamps by membership; any other value selects them
 * by channel.
 */
package com.dalritix.dalritix.view.teamwalk.main

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.stamp.toAchieveStamp
import com.google.gson.Gson

internal suspend fun achieveStampJsonResult(
    channelId: Int,
    challengeId: Int,
    membershipId: Int
): String {
    // A channel id of -1 means the stamps belong to a membership
    val stampEntities = if(channelId == -1)
        TeamWalkDatabase.getInstance()
                ?.teamWalkStampDao()
                ?.selectAchieveMembershipStamps(membershipId, challengeId)
    else TeamWalkDatabase.getInstance()
            ?.teamWalkStampDao()
            ?.selectAchieveStamps(channelId, challengeId)

    // A null database, null DAO or empty result gives an empty string rather than "[]".
    return stampEntities?.takeIf { it.isNotEmpty() }?.let {
        Gson().toJson(it.map { entity -> entity.toAchieveStamp() })
    } ?: ""
}
