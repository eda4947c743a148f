/*
 * Defines the search history queries: a newest-first observable list, a replacing insert, trimming
 * to a count, and single-word or full deletes, with insertAndHistoryLimit pairing the insert and
 * the trim.
 */
package com.dalritix.dalritix.data.room.news;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

@Dao
public abstract class SearchDAO {

    /**
     * date is compared as a number, so larger values come first; rows with equal dates come back
     * in no set order.
     */
    @Query("SELECT * FROM search_history_table ORDER BY date DESC")
    public abstract LiveData<List<HistoryEntity>> getHistory();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(HistoryEntity history);

    /** Keeps only the newest limit words. */
    @Query("DELETE FROM search_history_table WHERE word NOT IN (SELECT word FROM search_history_table ORDER BY date DESC LIMIT :limit)")
    public abstract void deleteOverLimit(int limit);

    /** Saves a searched word (again searched: moved to the top) and drops the oldest beyond limit. */
    @Transaction
    public void insertAndHistoryLimit(HistoryEntity history, int limit) {
        // REPLACE on the word key overwrites an older row's date, so a repeated word does not add
        // a second row.
        insert(history);
        // With limit 3 and dates 10, 20, 30, 40, the subquery keeps the words dated 40, 30 and 20
        // and the row dated 10 is deleted; limit 0 leaves the subquery empty and deletes every
        // row.
        deleteOverLimit(limit);
    }

    @Query("DELETE FROM search_history_table WHERE word == :word")
    public abstract void delete(String word);

    @Query("DELETE FROM search_history_table")
    public abstract void deleteAll();
}
