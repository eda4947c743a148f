/*
 * Declares three box_schedule_table operations: an insert that replaces by click, a read of all
 * rows in ascending click order, and a delete of every row.
 */
package com.dalritix.dalritix.data.room.coinbox.schedule;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BoxScheduleDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BoxSchedule boxSchedule);

    @Query("SELECT * FROM box_schedule_table ORDER BY click")
    List<BoxSchedule> getBoxSchedules();

    @Query("DELETE FROM box_schedule_table")
    void clear();
}
