package com.dalritix.dalritix.data.room.alarm;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** When the alarms of one friend (id = sender) were last opened, in epoch millis. */
@Entity(tableName = AlarmDataBase.ALARM_READ_TABLE)
public class AlarmReadEntity {

    @PrimaryKey
    @NonNull
    private String id;

    private long date;

    public AlarmReadEntity(@NonNull String id, long date) {
        this.id = id;
        this.date = date;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public long getDate() {
        return date;
    }
}
