/*
 * Holds one process-wide database for both tables and hands out its data-access object.
 * getInstance builds it lazily from the application context, and later calls reuse that instance.
 */
package com.dalritix.dalritix.data.room.cashwatch2;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalritix.dalritix.DalriTixApp;

@Database(entities = {ProtoBuf_index_80.class, TB_rri_data.class}, version = 1, exportSchema = false)
public abstract class Cashwatch2DataBase extends RoomDatabase {
    public abstract CashWatch2DAO cashWatch2DAO();
    private static Cashwatch2DataBase instance;

    public static final String CASH_WATCH_2_PROTOBUF_INDEX_80 = "CASH_WATCH_2_PROTOBUF_INDEX_80";
    public static final String CASH_WATCH_2_TB_RRI_DATA = "CASH_WATCH_2_TB_RRI_DATA";

    // synchronized so that two threads cannot both see null and build two databases.
    public static synchronized Cashwatch2DataBase getInstance() {
        if (instance == null) {
            // Destructive fallback means a schema version change without a migration drops and
            // recreates the tables, losing stored rows.
            instance = Room.databaseBuilder(DalriTixApp.getGlobalApplicationContext(), Cashwatch2DataBase.class, "Cashwatch2DataBase.db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    // Works on the static instance rather than on this, and does nothing before getInstance has
    // run. Each clear is its own transaction, so the first table may already be empty if the
    // second clear fails.
    public void deleteAll() {
        if (instance != null) {
            instance.cashWatch2DAO().clearProtoBufIndex80Data();
            instance.cashWatch2DAO().clearTbRriData();
        }
    }
}
