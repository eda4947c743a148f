/*
 * Declares the player data contract. Server calls are suspending, take an access token and return
 * a pair of an optional result and an optional error. Local play-time tracking calls are also
 * suspending. Player settings are plain get and put pairs.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.player

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.LikedSounds
import com.dalritix.dalritix.v2.data.api.mindkey.request.PlayHistoryBody
import com.dalritix.dalritix.v2.data.db.mindkey.tracking.MindKeyTrackingEntity
import com.dalritix.dalritix.v2.data.model.mindkey.player.RecentlyPlayed
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata
import org.joda.time.LocalDate

interface PlayerRepository {

    /**
     * soundIds is a single String rather than a list, and id may be null. The second element of
     * the returned pair carries the ErrorResponse.
     */
    suspend fun getPlayList(
        accessToken: String,
        type: String,
        id: Int?,
        soundIds: String,
        isShuffle: Boolean,
        extraSoundsType: String
    ): Pair<List<AudioMetadata>?, ErrorResponse?>

    suspend fun postRecentlyPlayed(accessToken: String, soundId: String) : Pair<RecentlyPlayed?, ErrorResponse?>

    suspend fun postPlayHistories(accessToken: String, body: PlayHistoryBody) : Pair<Boolean?, ErrorResponse?>

    suspend fun postLikedSound(accessToken: String, soundId: String): Pair<LikedSounds?, ErrorResponse?>

    suspend fun deleteLikedSound(accessToken: String, soundId: String): Pair<LikedSounds?, ErrorResponse?>

    suspend fun postSubscribeChannel(accessToken: String, channelId: String): Pair<Boolean?, ErrorResponse?>

    suspend fun deleteSubscribeChannel(accessToken: String, channelId: String): Pair<Boolean?, ErrorResponse?>

    suspend fun postSoundShare(accessToken: String, soundId: String): Pair<Int?, ErrorResponse?>

    /**
     * Returns a nullable value, unlike the settings getters below, so callers must handle a
     * missing total for the selected date.
     */
    suspend fun getTotalPlayTime(selectedDate: LocalDate): Long?

    suspend fun savePlayerTracking(entities: List<MindKeyTrackingEntity>)

    suspend fun deletePlayHistories(date: LocalDate)

    /**
     * These settings calls do not suspend, so they can be read and written outside a coroutine.
     * Each put has a matching get or is-check.
     */
    fun putSetStopPlayTimer(isSetStopPlay: Boolean)
    fun isSetStopPlayTimer(): Boolean
    fun putStopPlayTime(time: Long)
    fun getStopPlayTime(): Long

    fun putPlayerRepeatMode(repeatMode: Int)
    fun getPlayerRepeatMode(): Int
    fun putPlayerShuffleMode(shuffleMode: Int)
    fun getPlayerShuffleMode(): Int

    /**
     * The delete date is stored as a Long, while deletePlayHistories takes a LocalDate, so callers
     * convert between the two.
     */
    fun putDateOfDeletePlayHistories(date: Long)
    fun getDateOfDeletePlayHistories(): Long
}
