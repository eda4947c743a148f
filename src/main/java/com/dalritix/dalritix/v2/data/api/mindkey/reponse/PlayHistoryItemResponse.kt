/*
 * One play-history entry; the sound ID and both seconds-based Long fields may be null.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.reponse

data class PlayHistoryItemResponse(
    val soundId: Int?,
    val playDurationInSec: Long?,
    val bouncePointInSec: Long?,
)
