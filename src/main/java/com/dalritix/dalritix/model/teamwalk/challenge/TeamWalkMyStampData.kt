/*
 * Maps the network stamp response into in-app stamp items, then maps each item into a database
 * participation entity. Missing network values become placeholder defaults. Dates stay as strings
 * until the entity step parses them back into Joda DateTime values.
 */
package com.dalritix.dalritix.model.teamwalk.challenge

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.stamp.TeamWalkParticipateEntity
import com.dalritix.dalritix.util.DateUtils
import com.dalritix.util.network.model.TeamWalkMyStampData
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Builds one stamp item per network entry; a null result gives an empty list.
 */
fun TeamWalkMyStampData.toMyStampInfo(): TeamWalkMyStampInfo {
    // Missing ids and radius become -1, missing coordinates -1.0 and missing titles empty. Only
    // checked == 1 marks a stamp completed, so null or 0 leave it open. A date becomes an empty
    // string when DateUtils returns null.
    return TeamWalkMyStampInfo(
        stampList = this.result?.map { myStamp ->
            TeamWalkMyStampItem(
                channelId = myStamp.channelId ?: -1,
                challengeId = myStamp.challengeId ?: -1,
                membershipId = myStamp.membershipId ?: -1,
                latitude = myStamp.latitude ?: -1.0,
                longitude = myStamp.longitude ?: -1.0,
                radius = myStamp.radius ?: -1,
                stampId = myStamp.stampId ?: -1,
                stampTitle = myStamp.title ?: "",
                isCompleted = myStamp.checked == 1,
                startDate = DateUtils.toTimeZoneString(myStamp.startDate).orEmpty(),
                endDate = DateUtils.toTimeZoneString(myStamp.endDate).orEmpty(),
                challengeTitle = myStamp.challengeTitle.orEmpty()
            )
        }.orEmpty()
    )
}

fun TeamWalkMyStampItem.toParticipateStampEntity(): TeamWalkParticipateEntity {
    // The key is built from the channel, membership, challenge and stamp ids through
    // TeamWalkDatabase.encodeStampUniqueKey.
    val uniqueKey = TeamWalkDatabase.encodeStampUniqueKey(channelId, membershipId, challengeId, stampId)
    // The quoted 'Z' is a literal, so the zone is not read from the date string and the
    // formatter's default zone applies. A date that does not match the pattern, such as an empty
    // fallback, makes parse throw IllegalArgumentException.
    return TeamWalkParticipateEntity(
        stampUniqueKey = uniqueKey,
        channelId = this.channelId,
        membershipId = this.membershipId,
        challengeId = this.challengeId,
        stampId = this.stampId,
        challengeTitle = this.challengeTitle,
        startDate = DateTime.parse(this.startDate, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
        endDate = DateTime.parse(this.endDate, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
        stampTitle = this.stampTitle,
        latitude = this.latitude,
        longitude = this.longitude,
        radius = this.radius
    )
}
