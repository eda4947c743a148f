/*
 * Converts one playback record into two outputs: a tracking entity stamped with the current date
 * and time, and a play-history request body that carries whole seconds and an optional percentage.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio.data

import com.dalritix.dalritix.v2.data.api.mindkey.request.PlayHistoryItemBody
import com.dalritix.dalritix.v2.data.db.mindkey.tracking.MindKeyTrackingEntity
import org.joda.time.DateTime
import org.joda.time.LocalDate

data class AudioPlayTrackingInfo(
    val audioId: String,
    val playTime: Long,
    val playPosition: Long,
    val audioDuration: Long,
    val isTrackChanged: Boolean
)

fun AudioPlayTrackingInfo.toTrackingEntity(): MindKeyTrackingEntity {
    return MindKeyTrackingEntity(
        date = LocalDate.now(),
        createdAt = DateTime.now(),
        audioId = audioId,
        playTime = playTime,
        playPosition = playPosition,
        isTrackChanged = isTrackChanged
    )
}

fun AudioPlayTrackingInfo.toPlayHistoryItemBody(): PlayHistoryItemBody {
    // An audio id that is not numeric is sent as 0.
    val audioIdInt = audioId.toIntOrNull() ?: 0
    val playTimeInSec = playTime / 1000
    var tracking = if (isTrackChanged) {
        // Whole seconds reached are divided by whole seconds of duration, multiplied by 100,
        // truncated, then increased by 1 and capped at 100. For example, 30500 ms into 120000 ms
        // gives 30/120 = 25, plus 1 = 26.
        val progress = (((playPosition / 1000).toFloat() / (audioDuration / 1000)) * 100).toInt() + 1
        if (progress > 100) 100 else progress
    } else {
        null
    }

    return PlayHistoryItemBody(
        soundId = audioIdInt,
        playDurationInSec = playTimeInSec,
        bouncePointInPercentage = tracking
    )
}
