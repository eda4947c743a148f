/*
 * Stores lock-screen report rows and reads back totals per date and type. Each row carries a
 * sequence number, a date, a type string, a count and an expiry date. Dates never reach SQL as
 * objects. The converter field turns each LocalDate into a millisecond long, both when rows are
 * written and when a query filters on a date, so stored values and query arguments are compared as
 * the same kind of number. Writes run inside a transaction and the read runs read-only, all
 * through DBUtil.performSuspending.
 */
package com.dalritix.dalritix.v2.data.db.logging.lockscreen;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.LocalDate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LockScreenReportDao_Impl implements LockScreenReportDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<LockScreenReportEntity> __insertAdapterOfLockScreenReportEntity;

  // A single converter instance serves the insert adapter and every query, so both sides of each
  // date comparison pass through localDateToMillis.
  private final LockScreenReportConverter __lockScreenReportConverter = new LockScreenReportConverter();

  public LockScreenReportDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLockScreenReportEntity = new EntityInsertAdapter<LockScreenReportEntity>() {
      // OR IGNORE skips a row that would break a table constraint instead of failing, so
      // insertReportEntity still completes normally in that case.
      @Override
      protected String createQuery() {
        // nullif turns a seq of 0 into NULL, so each new report gets the next seq instead of
        // clashing on 0 and being ignored.
        return "INSERT OR IGNORE INTO `TABLE_LOCKSCREEN_REPORT` (`seq`,`date`,`type`,`count`,`expiryDate`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final LockScreenReportEntity entity) {
        statement.bindLong(1, entity.getSeq());
        final long _tmp = __lockScreenReportConverter.localDateToMillis(entity.getDate());
        statement.bindLong(2, _tmp);
        statement.bindText(3, entity.getType());
        statement.bindLong(4, entity.getCount());
        final long _tmp_1 = __lockScreenReportConverter.localDateToMillis(entity.getExpiryDate());
        statement.bindLong(5, _tmp_1);
      }
    };
  }

  @Override
  public Object insertReportEntity(final LockScreenReportEntity lockScreenReportEntity,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfLockScreenReportEntity.insert(_connection, lockScreenReportEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object selectSumReport(final LocalDate localDate, final String type,
      final Continuation<? super Integer> $completion) {
    // Many rows can share a date and type, and the query adds up their counts.
    final String _sql = "SELECT sum(count) FROM TABLE_LOCKSCREEN_REPORT WHERE date = ? AND type = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final long _tmp = __lockScreenReportConverter.localDateToMillis(localDate);
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindText(_argIndex, type);
        final int _result;
        // An aggregate with no GROUP BY always returns exactly one row. When nothing matches, sum
        // is NULL, which getLong reads as 0, so the caller gets 0. The int cast keeps only the low
        // 32 bits of a larger total.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteLockScreenReport(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_LOCKSCREEN_REPORT";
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

  @Override
  public Object deleteLockScreenReport(final LocalDate date,
      final Continuation<? super Unit> $completion) {
    // The strict < keeps rows on the given date itself. For example, if date converts to D, a row
    // stored at D stays and any row below D is removed.
    final String _sql = "DELETE FROM TABLE_LOCKSCREEN_REPORT WHERE date < ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final long _tmp = __lockScreenReportConverter.localDateToMillis(date);
        _stmt.bindLong(_argIndex, _tmp);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
