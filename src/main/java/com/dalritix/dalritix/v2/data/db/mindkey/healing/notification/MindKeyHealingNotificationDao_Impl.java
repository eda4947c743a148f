/*
 * Stores and reads notification schedule rows and alarm rows in two SQLite tables through a
 * RoomDatabase, with each DAO call becoming a suspending Kotlin function that takes a Continuation
 * and returns an Object. Write methods run their statement in a write transaction, while select
 * methods run read-only and map each result row back into an entity by column name. Prepared
 * adapters built once in the constructor hold the insert and update SQL and bind entity fields to
 * it. Four methods (getHealingNotification, addHealingNotificationAlarm,
 * resetHealingNotificationAlarm and updateTurnedOnAll) hand their body to the interface's default
 * implementations and wrap that whole body in one transaction. The boolean turned_on field is
 * always stored as 1 or 0 and read back as nonzero means true.
 */
package com.dalritix.dalritix.v2.data.db.mindkey.healing.notification;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MindKeyHealingNotificationDao_Impl implements MindKeyHealingNotificationDao {
  // The database whose connections every method borrows; all adapters and queries run against it,
  // so the DAO holds no data of its own.
  private final RoomDatabase __db;

  // Insert adapter for schedule rows; its statement aborts on a constraint conflict instead of
  // overwriting an existing row.
  private final EntityInsertAdapter<MindKeyHealingNotificationEntity> __insertAdapterOfMindKeyHealingNotificationEntity;

  // Insert adapter for alarm rows; unlike the schedule adapter it replaces any row it conflicts
  // with.
  private final EntityInsertAdapter<MindKeyHealingNotificationAlarmEntity> __insertAdapterOfMindKeyHealingNotificationAlarmEntity;

  // Update adapter that matches schedule rows by seq, used by both entity-based
  // updateHealingNotification overloads.
  private final EntityDeleteOrUpdateAdapter<MindKeyHealingNotificationEntity> __updateAdapterOfMindKeyHealingNotificationEntity;

  public MindKeyHealingNotificationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The eleven placeholders follow the column list order, so bind must use the same positions:
    // seq is 1, name is 2, turned_on is 3, fastest_time is 4 and Monday to Sunday are 5 to 11.
    this.__insertAdapterOfMindKeyHealingNotificationEntity = new EntityInsertAdapter<MindKeyHealingNotificationEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) writes NULL instead of 0 into seq, so an entity whose seq is 0 is stored
        // without that literal value; any other seq, for example 5, is written as 5 and may abort
        // on a conflict.
        return "INSERT OR ABORT INTO `TABLE_HEALING_NOTIFICATION` (`seq`,`name`,`turned_on`,`fastest_time`,`monday_time`,`tuesday_time`,`wednesday_time`,`thursday_time`,`friday_time`,`saturday_time`,`sunday_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MindKeyHealingNotificationEntity entity) {
        statement.bindLong(1, entity.getSeq());
        // A null name is bound as SQL NULL because bindText needs a non-null string.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        // The boolean is stored as an integer, true as 1 and false as 0, which the select methods
        // reverse with a nonzero test.
        final int _tmp = entity.isTurnedOn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getFastestTime());
        statement.bindLong(5, entity.getTimeToSendOnMon());
        statement.bindLong(6, entity.getTimeToSendOnTue());
        statement.bindLong(7, entity.getTimeToSendOnWed());
        statement.bindLong(8, entity.getTimeToSendOnThu());
        statement.bindLong(9, entity.getTimeToSendOnFri());
        statement.bindLong(10, entity.getTimeToSendOnSat());
        statement.bindLong(11, entity.getTimeToSendOnSun());
      }
    };
    // Alarm rows carry only seq, name and fastest_time, bound at positions 1, 2 and 3.
    this.__insertAdapterOfMindKeyHealingNotificationAlarmEntity = new EntityInsertAdapter<MindKeyHealingNotificationAlarmEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a second alarm that conflicts with an existing row, for example on seq,
        // deletes and replaces the old row rather than failing, and seq is bound as given with no
        // nullif.
        return "INSERT OR REPLACE INTO `TABLE_HEALING_NOTIFICATION_ALARM` (`seq`,`name`,`fastest_time`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MindKeyHealingNotificationAlarmEntity entity) {
        statement.bindLong(1, entity.getSeq());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        statement.bindLong(3, entity.getFastestTime());
      }
    };
    // Rewrites every column of the row whose seq equals the entity's seq; a row that does not
    // exist is simply not matched and nothing changes.
    this.__updateAdapterOfMindKeyHealingNotificationEntity = new EntityDeleteOrUpdateAdapter<MindKeyHealingNotificationEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE placeholder is the twelfth, so bind must add the entity's seq once more after
        // the eleven SET values.
        return "UPDATE OR ABORT `TABLE_HEALING_NOTIFICATION` SET `seq` = ?,`name` = ?,`turned_on` = ?,`fastest_time` = ?,`monday_time` = ?,`tuesday_time` = ?,`wednesday_time` = ?,`thursday_time` = ?,`friday_time` = ?,`saturday_time` = ?,`sunday_time` = ? WHERE `seq` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MindKeyHealingNotificationEntity entity) {
        statement.bindLong(1, entity.getSeq());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        final int _tmp = entity.isTurnedOn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getFastestTime());
        statement.bindLong(5, entity.getTimeToSendOnMon());
        statement.bindLong(6, entity.getTimeToSendOnTue());
        statement.bindLong(7, entity.getTimeToSendOnWed());
        statement.bindLong(8, entity.getTimeToSendOnThu());
        statement.bindLong(9, entity.getTimeToSendOnFri());
        statement.bindLong(10, entity.getTimeToSendOnSat());
        statement.bindLong(11, entity.getTimeToSendOnSun());
        // Position 12 feeds WHERE seq = ?; since position 1 sets seq to the same value, the key of
        // the row never moves.
        statement.bindLong(12, entity.getSeq());
      }
    };
  }

  // Runs the insert in a write transaction and resumes the caller with the row id that the insert
  // produced.
  @Override
  public Object insertHealingNotification(final MindKeyHealingNotificationEntity entity,
      final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfMindKeyHealingNotificationEntity.insertAndReturnId(_connection, entity);
    }, $completion);
  }

  // Inserts each alarm in list order inside one write transaction, so a failure part way rolls
  // back the rows already inserted; an empty list writes nothing.
  @Override
  public Object insertHealingNotificationAlarm(
      final List<MindKeyHealingNotificationAlarmEntity> entities,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfMindKeyHealingNotificationAlarmEntity.insert(_connection, entities);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Writes one entity through the update adapter in a write transaction; the caller gets Unit
  // whether or not a row matched.
  @Override
  public Object updateHealingNotification(final MindKeyHealingNotificationEntity entity,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfMindKeyHealingNotificationEntity.handle(_connection, entity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Applies the update adapter to every entity in the list inside a single write transaction, so
  // either all updates take effect or a failure rolls them all back.
  @Override
  public Object updateHealingNotification(
      final List<MindKeyHealingNotificationEntity> entities,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfMindKeyHealingNotificationEntity.handleMultiple(_connection, entities);
      return Unit.INSTANCE;
    }, $completion);
  }

  // The reading logic lives in the interface's default body; passing this lets that body call the
  // other DAO methods, and the surrounding transaction makes those calls see one consistent state.
  @Override
  public Object getHealingNotification(
      final Continuation<? super List<MindKeyHealingNotificationEntity>> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> MindKeyHealingNotificationDao.DefaultImpls.getHealingNotification(MindKeyHealingNotificationDao_Impl.this, __cont), $completion);
  }

  // Delegates to the default body with fastestTime, running every DAO call it makes as one
  // transaction so a failure leaves neither table half changed.
  @Override
  public Object addHealingNotificationAlarm(final long fastestTime,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> MindKeyHealingNotificationDao.DefaultImpls.addHealingNotificationAlarm(MindKeyHealingNotificationDao_Impl.this, fastestTime, __cont), $completion);
  }

  // Same pattern as the other delegating methods: the default body and its nested DAO calls commit
  // or roll back together, and its result list is passed through to the caller.
  @Override
  public Object resetHealingNotificationAlarm(
      final Continuation<? super List<MindKeyHealingNotificationEntity>> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> MindKeyHealingNotificationDao.DefaultImpls.resetHealingNotificationAlarm(MindKeyHealingNotificationDao_Impl.this, __cont), $completion);
  }

  // The default body receives isTurnedOnAll and this DAO; its writes run inside one transaction so
  // either every change it makes lands or none does.
  @Override
  public Object updateTurnedOnAll(final boolean isTurnedOnAll,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> MindKeyHealingNotificationDao.DefaultImpls.updateTurnedOnAll(MindKeyHealingNotificationDao_Impl.this, isTurnedOnAll, __cont), $completion);
  }

  // Returns every schedule row as entities, in whatever order SQLite yields them since the query
  // has no ORDER BY; an empty table gives an empty list.
  @Override
  public Object selectHealingNotification(
      final Continuation<? super List<MindKeyHealingNotificationEntity>> $completion) {
    final String _sql = "SELECT * FROM TABLE_HEALING_NOTIFICATION";
    // The arguments mark this as read-only and not wrapped in a transaction, unlike the write
    // methods, which pass false and true.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name once before the loop, so the query's column order does not
        // matter; a missing column throws before any row is read.
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfTurnedOn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "turned_on");
        final int _columnIndexOfFastestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fastest_time");
        final int _columnIndexOfTimeToSendOnMon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "monday_time");
        final int _columnIndexOfTimeToSendOnTue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tuesday_time");
        final int _columnIndexOfTimeToSendOnWed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wednesday_time");
        final int _columnIndexOfTimeToSendOnThu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thursday_time");
        final int _columnIndexOfTimeToSendOnFri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friday_time");
        final int _columnIndexOfTimeToSendOnSat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saturday_time");
        final int _columnIndexOfTimeToSendOnSun = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sunday_time");
        final List<MindKeyHealingNotificationEntity> _result = new ArrayList<MindKeyHealingNotificationEntity>();
        while (_stmt.step()) {
          final MindKeyHealingNotificationEntity _item;
          final long _tmpSeq;
          _tmpSeq = _stmt.getLong(_columnIndexOfSeq);
          final String _tmpName;
          // A NULL name becomes a null String rather than an empty one.
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final boolean _tmpTurnedOn;
          final int _tmp;
          // Any nonzero value reads as true, so a stored 1 gives true and 0 gives false, matching
          // the adapters' binding.
          _tmp = (int) (_stmt.getLong(_columnIndexOfTurnedOn));
          _tmpTurnedOn = _tmp != 0;
          final long _tmpFastestTime;
          _tmpFastestTime = _stmt.getLong(_columnIndexOfFastestTime);
          final long _tmpTimeToSendOnMon;
          _tmpTimeToSendOnMon = _stmt.getLong(_columnIndexOfTimeToSendOnMon);
          final long _tmpTimeToSendOnTue;
          _tmpTimeToSendOnTue = _stmt.getLong(_columnIndexOfTimeToSendOnTue);
          final long _tmpTimeToSendOnWed;
          _tmpTimeToSendOnWed = _stmt.getLong(_columnIndexOfTimeToSendOnWed);
          final long _tmpTimeToSendOnThu;
          _tmpTimeToSendOnThu = _stmt.getLong(_columnIndexOfTimeToSendOnThu);
          final long _tmpTimeToSendOnFri;
          _tmpTimeToSendOnFri = _stmt.getLong(_columnIndexOfTimeToSendOnFri);
          final long _tmpTimeToSendOnSat;
          _tmpTimeToSendOnSat = _stmt.getLong(_columnIndexOfTimeToSendOnSat);
          final long _tmpTimeToSendOnSun;
          _tmpTimeToSendOnSun = _stmt.getLong(_columnIndexOfTimeToSendOnSun);
          // The constructor arguments follow the same order as the table columns: seq, name,
          // turned_on, fastest_time, then Monday through Sunday.
          _item = new MindKeyHealingNotificationEntity(_tmpSeq,_tmpName,_tmpTurnedOn,_tmpFastestTime,_tmpTimeToSendOnMon,_tmpTimeToSendOnTue,_tmpTimeToSendOnWed,_tmpTimeToSendOnThu,_tmpTimeToSendOnFri,_tmpTimeToSendOnSat,_tmpTimeToSendOnSun);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or row read
        // throws.
        _stmt.close();
      }
    }, $completion);
  }

  // Same mapping as the full select, restricted to rows whose fastest_time equals time exactly;
  // for time 0 only rows storing 0 in that column match.
  @Override
  public Object selectHealingNotification(final long time,
      final Continuation<? super List<MindKeyHealingNotificationEntity>> $completion) {
    final String _sql = "SELECT * FROM TABLE_HEALING_NOTIFICATION WHERE fastest_time = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding must happen before any step, since stepping runs the query with whatever value
        // is bound.
        _stmt.bindLong(_argIndex, time);
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfTurnedOn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "turned_on");
        final int _columnIndexOfFastestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fastest_time");
        final int _columnIndexOfTimeToSendOnMon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "monday_time");
        final int _columnIndexOfTimeToSendOnTue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tuesday_time");
        final int _columnIndexOfTimeToSendOnWed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wednesday_time");
        final int _columnIndexOfTimeToSendOnThu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thursday_time");
        final int _columnIndexOfTimeToSendOnFri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friday_time");
        final int _columnIndexOfTimeToSendOnSat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saturday_time");
        final int _columnIndexOfTimeToSendOnSun = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sunday_time");
        final List<MindKeyHealingNotificationEntity> _result = new ArrayList<MindKeyHealingNotificationEntity>();
        while (_stmt.step()) {
          final MindKeyHealingNotificationEntity _item;
          final long _tmpSeq;
          _tmpSeq = _stmt.getLong(_columnIndexOfSeq);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final boolean _tmpTurnedOn;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfTurnedOn));
          _tmpTurnedOn = _tmp != 0;
          final long _tmpFastestTime;
          _tmpFastestTime = _stmt.getLong(_columnIndexOfFastestTime);
          final long _tmpTimeToSendOnMon;
          _tmpTimeToSendOnMon = _stmt.getLong(_columnIndexOfTimeToSendOnMon);
          final long _tmpTimeToSendOnTue;
          _tmpTimeToSendOnTue = _stmt.getLong(_columnIndexOfTimeToSendOnTue);
          final long _tmpTimeToSendOnWed;
          _tmpTimeToSendOnWed = _stmt.getLong(_columnIndexOfTimeToSendOnWed);
          final long _tmpTimeToSendOnThu;
          _tmpTimeToSendOnThu = _stmt.getLong(_columnIndexOfTimeToSendOnThu);
          final long _tmpTimeToSendOnFri;
          _tmpTimeToSendOnFri = _stmt.getLong(_columnIndexOfTimeToSendOnFri);
          final long _tmpTimeToSendOnSat;
          _tmpTimeToSendOnSat = _stmt.getLong(_columnIndexOfTimeToSendOnSat);
          final long _tmpTimeToSendOnSun;
          _tmpTimeToSendOnSun = _stmt.getLong(_columnIndexOfTimeToSendOnSun);
          _item = new MindKeyHealingNotificationEntity(_tmpSeq,_tmpName,_tmpTurnedOn,_tmpFastestTime,_tmpTimeToSendOnMon,_tmpTimeToSendOnTue,_tmpTimeToSendOnWed,_tmpTimeToSendOnThu,_tmpTimeToSendOnFri,_tmpTimeToSendOnSat,_tmpTimeToSendOnSun);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Reads alarm rows whose fastest_time equals time and maps their three columns; the statement is
  // closed in finally as in the other selects.
  @Override
  public Object selectHealingNotificationAlarm(final long time,
      final Continuation<? super List<MindKeyHealingNotificationAlarmEntity>> $completion) {
    final String _sql = "SELECT * FROM TABLE_HEALING_NOTIFICATION_ALARM WHERE fastest_time = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfFastestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fastest_time");
        final List<MindKeyHealingNotificationAlarmEntity> _result = new ArrayList<MindKeyHealingNotificationAlarmEntity>();
        while (_stmt.step()) {
          final MindKeyHealingNotificationAlarmEntity _item;
          final long _tmpSeq;
          _tmpSeq = _stmt.getLong(_columnIndexOfSeq);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final long _tmpFastestTime;
          _tmpFastestTime = _stmt.getLong(_columnIndexOfFastestTime);
          _item = new MindKeyHealingNotificationAlarmEntity(_tmpSeq,_tmpName,_tmpFastestTime);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Changes only turned_on for the one row with the given seq and leaves every time column as it
  // was; an unknown seq matches nothing.
  @Override
  public Object updateHealingNotification(final long seq, final boolean isTurnedOn,
      final Continuation<? super Unit> $completion) {
    final String _sql = "UPDATE TABLE_HEALING_NOTIFICATION SET turned_on = ? WHERE seq = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Stored as 1 or 0 so the select methods read it back with the nonzero test.
        final int _tmp = isTurnedOn ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, seq);
        // A single step runs the UPDATE; it returns no rows, so its result is ignored.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes schedule rows whose seq is in the list, all in one statement inside a write
  // transaction.
  @Override
  public Object deleteHealingNotification(final List<Long> seqList,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM TABLE_HEALING_NOTIFICATION WHERE seq in (");
    // One placeholder per element is written, so the list [3, 7] builds IN (?,?) and binds 3 at
    // position 1 and 7 at position 2; an empty list builds IN (), which SQLite accepts and which
    // matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, seqList.size());
    _stringBuilder.append(")");
    // The SQL is built outside the lambda from the list size at call time, so the list must not
    // change size before the binding loop runs.
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (Long _item : seqList) {
          // A null element is bound as NULL, and NULL never compares equal under IN, so it deletes
          // nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empties the schedule table in one statement; the alarm table is cleared separately by
  // deleteHealingNotificationAlarm.
  @Override
  public Object deleteHealingNotification(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_HEALING_NOTIFICATION";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empties the alarm table only; schedule rows are untouched.
  @Override
  public Object deleteHealingNotificationAlarm(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_HEALING_NOTIFICATION_ALARM";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns an empty list because every column here maps to a long, boolean or String that the
  // adapters bind directly, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
