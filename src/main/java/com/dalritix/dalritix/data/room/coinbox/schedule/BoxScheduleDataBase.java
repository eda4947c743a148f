/*
 * Opens the one Room database holding box_schedule_table, built on the first getInstance call and
 * reused after that. synchronized stops two threads from building two instances.
 */
package com.dalritix.dalritix.data.room.coinbox.schedule;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The day's coin box schedule that the server sends with each point update. */
@Database(entities = {BoxSchedule.class}, version = 1, exportSchema = false)
abstract public class BoxScheduleDataBase extends RoomDatabase {

    private static BoxScheduleDataBase instance = null;
    static final String BOX_SCHEDULE_TABLE = "box_schedule_table";

    abstract public BoxScheduleDAO DAO();

    public static synchronized BoxScheduleDataBase getInstance(Context context) {
        if (instance == null) {
            // Stored as box_schedule.db. With no migrations, a version upgrade drops the table and
            // every scheduled row.
            instance = Room.databaseBuilder(context.getApplicationContext(), BoxScheduleDataBase.class, "box_schedule.db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}
