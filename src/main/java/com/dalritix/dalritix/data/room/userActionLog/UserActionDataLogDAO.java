/*
 * Declares the three operations on the daily snapshot table: insert or replace one day, read all
 * days, and clear.
 */
package com.dalritix.dalritix.data.room.userActionLog;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserActionDataLogDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserActionDataLog userActionDataLog);

    /** Oldest day first. */
    @Query("SELECT * FROM user_action_data_log_table ORDER BY date")
    List<UserActionDataLog> getUserActionDataLog();

    /**
     * Removes every day's row while the table itself stays.
     */
    @Query("DELETE FROM user_action_data_log_table")
    void clear();
}
