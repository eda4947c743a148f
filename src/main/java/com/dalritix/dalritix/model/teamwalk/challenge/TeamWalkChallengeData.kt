/*
 * Turns nullable challenge data into non-null TeamWalkChallengeInfo, then turns each stamp item
 * into a TeamWalkParticipateEntity. Missing numbers fall back to -1 and missing strings to empty,
 * and dates go through DateUtils.toTimeZoneString. Every stamp copies its challenge's ids, title
 * and dates. The entity step parses those date strings back with Joda-Time.
 */
package com.dalritix.dalritix.model.teamwalk.challenge

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.stamp.TeamWalkParticipateEntity
import com.dalritix.dalritix.util.DateUtils
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

data class TeamWalkChallengeData (
    val channelId: Int?,
    val membershipId: Int?,
    val challengeId: Int?,
    val startDate: String?,
    val title: String?,
    val endDate: String?,
    val participate: Int?,
    val status: String?,
    val type: String?,
    val stampInfo: List<TeamWalkStampItemData>?
)

/**
 * Only the first stamp in list order starts selected, and a stamp is completed only when checked
 * equals 1; a null stampInfo gives an empty list. Example: stamps with checked 1, 0, null give
 * isSelected true, false, false and isCompleted true, false, false.
 */
fun TeamWalkChallengeData.toChallengeInfo(): TeamWalkChallengeInfo {
    return TeamWalkChallengeInfo(
        channelId = this.channelId ?: -1,
        membershipId = this.membershipId ?: -1,
        challengeId = this.challengeId ?: -1,
        startDate = DateUtils.toTimeZoneString(this.startDate).orEmpty(),
        endDate = DateUtils.toTimeZoneString(this.endDate).orEmpty(),
        isParticipate = this.participate == 1,
        status = this.status.orEmpty(),
        type = this.type.orEmpty(),
        stampList = this.stampInfo?.mapIndexed { index, stamp ->
            TeamWalkStampItem(
                channelId = this.channelId ?: -1,
                membershipId = this.membershipId ?: -1,
                challengeId = this.challengeId ?: -1,
                stampId = stamp.stampId ?: -1,
                challengeTitle = this.title.orEmpty(),
                startDate = DateUtils.toTimeZoneString(this.startDate).orEmpty(),
                endDate = DateUtils.toTimeZoneString(this.endDate).orEmpty(),
                title = stamp.title.orEmpty(),
                contents = stamp.description.orEmpty(),
                imageUrl = stamp.imageUrl.orEmpty(),
                latitude = stamp.latitude ?: -1.0,
                longitude = stamp.longitude ?: -1.0,
                radius = stamp.radius ?: -1,
                isSelected = index == 0,
                isCompleted = stamp.checked == 1
            )
        }.orEmpty()
    )
}

/**
 * Both dates must match yyyy-MM-dd'T'HH:mm:ss.SSS'Z', or DateTime.parse throws. An empty string
 * from the -1/empty fallbacks also throws. The quoted Z is matched as literal text, so the
 * formatter sets no zone and parses in the JVM default zone.
 */
fun TeamWalkStampItem.toParticipateStampEntity(): TeamWalkParticipateEntity {
    val uniqueKey = TeamWalkDatabase.encodeStampUniqueKey(channelId, membershipId, challengeId, stampId)
    return TeamWalkParticipateEntity(
        stampUniqueKey = uniqueKey,
        channelId = this.channelId,
        membershipId = this.membershipId,
        challengeId = this.challengeId,
        stampId = this.stampId,
        challengeTitle = this.challengeTitle,
        stampTitle = this.title,
        startDate = DateTime.parse(this.startDate, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
        endDate = DateTime.parse(this.endDate, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
        latitude = this.latitude,
        longitude = this.longitude,
        radius = this.radius
    )
}
