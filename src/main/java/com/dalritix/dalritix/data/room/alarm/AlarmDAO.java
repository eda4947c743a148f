/*
 * Declares the alarm store's queries. Two LiveData reads refresh whenever their table changes,
 * inserts replace on conflict, the update is keyed by sender and date, and two statements wipe the
 * tables. updateReadList runs its insert and update as one transaction.
 */
package com.dalritix.dalritix.data.room.alarm;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

@Dao
public abstract class AlarmDAO {

    @Query("SELECT * FROM alarm_read_table")
    public abstract LiveData<List<AlarmReadEntity>> getReadInfoList();

    /** The alarms since date (epoch millis), newest first. */
    @Query("SELECT * FROM alarm_table WHERE date >= :date ORDER BY date DESC")
    public abstract LiveData<List<AlarmEntity>> getAlarmList(long date);

    /**
     * A row with the same sender and date replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAlarmList(List<AlarmEntity> alarms);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertRead(AlarmReadEntity read);

    @Update
    public abstract void updateAlarm(AlarmEntity alarm);

    /** Keeps when the sender's alarms were read and marks the alarm read. */
    @Transaction
    public void updateReadList(AlarmReadEntity read, AlarmEntity alarm) {
        // The read record goes in first. If the alarm update then throws, the transaction rolls
        // the read record back as well.
        insertRead(read);
        updateAlarm(alarm);
    }

    @Query("DELETE FROM alarm_table")
    public abstract void clearAlarms();

    @Query("DELETE FROM alarm_read_table")
    public abstract void clearReads();
}
