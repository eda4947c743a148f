/*
 * Turns a reward response into a non-null reward, with 0 points when result is null.
 */
@file:JvmName("NewsAttendanceRewardResponseKt")

package com.dalritix.dalritix.v2.data.api.lockscreen.news.response

fun NewsAttendanceRewardResponse.toNewsAttendanceReward(): NewsAttendanceReward {
    return NewsAttendanceReward(
        this.result?.point ?: 0,
    )
}
