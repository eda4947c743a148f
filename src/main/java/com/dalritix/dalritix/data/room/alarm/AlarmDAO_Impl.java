/*
 * Room's implementation of AlarmDAO. The constructor builds three statement adapters once; they
 * turn entities into INSERT OR REPLACE or UPDATE statements. Each write goes through
 * DBUtil.performBlocking on a writable connection inside a transaction. The two reads return
 * LiveData from the invalidation tracker, which re-runs the query when its table changes and maps
 * each row back to an entity. updateReadList wraps the abstract class's own body so its insert and
 * update share one transaction.
 */
package com.dalritix.dalritix.data.room.alarm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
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
public final class AlarmDAO_Impl extends AlarmDAO {
  // The database that every adapter and query here runs against.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<AlarmEntity> __insertAdapterOfAlarmEntity;

  private final EntityInsertAdapter<AlarmReadEntity> __insertAdapterOfAlarmReadEntity;

  private final EntityDeleteOrUpdateAdapter<AlarmEntity> __updateAdapterOfAlarmEntity;

  public AlarmDAO_Impl(@NonNull final RoomDatabase __db) {
    super();
    this.__db = __db;
    // Binds an alarm's five columns in table order. Sender and date form the key, so a second
    // alarm from the same sender at the same date replaces the first.
    this.__insertAdapterOfAlarmEntity = new EntityInsertAdapter<AlarmEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `alarm_table` (`sender`,`topic`,`nickname`,`date`,`read`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final AlarmEntity entity) {
        statement.bindText(1, entity.getSender());
        // topic and nickname are nullable columns, so null is bound as SQL NULL rather than as
        // text.
        if (entity.getTopic() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTopic());
        }
        if (entity.getNickname() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getNickname());
        }
        statement.bindLong(4, entity.getDate());
        // SQLite has no boolean type, so read is stored as 1 or 0; getAlarmList reads any non-zero
        // value back as true.
        final int _tmp = entity.getRead() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    // Keeps one read record per id; inserting the same id again replaces its date.
    this.__insertAdapterOfAlarmReadEntity = new EntityInsertAdapter<AlarmReadEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `alarm_read_table` (`id`,`date`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final AlarmReadEntity entity) {
        statement.bindText(1, entity.getId());
        statement.bindLong(2, entity.getDate());
      }
    };
    // Rewrites all five columns of the row whose sender and date match the entity's own. Because
    // the WHERE clause uses the entity's values, this can never move an alarm to a new key. When
    // no row matches, nothing is updated.
    this.__updateAdapterOfAlarmEntity = new EntityDeleteOrUpdateAdapter<AlarmEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `alarm_table` SET `sender` = ?,`topic` = ?,`nickname` = ?,`date` = ?,`read` = ? WHERE `sender` = ? AND `date` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final AlarmEntity entity) {
        statement.bindText(1, entity.getSender());
        if (entity.getTopic() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTopic());
        }
        if (entity.getNickname() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getNickname());
        }
        statement.bindLong(4, entity.getDate());
        final int _tmp = entity.getRead() ? 1 : 0;
        statement.bindLong(5, _tmp);
        // Positions 6 and 7 fill the WHERE clause, so the key values are bound twice.
        statement.bindText(6, entity.getSender());
        statement.bindLong(7, entity.getDate());
      }
    };
  }

  @Override
  public void insertAlarmList(final List<AlarmEntity> alarms) {
    // false asks for a writable connection and true wraps the insert in a transaction, so either
    // the whole list goes in or none of it does.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfAlarmEntity.insert(_connection, alarms);
      return null;
    });
  }

  @Override
  public void insertRead(final AlarmReadEntity read) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfAlarmReadEntity.insert(_connection, read);
      return null;
    });
  }

  @Override
  public void updateAlarm(final AlarmEntity alarm) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfAlarmEntity.handle(_connection, alarm);
      return null;
    });
  }

  @Override
  public void updateReadList(final AlarmReadEntity read, final AlarmEntity alarm) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Runs the abstract class's body inside this single transaction, so both of its writes
      // commit or roll back together.
      AlarmDAO_Impl.super.updateReadList(read, alarm);
      return null;
    });
  }

  @Override
  public LiveData<List<AlarmReadEntity>> getReadInfoList() {
    final String _sql = "SELECT * FROM alarm_read_table";
    // Watches alarm_read_table; false runs the query outside a transaction. Each change to the
    // table re-runs this block and posts a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"alarm_read_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name on each run. A missing column throws rather than
        // reading the wrong field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final List<AlarmReadEntity> _result = new ArrayList<AlarmReadEntity>();
        while (_stmt.step()) {
          final AlarmReadEntity _item;
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final long _tmpDate;
          _tmpDate = _stmt.getLong(_columnIndexOfDate);
          _item = new AlarmReadEntity(_tmpId,_tmpDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closes the statement on every path, including a failed read.
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<AlarmEntity>> getAlarmList(final long date) {
    // For date 1000, alarms dated 1000 and later come back, newest first. Passing 0 returns every
    // alarm with a non-negative date.
    final String _sql = "SELECT * FROM alarm_table WHERE date >= ? ORDER BY date DESC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"alarm_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The single parameter takes index 1, since binding indices start at 1.
        _stmt.bindLong(_argIndex, date);
        final int _columnIndexOfSender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sender");
        final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "topic");
        final int _columnIndexOfNickname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nickname");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read");
        final List<AlarmEntity> _result = new ArrayList<AlarmEntity>();
        while (_stmt.step()) {
          final AlarmEntity _item;
          final String _tmpSender;
          _tmpSender = _stmt.getText(_columnIndexOfSender);
          final String _tmpTopic;
          // A NULL topic or nickname maps to a null field rather than to empty text.
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic);
          }
          final String _tmpNickname;
          if (_stmt.isNull(_columnIndexOfNickname)) {
            _tmpNickname = null;
          } else {
            _tmpNickname = _stmt.getText(_columnIndexOfNickname);
          }
          final long _tmpDate;
          _tmpDate = _stmt.getLong(_columnIndexOfDate);
          final boolean _tmpRead;
          final int _tmp;
          // Any non-zero stored value reads as true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfRead));
          _tmpRead = _tmp != 0;
          _item = new AlarmEntity(_tmpSender,_tmpTopic,_tmpNickname,_tmpDate,_tmpRead);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void clearAlarms() {
    // Deletes every alarm in one statement; step executes it and there are no rows to read.
    final String _sql = "DELETE FROM alarm_table";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void clearReads() {
    final String _sql = "DELETE FROM alarm_read_table";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // No type converters are needed, because every column is text, a long, or a boolean stored as an
  // integer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
