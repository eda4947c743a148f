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
public final class SearchDAO_Impl implements SearchDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<HistoryEntity> __insertAdapterOfHistoryEntity;

  public SearchDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfHistoryEntity = new EntityInsertAdapter<HistoryEntity>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `search_history_table` (`word`,`date`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final HistoryEntity entity) {
        statement.bindText(1, entity.getWord());
        statement.bindLong(2, entity.getDate());
      }
    };
  }

  @Override
  public void insert(final HistoryEntity history) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfHistoryEntity.insert(_connection, history);
      return null;
    });
  }

  @Override
  public void insertAndHistoryLimit(final HistoryEntity history, final int limit) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      SearchDAO.super.insertAndHistoryLimit(history, limit);
      return null;
    });
  }

  @Override
  public LiveData<List<HistoryEntity>> getHistory() {
    final String _sql = "SELECT * FROM search_history_table ORDER BY date DESC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"search_history_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfWord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "word");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final List<HistoryEntity> _result = new ArrayList<HistoryEntity>();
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
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteOverLimit(final int limit) {
    final String _sql = "DELETE FROM search_history_table WHERE word NOT IN (SELECT word FROM search_history_table ORDER BY date DESC LIMIT ?)";
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, limit);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void delete(final String word) {
    final String _sql = "DELETE FROM search_history_table WHERE word == ?";
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (word == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, word);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM search_history_table";
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
