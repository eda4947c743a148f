/*
 * Saves one batch of tracking records, optionally after a 3 s wait. On the IO dispatcher it stores
 * them through the repository and posts them as play history. It then drops them from the
 * service's tracking list and sends a broadcast.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

import com.dalritix.dalritix.v2.data.api.mindkey.MindKeyAPI
import com.dalritix.dalritix.v2.data.api.mindkey.request.PlayHistoryBody
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioPlayTrackingInfo
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.toPlayHistoryItemBody
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.toTrackingEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun savePlayTrackingData(
    isDelay: Boolean,
    service: AudioPlayerService,
    savedData: List<AudioPlayTrackingInfo>,
) {
    if (isDelay) {
        delay(3000)
    }

    // The block only ever yields true, so an exception from either call propagates out and skips
    // the list cleanup below.
    val isSaved = withContext(Dispatchers.IO) {
        CLog.i("savePlayTrackingData = $savedData")
        service.playerRepository.savePlayerTracking(savedData.map { it.toTrackingEntity() })

        service.playerRepository.postPlayHistories(MindKeyAPI.bearerToken, PlayHistoryBody(savedData.map { it.toPlayHistoryItemBody() }))

        return@withContext true
    }

    if (isSaved) {
        service.trackingList.removeAll(savedData.toSet())
        service.sendBroadcastTimeStampLoad()
        CLog.i("after remove = ${service.trackingList}")
    }
}
