package com.dalritix.dalritix.data.room.alarm;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AlarmDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAlarmList(List<AlarmEntity> alarmList);

    /** Alarms sent at or after date, newest first. */
    @Query("SELECT * FROM alarm_table WHERE date >= :date ORDER BY date DESC")
    LiveData<List<AlarmEntity>> getAlarmList(long date);

    @Query("SELECT * FROM alarm_read_table")
    LiveData<List<AlarmReadEntity>> getReadInfoList();

    /** Stores when the friend's alarms were opened and the opened alarm, in one transaction. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateReadList(AlarmReadEntity readEntity, AlarmEntity alarmEntity);
}
