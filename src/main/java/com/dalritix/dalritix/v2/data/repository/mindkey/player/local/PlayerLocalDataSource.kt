/*
 * Declares the player's local storage: suspend methods handle play-tracking records by date, and
 * plain methods read and write single settings such as the stop timer, repeat and shuffle modes.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.player.local

import com.dalritix.dalritix.v2.data.db.mindkey.tracking.MindKeyTrackingEntity
import org.joda.time.LocalDate

interface PlayerLocalDataSource {
    suspend fun insertPlayerTracking(entities : List<MindKeyTrackingEntity>)

    /**
     * Nullable, so callers must handle a missing sum as well as zero.
     */
    suspend fun selectSumPlayTime(date : LocalDate) : Long?

    suspend fun deletePlayHistories(date : LocalDate)

    fun putSetStopPlayTimer(isSetStopPlay: Boolean)

    fun isSetStopPlayTimer(): Boolean

    fun putStopPlayTime(time : Long)

    fun getStopPlayTime() : Long

    fun putPlayerRepeatMode(repeatMode : Int)

    fun getPlayerRepeatMode(): Int

    fun putPlayerShuffleMode(shuffleMode : Int)

    fun getPlayerShuffleMode() : Int

    fun putDateOfDeletePlayHistories(date : Long)

    fun getDateOfDeletePlayHistories() : Long
}
