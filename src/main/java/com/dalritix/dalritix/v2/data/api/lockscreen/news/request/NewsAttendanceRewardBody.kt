/*
 * Body sent by postAttendanceReward: the claimed step, the platform and the ad outcome.
 */
package com.dalritix.dalritix.v2.data.api.lockscreen.news.request

data class NewsAttendanceRewardBody(
    val type: String,
    val os: String,
    val step: Int,
    val isFailedShowAd: Boolean,
)
