/*
 * Room entity with one row per day, keyed by its date text and carrying a nullable snapshot
 * string.
 */
package com.dalritix.dalritix.data.room.userActionLog;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One day's snapshot of the user's preferences (yyyy-MM-dd and the snapshot's text). */
@Entity(tableName = UserActionDataLogDataBase.USER_ACTION_DATA_LOG_TABLE)
public class UserActionDataLog {

    /**
     * Starts as an empty string so the non-null key has a value before setDate; with date as the
     * key, a second insert for the same day replaces the first.
     */
    @PrimaryKey
    @NonNull
    private String date = "";

    private String userActionData;

    @NonNull
    public String getDate() {
        return date;
    }

    public void setDate(@NonNull String date) {
        this.date = date;
    }

    public String getUserActionData() {
        return userActionData;
    }

    public void setUserActionData(String userActionData) {
        this.userActionData = userActionData;
    }
}
