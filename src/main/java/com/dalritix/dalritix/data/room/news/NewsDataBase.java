/*
 * Keeps one Room database for the search history, built on the first getInstance call from the
 * application context and shared afterwards; searchDAO gives its queries.
 */
package com.dalritix.dalritix.data.room.news;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalritix.dalritix.DalriTixApp;

/** The lock screen news' own store: the search history. */
@Database(entities = {HistoryEntity.class}, version = 1, exportSchema = false)
abstract public class NewsDataBase extends RoomDatabase {

    private static NewsDataBase instance = null;
    static final String SEARCH_HISTORY_TABLE = "search_history_table";

    abstract public SearchDAO searchDAO();

    public static synchronized NewsDataBase getInstance() {
        if (instance == null) {
            // A schema version change drops and recreates the table instead of migrating, so saved
            // words are lost on upgrade.
            instance = Room.databaseBuilder(DalriTixApp.getGlobalApplicationContext(), NewsDataBase.class, "news.db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    /** Empties the store; called off the main thread (logout). */
    public void deleteAll() {
        // Runs the DAO's blocking delete on the caller's thread; Room rejects such calls on the
        // main thread unless the builder allows it, and this builder does not.
        searchDAO().deleteAll();
    }
}
