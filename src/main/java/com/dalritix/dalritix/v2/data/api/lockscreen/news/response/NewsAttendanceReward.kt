/*
 * Reward payload holding the points granted, which default to 0.
 */
package com.dalritix.dalritix.v2.data.api.lockscreen.news.response

data class NewsAttendanceReward(
    val point: Int = 0
)
