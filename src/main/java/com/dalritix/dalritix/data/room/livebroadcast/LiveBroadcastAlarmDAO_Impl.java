/*
 * Implements the alarm DAO by running each operation as a blocking call through
 * DBUtil.performBlocking on the held RoomDatabase. The insert and the three deletes run in a write
 * transaction, and the two reads run read-only. Inserts go through one EntityInsertAdapter that
 * binds an entity's five fields into an INSERT OR REPLACE. Both reads map each result row back
 * through the entity's five-argument constructor. Every prepared statement is closed in a finally
 * block, so a failing bind or step does not leave it open.
 */
package com.dalritix.dalritix.data.room.livebroadcast;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveBroadcastAlarmDAO_Impl implements LiveBroadcastAlarmDAO {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; it holds the SQL text and the
  // binding logic for alarm rows.
  private final EntityInsertAdapter<LiveBroadcastAlarmEntity> __insertAdapterOfLiveBroadcastAlarmEntity;

  public LiveBroadcastAlarmDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLiveBroadcastAlarmEntity = new EntityInsertAdapter<LiveBroadcastAlarmEntity>() {
      @Override
      protected String createQuery() {
        // OR REPLACE carries out the interface's REPLACE strategy: a row whose requestCode primary
        // key already exists is deleted, and the new row is written in its place.
        return "INSERT OR REPLACE INTO `live_broadcast_alarm_table` (`requestCode`,`content`,`broadcastTime`,`id`,`jamEpisodeId`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LiveBroadcastAlarmEntity entity) {
        // Placeholders are 1-based and follow the column list above, with requestCode at 1 and
        // jamEpisodeId at 5. Each String field is checked, so null is stored as SQL NULL.
        statement.bindLong(1, entity.getRequestCode());
        if (entity.getContent() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getContent());
        }
        statement.bindLong(3, entity.getBroadcastTime());
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getId());
        }
        if (entity.getJamEpisodeId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getJamEpisodeId());
        }
      }
    };
  }

  @Override
  public void insert(final LiveBroadcastAlarmEntity alarm) {
    // The flags are isReadOnly=false and inTransaction=true, so the insert runs on a writer
    // connection inside a transaction; the lambda returns null because there is no result.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfLiveBroadcastAlarmEntity.insert(_connection, alarm);
      return null;
    });
  }

  @Override
  public List<LiveBroadcastAlarmEntity> getLiveBroadcastAlarmList(final long date) {
    final String _sql = "SELECT * FROM live_broadcast_alarm_table WHERE broadcastTime > ?";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // date fills the single placeholder, and only rows strictly later match: with date 1000, a
        // row at 1000 is excluded and a row at 1001 is included.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, date);
        // Column positions are looked up by name rather than assumed from the SELECT * order; a
        // missing column throws instead of reading the wrong field.
        final int _columnIndexOfRequestCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "requestCode");
        final int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _columnIndexOfBroadcastTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "broadcastTime");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfJamEpisodeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jamEpisodeId");
        final List<LiveBroadcastAlarmEntity> _result = new ArrayList<LiveBroadcastAlarmEntity>();
        // Each step() advances one row and returns false after the last, so an empty table gives
        // an empty list, never null.
        while (_stmt.step()) {
          final LiveBroadcastAlarmEntity _item;
          final int _tmpRequestCode;
          // The value is read as a long and narrowed to int, which matches the int primary key it
          // was written from.
          _tmpRequestCode = (int) (_stmt.getLong(_columnIndexOfRequestCode));
          final String _tmpContent;
          // Nullable TEXT columns are checked before reading so that NULL maps to a Java null;
          // broadcastTime is declared NOT NULL and is read directly.
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent);
          }
          final long _tmpBroadcastTime;
          _tmpBroadcastTime = _stmt.getLong(_columnIndexOfBroadcastTime);
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpJamEpisodeId;
          if (_stmt.isNull(_columnIndexOfJamEpisodeId)) {
            _tmpJamEpisodeId = null;
          } else {
            _tmpJamEpisodeId = _stmt.getText(_columnIndexOfJamEpisodeId);
          }
          _item = new LiveBroadcastAlarmEntity(_tmpRequestCode,_tmpContent,_tmpBroadcastTime,_tmpId,_tmpJamEpisodeId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<LiveBroadcastAlarmEntity> getLiveBroadcastAlarmList() {
    // Uses the same row mapping as the filtered query, but with no WHERE clause and nothing to
    // bind, so it returns every stored alarm.
    final String _sql = "SELECT * FROM live_broadcast_alarm_table";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfRequestCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "requestCode");
        final int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _columnIndexOfBroadcastTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "broadcastTime");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfJamEpisodeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jamEpisodeId");
        final List<LiveBroadcastAlarmEntity> _result = new ArrayList<LiveBroadcastAlarmEntity>();
        while (_stmt.step()) {
          final LiveBroadcastAlarmEntity _item;
          final int _tmpRequestCode;
          _tmpRequestCode = (int) (_stmt.getLong(_columnIndexOfRequestCode));
          final String _tmpContent;
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent);
          }
          final long _tmpBroadcastTime;
          _tmpBroadcastTime = _stmt.getLong(_columnIndexOfBroadcastTime);
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpJamEpisodeId;
          if (_stmt.isNull(_columnIndexOfJamEpisodeId)) {
            _tmpJamEpisodeId = null;
          } else {
            _tmpJamEpisodeId = _stmt.getText(_columnIndexOfJamEpisodeId);
          }
          _item = new LiveBroadcastAlarmEntity(_tmpRequestCode,_tmpContent,_tmpBroadcastTime,_tmpId,_tmpJamEpisodeId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void clear() {
    // Removes every alarm row in one write transaction; the table itself stays.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM live_broadcast_alarm_table";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteFromRequestCode(final int requestCode) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM live_broadcast_alarm_table WHERE requestCode == ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // requestCode is the primary key, so this removes at most one row; an unknown code deletes
        // nothing and raises no error.
        _stmt.bindLong(_argIndex, requestCode);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAlarms(final long date) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM live_broadcast_alarm_table WHERE broadcastTime < ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Only strictly earlier rows go: with date 1000, a row at 999 is deleted while a row at
        // exactly 1000 stays, though the filtered read also skips it.
        _stmt.bindLong(_argIndex, date);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Reports to the database which type converters this DAO needs; the list is empty because every
  // alarm column is a primitive or a String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
