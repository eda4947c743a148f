package com.dalritix.dalritix.data.room.alarm;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalritix.dalritix.DalriTixApp;

/** The friends' cheer alarms and when each friend's alarms were read. */
@Database(entities = {AlarmEntity.class, AlarmReadEntity.class}, version = 1, exportSchema = false)
public abstract class AlarmDataBase extends RoomDatabase {
    static final String ALARM_TABLE = "alarm_table";
    static final String ALARM_READ_TABLE = "alarm_read_table";

    private static AlarmDataBase instance = null;

    public abstract AlarmDAO alarmDAO();

    public static synchronized AlarmDataBase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(DalriTixApp.getGlobalApplicationContext(), AlarmDataBase.class, "AlarmDataBase.db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    /** Empties both tables (on logout). */
    public void deleteAll() {
        clearAllTables();
    }
}
