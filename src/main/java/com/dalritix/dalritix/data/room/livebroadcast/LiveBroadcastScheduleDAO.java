/*
 * Room data-access operations for broadcast schedule rows: a list insert that replaces rows on
 * conflict, a primary-key update that returns the row count, and queries for schedules ending
 * after a time or covering a given moment.
 */
package com.dalritix.dalritix.data.room.livebroadcast;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface LiveBroadcastScheduleDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<LiveBroadcastScheduleEntity> liveBroadcastList);

    @Update
    int update(LiveBroadcastScheduleEntity... model);

    @Query("SELECT * FROM live_broadcast_schedule_table WHERE endDate > :date ORDER BY startDate ASC")
    List<LiveBroadcastScheduleEntity> getLiveBroadcastList(long date);

    /**
     * Both bounds are inclusive; when schedules overlap, the row LIMIT 1 picks is unspecified, and
     * no match returns null.
     */
    @Query("SELECT * FROM live_broadcast_schedule_table WHERE startDate <= :time AND endDate >= :time LIMIT 1")
    LiveBroadcastScheduleEntity getNowLiveBroadcastData(long time);


    @Query("DELETE FROM live_broadcast_schedule_table")
    void clear();


    @Query("DELETE FROM live_broadcast_schedule_table WHERE id == :id")
    void deleteFromId(String id);


}
