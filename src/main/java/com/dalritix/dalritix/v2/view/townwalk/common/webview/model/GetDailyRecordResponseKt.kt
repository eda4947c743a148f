/*
 * Converts a GetDailyRecordResponse into TrailRecordDailyDetailInfo by replacing each missing
 * value with a default: 0 for numbers, an empty title and an empty list. Each reward becomes one
 * Place, in the same order.
 */
@file:JvmName("GetDailyRecordResponseKt")

package com.dalritix.dalritix.v2.view.townwalk.common.webview.model

import com.dalritix.dalritix.v2.data.model.townwalk.domain.trailrecord.TrailRecordDailyDetailInfo
import org.joda.time.DateTime

fun GetDailyRecordResponse.toTrailRecordDailyDetailInfo(): TrailRecordDailyDetailInfo {
    // Example: a null dailyRewardCount and null rewards give a count of 0 and no places.
    return TrailRecordDailyDetailInfo(
        dailyRewardCount ?: 0,
        rewards?.map { reward ->
            TrailRecordDailyDetailInfo.Place(
                reward.placeId ?: 0,
                reward.title.orEmpty(),
                // Falls back to the current time when createdAt cannot be parsed
                runCatching { DateTime(reward.createdAt) }.getOrElse { DateTime() }
            )
        }.orEmpty()
    )
}
