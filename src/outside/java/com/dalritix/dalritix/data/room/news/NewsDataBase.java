package com.dalritix.dalritix.data.room.news;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalritix.dalritix.DalriTixApp;

/** The news drawer's search history. */
@Database(entities = {HistoryEntity.class}, version = 1, exportSchema = false)
abstract public class NewsDataBase extends RoomDatabase {

    private static NewsDataBase instance = null;

    abstract public SearchDAO searchDAO();

    public static synchronized NewsDataBase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(DalriTixApp.getGlobalApplicationContext(), NewsDataBase.class, "news.db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    // Called on log-out: the history of the account that leaves is dropped.
    public void deleteAll() {
        searchDAO().deleteAll();
    }
}
