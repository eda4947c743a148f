/*
 * Room data-access operations for stored broadcast alarms: a replace-on-conflict insert, listing
 * all rows or only those after a time, and deletes of all rows, of one request code, or of rows
 * before a time.
 */
package com.dalritix.dalritix.data.room.livebroadcast;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LiveBroadcastAlarmDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LiveBroadcastAlarmEntity alarm);

    /**
     * The comparison is strict, so a row whose broadcastTime equals date is not returned here and
     * is not removed by deleteAlarms.
     */
    @Query("SELECT * FROM live_broadcast_alarm_table WHERE broadcastTime > :date")
    List<LiveBroadcastAlarmEntity> getLiveBroadcastAlarmList(long date);

    @Query("SELECT * FROM live_broadcast_alarm_table")
    List<LiveBroadcastAlarmEntity> getLiveBroadcastAlarmList();

    @Query("DELETE FROM live_broadcast_alarm_table")
    void clear();

    @Query("DELETE FROM live_broadcast_alarm_table WHERE requestCode == :requestCode")
    void deleteFromRequestCode(int requestCode);

    @Query("DELETE FROM live_broadcast_alarm_table WHERE broadcastTime < :date")
    void deleteAlarms(long date);
}
