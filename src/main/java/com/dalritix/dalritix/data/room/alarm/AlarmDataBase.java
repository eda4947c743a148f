/*
 * Holds the app's single Room database of friend cheer alarms and per-sender read records. It is
 * built on first request from the application context, and the synchronized getter keeps it to one
 * instance.
 */
package com.dalritix.dalritix.data.room.alarm;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalritix.dalritix.DalriTixApp;

/** The friend cheer alarms and when each sender's alarms were read. */
@Database(entities = {AlarmEntity.class, AlarmReadEntity.class}, version = 1, exportSchema = false)
abstract public class AlarmDataBase extends RoomDatabase {

    private static AlarmDataBase instance = null;
    static final String ALARM_TABLE = "alarm_table";
    static final String ALARM_READ_TABLE = "alarm_read_table";

    abstract public AlarmDAO alarmDAO();

    public static synchronized AlarmDataBase getInstance() {
        if (instance == null) {
            // fallbackToDestructiveMigration means a version change with no migration drops and
            // recreates the tables, losing the stored alarms.
            instance = Room.databaseBuilder(DalriTixApp.getGlobalApplicationContext(), AlarmDataBase.class, "alarm.db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    /** Empties the store; called off the main thread (logout). */
    public void deleteAll() {
        // The two clears run as separate transactions. If the second fails, the alarms are already
        // gone but the read records remain.
        alarmDAO().clearAlarms();
        alarmDAO().clearReads();
    }
}
