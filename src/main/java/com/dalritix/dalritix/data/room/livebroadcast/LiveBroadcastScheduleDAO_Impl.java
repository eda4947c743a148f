/*
 * Carries out LiveBroadcastScheduleDAO against live_broadcast_schedule_table, turning
 * LiveBroadcastScheduleEntity objects into rows and back. The constructor builds two statement
 * adapters once: an insert-or-replace for saving lists and an update matched on id. Every method
 * runs its work through DBUtil.performBlocking, so each call blocks its thread until SQLite is
 * done. Reads look columns up by name, copy each value through the entity's setters, and turn SQL
 * NULL in the text columns into Java null. The two time-window queries differ in whether the end
 * of a broadcast still counts as inside the window.
 */
package com.dalritix.dalritix.data.room.livebroadcast;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveBroadcastScheduleDAO_Impl implements LiveBroadcastScheduleDAO {
  private final RoomDatabase __db;

  // Built once and reused for every insert call; its bind fills the fourteen columns in the order
  // written in its query.
  private final EntityInsertAdapter<LiveBroadcastScheduleEntity> __insertAdapterOfLiveBroadcastScheduleEntity;

  // Reused by update; its bind fills the fourteen SET values and then a fifteenth placeholder for
  // the WHERE id.
  private final EntityDeleteOrUpdateAdapter<LiveBroadcastScheduleEntity> __updateAdapterOfLiveBroadcastScheduleEntity;

  public LiveBroadcastScheduleDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLiveBroadcastScheduleEntity = new EntityInsertAdapter<LiveBroadcastScheduleEntity>() {
      @Override
      protected String createQuery() {
        // OR REPLACE means a schedule whose id is already stored overwrites the old row instead of
        // failing. Every column is replaced, including clicked, which takes whatever value the new
        // entity carries.
        return "INSERT OR REPLACE INTO `live_broadcast_schedule_table` (`id`,`title`,`imageUrl`,`type`,`jamEpisodeStatus`,`jamEpisodeId`,`startDate`,`endDate`,`clicked`,`broadcastType`,`tpsRate`,`tpsEndDate`,`url`,`tpsRandomValue`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LiveBroadcastScheduleEntity entity) {
        // The id is bound with no null branch because the entity keeps it NonNull; each nullable
        // text field below binds SQL NULL when its getter returns null.
        statement.bindText(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTitle());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getImageUrl());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getType());
        }
        // Integer fields go in as 64-bit values and are narrowed back to int when read.
        statement.bindLong(5, entity.getJamEpisodeStatus());
        if (entity.getJamEpisodeId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getJamEpisodeId());
        }
        statement.bindLong(7, entity.getStartDate());
        statement.bindLong(8, entity.getEndDate());
        // SQLite has no boolean type, so clicked is stored as 1 or 0.
        final int _tmpClicked = entity.isClicked() ? 1 : 0;
        statement.bindLong(9, _tmpClicked);
        if (entity.getBroadcastType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getBroadcastType());
        }
        statement.bindLong(11, entity.getTpsRate());
        statement.bindLong(12, entity.getTpsEndDate());
        if (entity.getUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getUrl());
        }
        statement.bindLong(14, entity.getTpsRandomValue());
      }
    };
    this.__updateAdapterOfLiveBroadcastScheduleEntity = new EntityDeleteOrUpdateAdapter<LiveBroadcastScheduleEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception instead of
        // replacing another row.
        return "UPDATE OR ABORT `live_broadcast_schedule_table` SET `id` = ?,`title` = ?,`imageUrl` = ?,`type` = ?,`jamEpisodeStatus` = ?,`jamEpisodeId` = ?,`startDate` = ?,`endDate` = ?,`clicked` = ?,`broadcastType` = ?,`tpsRate` = ?,`tpsEndDate` = ?,`url` = ?,`tpsRandomValue` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LiveBroadcastScheduleEntity entity) {
        statement.bindText(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTitle());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getImageUrl());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getType());
        }
        statement.bindLong(5, entity.getJamEpisodeStatus());
        if (entity.getJamEpisodeId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getJamEpisodeId());
        }
        statement.bindLong(7, entity.getStartDate());
        statement.bindLong(8, entity.getEndDate());
        final int _tmpClicked = entity.isClicked() ? 1 : 0;
        statement.bindLong(9, _tmpClicked);
        if (entity.getBroadcastType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getBroadcastType());
        }
        statement.bindLong(11, entity.getTpsRate());
        statement.bindLong(12, entity.getTpsEndDate());
        if (entity.getUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getUrl());
        }
        statement.bindLong(14, entity.getTpsRandomValue());
        // The WHERE id takes the same value as SET id, so the row is found by the entity's current
        // id and its key stays unchanged. An entity whose id is not stored matches no row and
        // changes nothing.
        statement.bindText(15, entity.getId());
      }
    };
  }

  @Override
  public void insert(final List<LiveBroadcastScheduleEntity> liveBroadcastList) {
    // Runs on a writable connection, and the whole list is written in one transaction rather than
    // one transaction per row.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfLiveBroadcastScheduleEntity.insert(_connection, liveBroadcastList);
      return null;
    });
  }

  @Override
  public int update(final LiveBroadcastScheduleEntity... model) {
    // The count goes back to the caller; it is 0 when no entity matched or the array is empty.
    return DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      int _result = 0;
      // handleMultiple runs the update once per entity and returns the total rows changed; for
      // example, three entities of which one id is not stored yield 2.
      _result += __updateAdapterOfLiveBroadcastScheduleEntity.handleMultiple(_connection, model);
      return _result;
    });
  }

  @Override
  public List<LiveBroadcastScheduleEntity> getLiveBroadcastList(final long date) {
    // Only broadcasts still running or upcoming are kept. With date 1000, a row ending at 1000 is
    // dropped and one ending at 1001 is kept, and results come earliest start first.
    final String _sql = "SELECT * FROM live_broadcast_schedule_table WHERE endDate > ? ORDER BY startDate ASC";
    // Runs on a read-only connection with no transaction.
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, date);
        // Columns are found by name once per call, so a result that lacks any of them throws
        // before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfJamEpisodeStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jamEpisodeStatus");
        final int _columnIndexOfJamEpisodeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jamEpisodeId");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final int _columnIndexOfClicked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clicked");
        final int _columnIndexOfBroadcastType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "broadcastType");
        final int _columnIndexOfTpsRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsRate");
        final int _columnIndexOfTpsEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsEndDate");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfTpsRandomValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsRandomValue");
        // With no matching rows the loop never runs, and an empty list, not null, is returned.
        final List<LiveBroadcastScheduleEntity> _result = new ArrayList<LiveBroadcastScheduleEntity>();
        while (_stmt.step()) {
          final LiveBroadcastScheduleEntity _item;
          _item = new LiveBroadcastScheduleEntity();
          _item.setId(_stmt.getText(_columnIndexOfId));
          // Each nullable text column is checked for NULL before reading, so a missing title comes
          // back as null.
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.setTitle(null);
          } else {
            _item.setTitle(_stmt.getText(_columnIndexOfTitle));
          }
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _item.setImageUrl(null);
          } else {
            _item.setImageUrl(_stmt.getText(_columnIndexOfImageUrl));
          }
          if (_stmt.isNull(_columnIndexOfType)) {
            _item.setType(null);
          } else {
            _item.setType(_stmt.getText(_columnIndexOfType));
          }
          _item.setJamEpisodeStatus((int) (_stmt.getLong(_columnIndexOfJamEpisodeStatus)));
          if (_stmt.isNull(_columnIndexOfJamEpisodeId)) {
            _item.setJamEpisodeId(null);
          } else {
            _item.setJamEpisodeId(_stmt.getText(_columnIndexOfJamEpisodeId));
          }
          _item.setStartDate(_stmt.getLong(_columnIndexOfStartDate));
          _item.setEndDate(_stmt.getLong(_columnIndexOfEndDate));
          // Any nonzero stored value reads back as true.
          _item.setClicked(((int) (_stmt.getLong(_columnIndexOfClicked))) != 0);
          if (_stmt.isNull(_columnIndexOfBroadcastType)) {
            _item.setBroadcastType(null);
          } else {
            _item.setBroadcastType(_stmt.getText(_columnIndexOfBroadcastType));
          }
          _item.setTpsRate((int) (_stmt.getLong(_columnIndexOfTpsRate)));
          _item.setTpsEndDate(_stmt.getLong(_columnIndexOfTpsEndDate));
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.setUrl(null);
          } else {
            _item.setUrl(_stmt.getText(_columnIndexOfUrl));
          }
          _item.setTpsRandomValue((int) (_stmt.getLong(_columnIndexOfTpsRandomValue)));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveBroadcastScheduleEntity getNowLiveBroadcastData(final long time) {
    // Both bounds are inclusive. A broadcast from 100 to 200 matches time 100 and time 200, while
    // getLiveBroadcastList(200) would already leave it out because its endDate is not greater than
    // 200.
    final String _sql = "SELECT * FROM live_broadcast_schedule_table WHERE startDate <= ? AND endDate >= ? LIMIT 1";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The same time fills both placeholders, one for each bound.
        _stmt.bindLong(_argIndex, time);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, time);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfJamEpisodeStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jamEpisodeStatus");
        final int _columnIndexOfJamEpisodeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jamEpisodeId");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final int _columnIndexOfClicked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clicked");
        final int _columnIndexOfBroadcastType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "broadcastType");
        final int _columnIndexOfTpsRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsRate");
        final int _columnIndexOfTpsEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsEndDate");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfTpsRandomValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsRandomValue");
        final LiveBroadcastScheduleEntity _result;
        // With no ORDER BY, if several stored broadcasts cover the time, the query does not decide
        // which one comes back.
        if (_stmt.step()) {
          final LiveBroadcastScheduleEntity _item;
          _item = new LiveBroadcastScheduleEntity();
          _item.setId(_stmt.getText(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.setTitle(null);
          } else {
            _item.setTitle(_stmt.getText(_columnIndexOfTitle));
          }
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _item.setImageUrl(null);
          } else {
            _item.setImageUrl(_stmt.getText(_columnIndexOfImageUrl));
          }
          if (_stmt.isNull(_columnIndexOfType)) {
            _item.setType(null);
          } else {
            _item.setType(_stmt.getText(_columnIndexOfType));
          }
          _item.setJamEpisodeStatus((int) (_stmt.getLong(_columnIndexOfJamEpisodeStatus)));
          if (_stmt.isNull(_columnIndexOfJamEpisodeId)) {
            _item.setJamEpisodeId(null);
          } else {
            _item.setJamEpisodeId(_stmt.getText(_columnIndexOfJamEpisodeId));
          }
          _item.setStartDate(_stmt.getLong(_columnIndexOfStartDate));
          _item.setEndDate(_stmt.getLong(_columnIndexOfEndDate));
          _item.setClicked(((int) (_stmt.getLong(_columnIndexOfClicked))) != 0);
          if (_stmt.isNull(_columnIndexOfBroadcastType)) {
            _item.setBroadcastType(null);
          } else {
            _item.setBroadcastType(_stmt.getText(_columnIndexOfBroadcastType));
          }
          _item.setTpsRate((int) (_stmt.getLong(_columnIndexOfTpsRate)));
          _item.setTpsEndDate(_stmt.getLong(_columnIndexOfTpsEndDate));
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.setUrl(null);
          } else {
            _item.setUrl(_stmt.getText(_columnIndexOfUrl));
          }
          _item.setTpsRandomValue((int) (_stmt.getLong(_columnIndexOfTpsRandomValue)));
          _result = _item;
        } else {
          // null when no broadcast covers the time, so callers must check for it.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void clear() {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // Removes every row, clicked flags included.
      final SQLiteStatement _stmt = _connection.prepare("DELETE FROM live_broadcast_schedule_table");
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteFromId(final String id) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // A null id binds SQL NULL, and id == NULL is never true, so that call deletes nothing.
      final SQLiteStatement _stmt = _connection.prepare("DELETE FROM live_broadcast_schedule_table WHERE id == ?");
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed since every field maps to a text or integer column.
    return Collections.emptyList();
  }
}
