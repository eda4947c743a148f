/*
 * Carries out LiveBroadcastViewTimeDAO on live_broadcast_view_time_table, blocking the calling
 * thread for each call. Saving goes through one insert adapter, built once in the constructor,
 * that replaces any row with the same code and liveId. Writing a new time for a broadcast
 * therefore overwrites the stored time rather than adding to it. The lookup returns null when no
 * row matches, and deleteBeforeItem removes rows by their start time.
 */
package com.dalritix.dalritix.data.room.livebroadcast;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveBroadcastViewTimeDAO_Impl implements LiveBroadcastViewTimeDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<LiveBroadcastViewTimeEntity> __insertAdapterOfLiveBroadcastViewTimeEntity;

  public LiveBroadcastViewTimeDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLiveBroadcastViewTimeEntity = new EntityInsertAdapter<LiveBroadcastViewTimeEntity>() {
      @Override
      protected String createQuery() {
        // OR REPLACE matches on the entity's (code, liveId) key, so the newest save for a pair
        // wins.
        return "INSERT OR REPLACE INTO `live_broadcast_view_time_table` (`code`,`liveId`,`time`,`startDate`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LiveBroadcastViewTimeEntity entity) {
        // code and liveId are bound with no null branch because the entity marks both NonNull.
        statement.bindText(1, entity.getCode());
        statement.bindText(2, entity.getLiveId());
        statement.bindLong(3, entity.getTime());
        statement.bindLong(4, entity.getStartDate());
      }
    };
  }

  @Override
  public void insert(final LiveBroadcastViewTimeEntity viewTime) {
    // Runs on a writable connection inside a transaction and returns once the row is written.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfLiveBroadcastViewTimeEntity.insert(_connection, viewTime);
      return null;
    });
  }

  @Override
  public LiveBroadcastViewTimeEntity getLiveBroadcastViewTime(final String code, final String liveId) {
    final String _sql = "SELECT * FROM live_broadcast_view_time_table WHERE code == ? AND liveId == ? LIMIT 1";
    // Runs on a read-only connection with no transaction.
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null code or liveId binds SQL NULL, and a comparison with NULL is never true, so such
        // a lookup returns null rather than throwing.
        if (code == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, code);
        }
        _argIndex = 2;
        if (liveId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, liveId);
        }
        // Columns are found by name, so a result missing any of them throws here.
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfLiveId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "liveId");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final LiveBroadcastViewTimeEntity _result;
        if (_stmt.step()) {
          final String _tmpCode;
          _tmpCode = _stmt.getText(_columnIndexOfCode);
          final String _tmpLiveId;
          _tmpLiveId = _stmt.getText(_columnIndexOfLiveId);
          final long _tmpTime;
          _tmpTime = _stmt.getLong(_columnIndexOfTime);
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          // The row is rebuilt through the four-argument constructor, since the entity has no
          // setters.
          _result = new LiveBroadcastViewTimeEntity(_tmpCode,_tmpLiveId,_tmpTime,_tmpStartDate);
        } else {
          // null when no row exists for that pair, for example when that code never watched that
          // broadcast.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteBeforeItem(final long date) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // Uses strict less-than: with date 500, a row started at 499 is deleted and one started at
      // exactly 500 is kept.
      final String _sql = "DELETE FROM live_broadcast_view_time_table WHERE startDate < ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, date);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: the columns are two strings and two longs.
    return Collections.emptyList();
  }
}
