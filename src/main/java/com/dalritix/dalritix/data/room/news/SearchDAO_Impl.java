/*
 * Runs the search history queries: writes go through DBUtil.performBlocking as blocking read-write
 * transactions on the calling thread, while getHistory returns a LiveData that re-runs its SELECT
 * each time the invalidation tracker reports a change to search_history_table.
 * insertAndHistoryLimit wraps the inherited insert-then-trim sequence in a transaction of its own.
 */
package com.dalritix.dalritix.data.room.news;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDAO_Impl extends SearchDAO {
  // The owning database; every query borrows a connection from it.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<HistoryEntity> __insertAdapterOfHistoryEntity;

  public SearchDAO_Impl(@NonNull final RoomDatabase __db) {
    super();
    this.__db = __db;
    // The INSERT OR REPLACE statement is set up once per DAO and each entity is bound into it.
    this.__insertAdapterOfHistoryEntity = new EntityInsertAdapter<HistoryEntity>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `search_history_table` (`word`,`date`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final HistoryEntity entity) {
        // word is bound without a null check because the column is NOT NULL; a null word makes the
        // insert fail rather than store a row.
        statement.bindText(1, entity.getWord());
        statement.bindLong(2, entity.getDate());
      }
    };
  }

  @Override
  public void insert(final HistoryEntity history) {
    // false, true: not read-only and inside a transaction; the call blocks until the row is
    // written.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfHistoryEntity.insert(_connection, history);
      return null;
    });
  }

  @Override
  public void insertAndHistoryLimit(final HistoryEntity history, final int limit) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // The inherited method calls insert and then deleteOverLimit, both run from inside the
      // transaction opened here.
      SearchDAO_Impl.super.insertAndHistoryLimit(history, limit);
      return null;
    });
  }

  @Override
  public LiveData<List<HistoryEntity>> getHistory() {
    final String _sql = "SELECT * FROM search_history_table ORDER BY date DESC";
    // false runs the query outside a transaction; the array names the table whose changes re-run
    // it.
    return __db.getInvalidationTracker().createLiveData(new String[] {"search_history_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are found by name, so the SELECT * column order does not matter; a missing
        // column throws.
        final int _columnIndexOfWord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "word");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final List<HistoryEntity> _result = new ArrayList<HistoryEntity>();
        // Each step yields one row; an empty table gives an empty list, not null.
        while (_stmt.step()) {
          final HistoryEntity _item;
          final String _tmpWord;
          _tmpWord = _stmt.getText(_columnIndexOfWord);
          final long _tmpDate;
          _tmpDate = _stmt.getLong(_columnIndexOfDate);
          _item = new HistoryEntity(_tmpWord,_tmpDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closes the statement even when reading a row throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteOverLimit(final int limit) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM search_history_table WHERE word NOT IN (SELECT word FROM search_history_table ORDER BY date DESC LIMIT ?)";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Bound as the subquery's LIMIT; SQLite treats a negative value as no limit, so then
        // nothing is deleted.
        _stmt.bindLong(_argIndex, limit);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void delete(final String word) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM search_history_table WHERE word == ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null word binds NULL, and word == NULL is never true in SQL, so no row is deleted.
        if (word == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, word);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM search_history_table";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters: both columns map straight to text and long.
    return Collections.emptyList();
  }
}
