/*
 * Maps an achieved-stamp row to the TeamWalkAchieveStamp model, dropping stampUniqueKey and
 * endDate.
 */
package com.dalritix.dalritix.data.room.teamwalk.stamp

import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkAchieveStamp

fun TeamWalkAchieveStampEntity.toAchieveStamp(): TeamWalkAchieveStamp {
    // Positional arguments, so their order must match the constructor.
    return TeamWalkAchieveStamp(
        channelId,
        membershipId,
        challengeId,
        stampId
    )
}
