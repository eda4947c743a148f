/*
 * Declares the Room database for the schedule, view-time and alarm tables at schema version 4.
 * getInstance lazily builds one shared instance on the application context under a class lock.
 * Upgrades run the three migrations in sequence, and a version pair they do not cover falls back
 * to dropping and recreating the tables.
 */
package com.dalritix.dalritix.data.room.livebroadcast;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalritix.dalritix.DalriTixApp;

@Database(entities = {
        LiveBroadcastScheduleEntity.class, LiveBroadcastViewTimeEntity.class, LiveBroadcastAlarmEntity.class},
        version = 4, exportSchema = true)
abstract public class LiveBroadcastDataBase extends RoomDatabase {

    private static LiveBroadcastDataBase instance = null;
    static final String LIVE_BROADCAST_SCHEDULE_TABLE = "live_broadcast_schedule_table";
    static final String LIVE_BROADCAST_VIEW_TIME_TABLE = "live_broadcast_view_time_table";
    static final String LIVE_BROADCAST_ALARM_TABLE = "live_broadcast_alarm_table";

    abstract public LiveBroadcastScheduleDAO liveBroadcastScheduleDAO();
    abstract public LiveBroadcastViewTimeDAO liveBroadcastViewTimeDAO();

    abstract public LiveBroadcastAlarmDAO liveBroadcastAlarmDAO();


    // The two nullable TEXT columns get '' as their default, so existing alarm rows read back as
    // empty strings rather than null.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE "+ LIVE_BROADCAST_ALARM_TABLE +" ADD COLUMN id TEXT default ''");
            database.execSQL("ALTER TABLE "+ LIVE_BROADCAST_ALARM_TABLE +" ADD COLUMN jamEpisodeId TEXT default ''");
        }
    };

    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE "+ LIVE_BROADCAST_SCHEDULE_TABLE+" ADD COLUMN broadcastType TEXT default ''");
            // SQLite allows ADD COLUMN with NOT NULL only when a non-null default is given, so the
            // default of -1 is required here; existing rows receive -1.
            database.execSQL("ALTER TABLE "+ LIVE_BROADCAST_SCHEDULE_TABLE+" ADD COLUMN tpsRate INTEGER default -1 NOT NULL");
            database.execSQL("ALTER TABLE "+ LIVE_BROADCAST_SCHEDULE_TABLE+" ADD COLUMN tpsEndDate INTEGER default -1 NOT NULL");
            database.execSQL("ALTER TABLE "+ LIVE_BROADCAST_SCHEDULE_TABLE+" ADD COLUMN tpsRandomValue INTEGER default -1 NOT NULL");
            database.execSQL("ALTER TABLE "+ LIVE_BROADCAST_SCHEDULE_TABLE+" ADD COLUMN url TEXT default ''");

        }
    };


    // The schema stays unchanged, but all three tables are emptied, so an upgrade from version 3
    // discards every stored row.
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DELETE FROM "+ LIVE_BROADCAST_VIEW_TIME_TABLE);
            database.execSQL("DELETE FROM "+LIVE_BROADCAST_SCHEDULE_TABLE);
            database.execSQL("DELETE FROM "+ LIVE_BROADCAST_ALARM_TABLE);
        }
    };


    public static synchronized LiveBroadcastDataBase getInstance() {

        if (instance == null) {
            // An upgrade from version 1 to 4 runs all three migrations in order; any pair without
            // a path triggers destructive recreation instead.
            instance = Room.databaseBuilder(DalriTixApp.getGlobalApplicationContext(), LiveBroadcastDataBase.class,
                            "livebroadcast.db")
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    // Clears the schedule and alarm tables through the shared instance rather than this one, and
    // leaves the view-time table untouched; before getInstance has run, it does nothing.
    public void deleteAll() {
        if (instance != null) {
            instance.liveBroadcastScheduleDAO().clear();
            instance.liveBroadcastAlarmDAO().clear();
        }
    }
}
