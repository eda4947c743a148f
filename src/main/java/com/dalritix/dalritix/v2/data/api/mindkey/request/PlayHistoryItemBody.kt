/*
 * One play record: the sound id, the seconds played, and an optional bounce point as a percentage.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.request

data class PlayHistoryItemBody (
    val soundId: Int,
    val playDurationInSec: Long,
    val bouncePointInPercentage: Int?,
)
