/*
 * Reports the audio at one playlist index to the player repository's recently-played call, as a
 * suspend task that first waits one second.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

import com.dalritix.dalritix.v2.data.api.mindkey.MindKeyAPI
import com.dalritix.dalritix.v2.util.CLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class PostRecentlyPlayedTask(
    private val playIndex: Int,
    private val service: AudioPlayerService
) {
    suspend operator fun invoke() {
        // The wait comes before the index check, so even a negative index suspends for the full
        // second.
        delay(1000)
        if (playIndex > -1) {
            // A null metadata list or an out-of-range index gives an empty id, which is still
            // posted.
            val id = service.audioMetadataList?.getOrNull(playIndex)?.audioId ?: ""
            // The repository call runs on the IO dispatcher, and the log line after it runs back
            // on the caller's context.
            withContext(Dispatchers.IO) {
                service.playerRepository.postRecentlyPlayed(MindKeyAPI.bearerToken, id)
            }
            CLog.i("postRecentlyPlayed :: id = $id")
        }
    }
}
