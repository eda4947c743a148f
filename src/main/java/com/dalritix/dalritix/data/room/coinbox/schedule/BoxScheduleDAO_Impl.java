/*
 * Runs BoxScheduleDAO's queries on Room connections. insert binds one BoxSchedule through a
 * reusable INSERT OR REPLACE adapter inside a write transaction. getBoxSchedules steps a read-only
 * query and rebuilds each row into a BoxSchedule. clear runs one DELETE in a write transaction.
 * sspList passes through StringArrayConverter in both directions, so its column holds JSON text.
 */
package com.dalritix.dalritix.data.room.coinbox.schedule;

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
public final class BoxScheduleDAO_Impl implements BoxScheduleDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<BoxSchedule> __insertAdapterOfBoxSchedule;

  public BoxScheduleDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Holds the prepared insert text and a bind step. Placeholders 1 to 4 follow the column order
    // click, type, sspList, data.
    this.__insertAdapterOfBoxSchedule = new EntityInsertAdapter<BoxSchedule>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `box_schedule_table` (`click`,`type`,`sspList`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final BoxSchedule entity) {
        statement.bindLong(1, entity.getClick());
        // Nullable fields bind SQL NULL. A null sspList array also becomes NULL, because fromArray
        // returns null for it.
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getType());
        }
        final String _tmp = StringArrayConverter.fromArray(entity.getSspList());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        if (entity.getData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getData());
        }
      }
    };
  }

  @Override
  public void insert(final BoxSchedule boxSchedule) {
    // false, true means a write inside a transaction. Room rejects this call on the main thread,
    // since the builder does not allow main-thread queries.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfBoxSchedule.insert(_connection, boxSchedule);
      return null;
    });
  }

  @Override
  public List<BoxSchedule> getBoxSchedules() {
    final String _sql = "SELECT * FROM box_schedule_table ORDER BY click";
    // Read-only and outside a transaction. An empty table gives an empty list, never null.
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Looks each column up by name once, before the loop, and throws if one is missing from
        // the result.
        final int _columnIndexOfClick = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "click");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfSspList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sspList");
        final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data");
        final List<BoxSchedule> _result = new ArrayList<BoxSchedule>();
        while (_stmt.step()) {
          final BoxSchedule _item = new BoxSchedule();
          final int _tmpClick;
          // SQLite returns a 64-bit value; the cast to int is exact for any click stored through
          // setClick.
          _tmpClick = (int) (_stmt.getLong(_columnIndexOfClick));
          _item.setClick(_tmpClick);
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          _item.setType(_tmpType);
          final String[] _tmpSspList;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfSspList)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfSspList);
          }
          // A stored ["a","b"] comes back as {"a", "b"}, and a NULL column stays a null array.
          _tmpSspList = StringArrayConverter.toArray(_tmp);
          _item.setSspList(_tmpSspList);
          final String _tmpData;
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null;
          } else {
            _tmpData = _stmt.getText(_columnIndexOfData);
          }
          _item.setData(_tmpData);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closes the statement whether the read succeeds or throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void clear() {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM box_schedule_table";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the DELETE. It returns no rows, so the result is ignored.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because StringArrayConverter's static methods are called directly, so the builder
    // needs no converter instance.
    return Collections.emptyList();
  }
}
