/*
 * Maps a reward response to AroundWalkRewardInfo, using 0 for any null reward, daily limit or
 * daily count.
 */
@file:JvmName("PostAroundWalkReceiveRewardResponseKt")

package com.dalritix.dalritix.v2.data.api.townwalk.response

import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.AroundWalkRewardInfo

fun PostAroundWalkReceiveRewardResponse.toAroundWalkRewardInfo(): AroundWalkRewardInfo {
    return AroundWalkRewardInfo(reward ?: 0, dayRewardLimit ?: 0, dayRewardCount ?: 0)
}
