/*
 * Opens the one Room database that holds quiz_schedule_table. It is built on the first getInstance
 * call and reused for the rest of the process.
 */
package com.dalritix.dalritix.data.room.coinbox.quiz;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The quiz boxes fetched for the lock screen, kept until they are opened or replaced. */
@Database(entities = {QuizSchedule.class}, version = 1, exportSchema = false)
abstract public class QuizScheduleDataBase extends RoomDatabase {

    private static QuizScheduleDataBase instance = null;
    static final String QUIZ_SCHEDULE_TABLE = "quiz_schedule_table";

    abstract public QuizScheduleDAO DAO();

    public static synchronized QuizScheduleDataBase getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any activity passed in, so the static instance
            // holds no activity. On a version upgrade with no migration, Room drops and recreates
            // the table, and all stored rows are lost.
            instance = Room.databaseBuilder(context.getApplicationContext(), QuizScheduleDataBase.class, "quiz_schedule.db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}
