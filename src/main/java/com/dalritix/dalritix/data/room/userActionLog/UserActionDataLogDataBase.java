/*
 * Declares the Room database for the daily snapshot table at schema version 1, with DAO as its
 * query accessor.
 */
package com.dalritix.dalritix.data.room.userActionLog;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/** The last days' preference snapshots that UserActionLogManager keeps. */
@Database(entities = {UserActionDataLog.class}, version = 1, exportSchema = false)
abstract public class UserActionDataLogDataBase extends RoomDatabase {

    // The entity's tableName uses this; the DAO queries spell the name literally and must match
    // it.
    static final String USER_ACTION_DATA_LOG_TABLE = "user_action_data_log_table";

    abstract public UserActionDataLogDAO DAO();
}
