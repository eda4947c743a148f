package com.dalritix.dalritix.data.room.news;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

@Dao
public interface SearchDAO {

    @Query("SELECT * FROM search_history_table ORDER BY date DESC")
    LiveData<List<HistoryEntity>> getHistory();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HistoryEntity history);

    @Query("DELETE FROM search_history_table WHERE word NOT IN (SELECT word FROM search_history_table ORDER BY date DESC LIMIT :limit)")
    void deleteOverLimit(int limit);

    /** Keeps the newest searches only, at most limit of them. */
    @Transaction
    default void insertAndHistoryLimit(HistoryEntity history, int limit) {
        insert(history);
        deleteOverLimit(limit);
    }

    @Query("DELETE FROM search_history_table WHERE word == :word")
    void delete(String word);

    @Query("DELETE FROM search_history_table")
    void deleteAll();
}
