/*
 * Implements the player repository by delegating. Server calls go to a remote data source, and
 * remoteResult maps each response into a domain value. Play-time tracking and player settings go
 * straight to a local data source. Each instance owns one local and one remote source, built when
 * the instance is created. getInstance lazily creates one instance and then returns that same
 * instance on later calls.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.player

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.LikedSounds
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.toLikedSounds
import com.dalritix.dalritix.v2.data.api.mindkey.request.PlayHistoryBody
import com.dalritix.dalritix.v2.data.db.mindkey.tracking.MindKeyTrackingEntity
import com.dalritix.dalritix.v2.data.model.mindkey.player.RecentlyPlayed
import com.dalritix.dalritix.v2.data.model.mindkey.player.toRecentlyPlayed
import com.dalritix.dalritix.v2.data.repository.mindkey.player.local.PlayerLocalDataSource
import com.dalritix.dalritix.v2.data.repository.mindkey.player.local.PlayerLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.mindkey.player.remote.PlayerRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.mindkey.player.remote.PlayerRemoteDataSourceImpl
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.toAudioMetadata
import org.joda.time.LocalDate

class PlayerRepositoryImpl : PlayerRepository {

    /**
     * Both sources are constructed here rather than passed in, so each PlayerRepositoryImpl
     * carries its own pair. Use getInstance to share one pair.
     */
    private val playerLocalDataSource: PlayerLocalDataSource = PlayerLocalDataSourceImpl()
    private val playerRemoteDataSource: PlayerRemoteDataSource = PlayerRemoteDataSourceImpl()

    override suspend fun getPlayList(
        accessToken: String,
        type: String,
        id: Int?,
        soundIds: String,
        isShuffle: Boolean,
        extraSoundsType: String
    ): Pair<List<AudioMetadata>?, ErrorResponse?> {
        // The response given to the mapping lambda is nullable. A missing body maps to a null play
        // list through the safe call.
        return playerRemoteDataSource.getPlayList(
            accessToken,
            type,
            id,
            soundIds,
            isShuffle,
            extraSoundsType
        ).remoteResult { response ->
            response?.toAudioMetadata()
        }
    }

    override suspend fun postRecentlyPlayed(accessToken: String, soundId: String): Pair<RecentlyPlayed?, ErrorResponse?> {
        return playerRemoteDataSource.postRecentlyPlayed(accessToken, soundId).remoteResult { response ->
            response?.toRecentlyPlayed()
        }
    }

    override suspend fun postPlayHistories(accessToken: String, body: PlayHistoryBody) : Pair<Boolean?, ErrorResponse?> {
        // Yields true only when the server returns a non-empty histories list. An empty list gives
        // false, and a missing response or histories field gives null.
        return playerRemoteDataSource.postPlayHistories(accessToken, body).remoteResult { response ->
            response?.histories?.isNotEmpty()
        }
    }

    override suspend fun postLikedSound(accessToken: String, soundId: String): Pair<LikedSounds?, ErrorResponse?> {
        return playerRemoteDataSource.postLikedSound(accessToken, soundId).remoteResult { response ->
            response?.toLikedSounds()
        }
    }

    override suspend fun deleteLikedSound(accessToken: String, soundId: String): Pair<LikedSounds?, ErrorResponse?> {
        return playerRemoteDataSource.deleteLikedSound(accessToken, soundId).remoteResult { response ->
            response?.toLikedSounds()
        }
    }

    override suspend fun postSubscribeChannel(accessToken: String, channelId: String): Pair<Boolean?, ErrorResponse?> {
        // Compares the returned id with the requested one, so true means the server echoed this
        // channel. A null response compares null with a non-null String, which gives false and
        // never null.
        return playerRemoteDataSource.postSubscribeChannel(accessToken, channelId).remoteResult { response ->
            response?.id == channelId
        }
    }

    override suspend fun deleteSubscribeChannel(accessToken: String, channelId: String): Pair<Boolean?, ErrorResponse?> {
        // Uses the same check as subscribing. For example, asking to drop channel "a" and getting
        // back id "a" gives true, while any other id or a null response gives false.
        return playerRemoteDataSource.deleteSubscribeChannel(accessToken, channelId).remoteResult { response ->
            response?.id == channelId
        }
    }

    override suspend fun postSoundShare(accessToken: String, soundId: String): Pair<Int?, ErrorResponse?> {
        // Falls back to 0 when the response or its shareCount is null, so this lambda never yields
        // null.
        return playerRemoteDataSource.postSoundShare(accessToken, soundId).remoteResult { response ->
            response?.shareCount ?: 0
        }
    }

    override suspend fun getTotalPlayTime(selectedDate: LocalDate): Long? {
        // Passes the local sum through unchanged, including null.
        return playerLocalDataSource.selectSumPlayTime(selectedDate)
    }

    override suspend fun savePlayerTracking(entities: List<MindKeyTrackingEntity>) {
        playerLocalDataSource.insertPlayerTracking(entities)
    }

    override suspend fun deletePlayHistories(date: LocalDate) {
        playerLocalDataSource.deletePlayHistories(date)
    }

    /**
     * The settings methods below are one-line delegations with no caching in this class, so every
     * get reads from the local source.
     */
    override fun putSetStopPlayTimer(isSetStopPlay: Boolean) {
        playerLocalDataSource.putSetStopPlayTimer(isSetStopPlay)
    }

    override fun isSetStopPlayTimer(): Boolean {
        return playerLocalDataSource.isSetStopPlayTimer()
    }

    override fun putStopPlayTime(time: Long) {
        playerLocalDataSource.putStopPlayTime(time)
    }

    override fun getStopPlayTime(): Long {
        return playerLocalDataSource.getStopPlayTime()
    }

    override fun putPlayerRepeatMode(repeatMode: Int) {
        playerLocalDataSource.putPlayerRepeatMode(repeatMode)
    }

    override fun getPlayerRepeatMode(): Int {
        return playerLocalDataSource.getPlayerRepeatMode()
    }

    override fun putPlayerShuffleMode(shuffleMode: Int) {
        playerLocalDataSource.putPlayerShuffleMode(shuffleMode)
    }

    override fun getPlayerShuffleMode(): Int {
        return playerLocalDataSource.getPlayerShuffleMode()
    }

    override fun putDateOfDeletePlayHistories(date: Long) {
        playerLocalDataSource.putDateOfDeletePlayHistories(date)
    }

    override fun getDateOfDeletePlayHistories(): Long {
        return playerLocalDataSource.getDateOfDeletePlayHistories()
    }

    companion object {

        /**
         * Marked volatile so that a value written inside the synchronized block is seen by threads
         * that read it without taking the lock.
         */
        @Volatile
        var playerRepository: PlayerRepository? = null

        /**
         * Uses double-checked locking. The outer check returns an existing instance without
         * locking. The inner check, under the lock, stops two threads that both saw null from each
         * building an instance.
         */
        fun getInstance(): PlayerRepository =
            playerRepository ?: synchronized(this) {
                playerRepository ?: PlayerRepositoryImpl().also { playerRepository = it }
            }
    }
}
