/*
 * Reads the stamps achieved in a challenge from the local team-walk database on the IO dispatcher
 * and returns them as a JSON array string. It returns an empty string when no rows are found.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.stamp.toAchieveStamp
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun achieveStampJsonFirst(
    channelId: Int,
    challengeId: Int,
    membershipId: Int,
): String {
    return withContext(Dispatchers.IO) {
        // A channel id of -1 means the stamps are looked up by membership
        val achievedStamps = if (channelId == -1) {
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectAchieveMembershipStamps(membershipId, challengeId)
        } else {
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectAchieveStamps(channelId, challengeId)
        }
        // Null covers a missing database instance or DAO as well as an empty result, and each of
        // these cases gives the empty string.
        if (!achievedStamps.isNullOrEmpty()) {
            // Each row is converted with toAchieveStamp before Gson serializes the list.
            Gson().toJson(achievedStamps.map { it.toAchieveStamp() })
        } else {
            ""
        }
    }
}
