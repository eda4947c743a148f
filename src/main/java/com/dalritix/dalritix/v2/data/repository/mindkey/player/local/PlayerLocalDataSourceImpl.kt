/*
 * Implements the player's local storage by forwarding tracking operations to the DAO of the
 * MindKey database and keeping each setting under its own fixed key in SSP. The database methods
 * suspend. The setting methods return without suspending, and each getter supplies a default when
 * its key was never written. Each put and get pair shares one key string, so renaming it on only
 * one side would make the getter fall back to its default.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.player.local

import com.dalritix.dalritix.v2.data.db.mindkey.MindKeyDatabase
import com.dalritix.dalritix.v2.data.db.mindkey.tracking.MindKeyTrackingEntity
import com.dalritix.preference.SSP
import org.joda.time.LocalDate

class PlayerLocalDataSourceImpl : PlayerLocalDataSource{
    override suspend fun insertPlayerTracking(entities: List<MindKeyTrackingEntity>) {
        MindKeyDatabase.getDatabase().mindKeyTrackingDao().insertTrackingEntities(entities)
    }

    /**
     * Passes the DAO's nullable result through unchanged, with no fallback to zero here.
     */
    override suspend fun selectSumPlayTime(date: LocalDate): Long? {
        return MindKeyDatabase.getDatabase().mindKeyTrackingDao().selectSumPlayTime(date)
    }

    override suspend fun deletePlayHistories(date: LocalDate) {
        MindKeyDatabase.getDatabase().mindKeyTrackingDao().deletePlayHistories(date)
    }

    override fun putSetStopPlayTimer(isSetStopPlay: Boolean) {
        SSP.edit()
            .putBoolean("MIND_KEY_IS_SET_STOP_PLAY_TIMER", isSetStopPlay)
            .apply()
    }

    override fun isSetStopPlayTimer(): Boolean {
        return SSP.getBoolean("MIND_KEY_IS_SET_STOP_PLAY_TIMER", false)
    }

    override fun putStopPlayTime(time: Long) {
        SSP.edit()
            .putLong("MIND_KEY_STOP_PLAY_TIME_MILLIS", time)
            .apply()
    }

    override fun getStopPlayTime(): Long {
        return SSP.getLong("MIND_KEY_STOP_PLAY_TIME_MILLIS", 0L)
    }

    override fun putPlayerRepeatMode(repeatMode: Int) {
        SSP.edit()
            .putInt("MIND_KEY_PLAYER_REPEAT_MODE", repeatMode)
            .apply()
    }

    override fun getPlayerRepeatMode(): Int {
        // Returns 2 until a repeat mode has been stored.
        return SSP.getInt("MIND_KEY_PLAYER_REPEAT_MODE", 2)
    }

    override fun putPlayerShuffleMode(shuffleMode: Int) {
        SSP.edit()
            .putInt("MIND_KEY_PLAYER_SHUFFLE_MODE", shuffleMode)
            .apply()
    }

    override fun getPlayerShuffleMode(): Int {
        return SSP.getInt("MIND_KEY_PLAYER_SHUFFLE_MODE", 0)
    }

    override fun putDateOfDeletePlayHistories(date: Long) {
        SSP.edit()
            .putLong("MIND_KEY_DATE_OF_DELETE_PLAY_HISTORIES", date)
            .apply()
    }

    /**
     * Returns 0 when no deletion date has been stored. The value is stored as a Long, while
     * deletePlayHistories takes a LocalDate, so callers convert between the two.
     */
    override fun getDateOfDeletePlayHistories(): Long {
        return SSP.getLong("MIND_KEY_DATE_OF_DELETE_PLAY_HISTORIES", 0L)
    }
}
