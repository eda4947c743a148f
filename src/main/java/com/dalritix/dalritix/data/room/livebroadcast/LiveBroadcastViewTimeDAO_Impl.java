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
        return "INSERT OR REPLACE INTO `live_broadcast_view_time_table` (`code`,`liveId`,`time`,`startDate`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LiveBroadcastViewTimeEntity entity) {
        statement.bindText(1, entity.getCode());
        statement.bindText(2, entity.getLiveId());
        statement.bindLong(3, entity.getTime());
        statement.bindLong(4, entity.getStartDate());
      }
    };
  }

  @Override
  public void insert(final LiveBroadcastViewTimeEntity viewTime) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfLiveBroadcastViewTimeEntity.insert(_connection, viewTime);
      return null;
    });
  }

  @Override
  public LiveBroadcastViewTimeEntity getLiveBroadcastViewTime(final String code, final String liveId) {
    final String _sql = "SELECT * FROM live_broadcast_view_time_table WHERE code == ? AND liveId == ? LIMIT 1";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (code == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, code);
        }
        if (liveId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindText(2, liveId);
        }
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfLiveId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "liveId");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final LiveBroadcastViewTimeEntity _result;
        if (_stmt.step()) {
          final LiveBroadcastViewTimeEntity _item;
          final String _tmpCode;
          if (_stmt.isNull(_columnIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _stmt.getText(_columnIndexOfCode);
          }
          final String _tmpLiveId;
          if (_stmt.isNull(_columnIndexOfLiveId)) {
            _tmpLiveId = null;
          } else {
            _tmpLiveId = _stmt.getText(_columnIndexOfLiveId);
          }
          final long _tmpTime;
          _tmpTime = _stmt.getLong(_columnIndexOfTime);
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          _item = new LiveBroadcastViewTimeEntity(_tmpCode,_tmpLiveId,_tmpTime,_tmpStartDate);
          _result = _item;
        } else {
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
    final String _sql = "DELETE FROM live_broadcast_view_time_table WHERE startDate < ?";
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, date);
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
