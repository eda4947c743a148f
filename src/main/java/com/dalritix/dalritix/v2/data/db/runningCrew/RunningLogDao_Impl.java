/*
 * Stores and reads running-log rows in the SQLite table running_log through Room's connection API,
 * mapping each row to a LogEntity and back. Inserts go through one shared insert adapter, updates
 * and deletes through prepared statements, and reads prepare a SELECT, resolve column positions by
 * name, then step through the rows to build LogEntity objects. DateTime fields pass through one
 * shared Converters instance as nullable Long values in both directions. Every method hands its
 * work to DBUtil together with the caller's Continuation, so each one is a suspending call. Writes
 * run inside a transaction, reads run read-only, and the batch API-state update runs the
 * interface's default body inside a transaction.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

/**
 * Besides the database, the only state is the insert adapter and the converter, both set once at
 * construction. Each method therefore depends only on its arguments and the current table
 * contents.
 */
@SuppressWarnings("unchecked")
public final class RunningLogDao_Impl implements RunningLogDao {
  /**
   * Every method borrows a connection from this database through DBUtil and never holds one
   * between calls.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by both the single and the list insert, so both share the same SQL text
   * and the same binding order.
   */
  private final EntityInsertAdapter<LogEntity> __insertAdapterOfLogEntity;

  /**
   * The insert binding and every reader use this one converter, so a DateTime written here is read
   * back through the matching conversion.
   */
  private final Converters __converters = new Converters();

  /**
   * The adapter's SQL and bind code are fixed here, so any column added to running_log must be
   * added both to the column list in createQuery and to bind, at the same position.
   */
  public RunningLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLogEntity = new EntityInsertAdapter<LogEntity>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) sends a seq of 0 as NULL, so the row does not store the literal key 0. For
        // example, seq 0 binds NULL, while seq 7 binds 7. With OR REPLACE, a new row that
        // conflicts with an existing row on a unique key replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `running_log` (`seq`,`goal_seq`,`start_date_time`,`status`,`running_time`,`distance`,`latitude`,`longitude`,`goal_id`,`target`,`is_call_api`,`call_api_dt`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final LogEntity entity) {
        statement.bindLong(1, entity.getSeq());
        statement.bindLong(2, entity.getGoalSeq());
        // A null DateTime, or a null result from the converter, is stored as SQL NULL rather than
        // a number.
        final Long _tmp = __converters.dateToTimestamp(entity.getStartDateTime());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        // Status is the only text column and may be null, so it gets the same null-to-NULL
        // handling as the dates.
        if (entity.getStatus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getStatus());
        }
        // The numeric fields are primitives and are bound directly with no null check.
        statement.bindLong(5, entity.getRunningTime());
        statement.bindDouble(6, entity.getDistance());
        statement.bindDouble(7, entity.getLatitude());
        statement.bindDouble(8, entity.getLongitude());
        statement.bindLong(9, entity.getGoalId());
        statement.bindDouble(10, entity.getTarget());
        // The flag is stored as an integer: true becomes 1 and false becomes 0. The readers turn
        // any non-zero value back into true.
        final int _tmp_1 = entity.isCallApi() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final Long _tmp_2 = __converters.dateToTimestamp(entity.getCallApiDt());
        if (_tmp_2 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_2);
        }
        final Long _tmp_3 = __converters.dateToTimestamp(entity.getCreatedAt());
        if (_tmp_3 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_3);
        }
      }
    };
  }

  /**
   * The read-only flag is false and the transaction flag is true, so the insert runs as a write in
   * its own transaction. It resumes with the row id that SQLite reports for the inserted row.
   */
  @Override
  public Object insertRunningLog(final LogEntity sectionEntity,
      final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfLogEntity.insertAndReturnId(_connection, sectionEntity);
    }, $completion);
  }

  /**
   * Inserts the whole list inside one transaction, so if any insert throws, none of the list is
   * committed. It resumes with the list of row ids the adapter reports.
   */
  @Override
  public Object insertRunningLogs(final List<LogEntity> sectionEntities,
      final Continuation<? super List<Long>> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfLogEntity.insertAndReturnIdsList(_connection, sectionEntities);
    }, $completion);
  }

  /**
   * Runs the interface's default body inside a transaction, so every DAO call that body makes on
   * this instance commits or rolls back together.
   */
  @Override
  public Object updateLogApiCallStates(final DateTime callApiDt,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningLogDao.DefaultImpls.updateLogApiCallStates(RunningLogDao_Impl.this, callApiDt, __cont), $completion);
  }

  @Override
  public Object selectRunningLog(final int seq, final Continuation<? super LogEntity> $completion) {
    // Exact match on seq, so at most one row is expected; the leading and trailing whitespace in
    // the SQL text has no effect on the query.
    final String _sql = "\n        SELECT *\n        FROM running_log\n        WHERE seq = ?\n    ";
    // The read-only flag is true and the transaction flag is false, so the query runs on a read
    // connection without a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, seq);
        // Column positions are looked up by name once, before stepping. A column missing from the
        // SELECT * result throws here, before any row is mapped.
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfGoalSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_seq");
        final int _columnIndexOfStartDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date_time");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfRunningTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "running_time");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfGoalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_id");
        final int _columnIndexOfTarget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "target");
        final int _columnIndexOfIsCallApi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_call_api");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final LogEntity _result;
        // Only the first row is read. If nothing matches, step returns false and the call resumes
        // with null, so callers must handle a null LogEntity.
        if (_stmt.step()) {
          final int _tmpSeq;
          // The column is read as a long and narrowed to int; values outside the int range would
          // wrap.
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final int _tmpGoalSeq;
          _tmpGoalSeq = (int) (_stmt.getLong(_columnIndexOfGoalSeq));
          final Long _tmp;
          // The isNull check runs only for nullable columns, so the converter receives null for a
          // NULL cell instead of the number 0.
          if (_stmt.isNull(_columnIndexOfStartDateTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfStartDateTime);
          }
          final DateTime _tmpStartDateTime;
          _tmpStartDateTime = __converters.fromTimestamp(_tmp);
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final long _tmpRunningTime;
          // Non-null fields are read without a null check. SQLite returns 0 for a NULL cell read
          // as an integer or a real, so a NULL here becomes 0 or 0.0.
          _tmpRunningTime = _stmt.getLong(_columnIndexOfRunningTime);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final int _tmpGoalId;
          _tmpGoalId = (int) (_stmt.getLong(_columnIndexOfGoalId));
          final double _tmpTarget;
          _tmpTarget = _stmt.getDouble(_columnIndexOfTarget);
          final boolean _tmpIsCallApi;
          final int _tmp_1;
          // The flag is read as an integer and any non-zero value counts as true. For example, 1
          // gives true, 0 gives false, and 2 would also give true.
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsCallApi));
          _tmpIsCallApi = _tmp_1 != 0;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt;
          _tmpCallApiDt = __converters.fromTimestamp(_tmp_2);
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfCreatedAt);
          }
          final DateTime _tmpCreatedAt;
          _tmpCreatedAt = __converters.fromTimestamp(_tmp_3);
          // Arguments are passed in LogEntity's constructor order, which matches the insert column
          // order, so an entity read back equals the one written.
          _result = new LogEntity(_tmpSeq,_tmpGoalSeq,_tmpStartDateTime,_tmpStatus,_tmpRunningTime,_tmpDistance,_tmpLatitude,_tmpLongitude,_tmpGoalId,_tmpTarget,_tmpIsCallApi,_tmpCallApiDt,_tmpCreatedAt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The statement is closed in finally, so it is released even if binding, column lookup or
        // mapping throws partway through.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object selectRunningLogs(final Integer goalSeq,
      final Continuation<? super List<LogEntity>> $completion) {
    // Rows are returned oldest created_at first. SQLite sorts NULL before every value in ascending
    // order, so rows with no created_at come first.
    final String _sql = "\n        SELECT *\n        FROM running_log\n        WHERE goal_seq = ?\n        ORDER BY created_at ASC\n    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null goalSeq binds NULL. Because goal_seq = NULL is never true in SQL, the result is
        // then an empty list, not the rows whose goal_seq is NULL.
        if (goalSeq == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, goalSeq);
        }
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfGoalSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_seq");
        final int _columnIndexOfStartDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date_time");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfRunningTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "running_time");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfGoalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_id");
        final int _columnIndexOfTarget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "target");
        final int _columnIndexOfIsCallApi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_call_api");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        // The list starts empty and is returned as-is when nothing matches, so callers get an
        // empty list rather than null.
        final List<LogEntity> _result = new ArrayList<LogEntity>();
        // Each step advances one row; mapping is the same as the single-row read, done once per
        // row.
        while (_stmt.step()) {
          final LogEntity _item;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final int _tmpGoalSeq;
          _tmpGoalSeq = (int) (_stmt.getLong(_columnIndexOfGoalSeq));
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfStartDateTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfStartDateTime);
          }
          final DateTime _tmpStartDateTime;
          _tmpStartDateTime = __converters.fromTimestamp(_tmp);
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final long _tmpRunningTime;
          _tmpRunningTime = _stmt.getLong(_columnIndexOfRunningTime);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final int _tmpGoalId;
          _tmpGoalId = (int) (_stmt.getLong(_columnIndexOfGoalId));
          final double _tmpTarget;
          _tmpTarget = _stmt.getDouble(_columnIndexOfTarget);
          final boolean _tmpIsCallApi;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsCallApi));
          _tmpIsCallApi = _tmp_1 != 0;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt;
          _tmpCallApiDt = __converters.fromTimestamp(_tmp_2);
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfCreatedAt);
          }
          final DateTime _tmpCreatedAt;
          _tmpCreatedAt = __converters.fromTimestamp(_tmp_3);
          _item = new LogEntity(_tmpSeq,_tmpGoalSeq,_tmpStartDateTime,_tmpStatus,_tmpRunningTime,_tmpDistance,_tmpLatitude,_tmpLongitude,_tmpGoalId,_tmpTarget,_tmpIsCallApi,_tmpCallApiDt,_tmpCreatedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Same mapping and created_at ordering as selectRunningLogs, with an extra filter that keeps
   * only rows whose flag column is 0.
   */
  @Override
  public Object selectRunningLogsWhereApiNotCalled(final Integer goalSeq,
      final Continuation<? super List<LogEntity>> $completion) {
    // Only rows storing exactly 0 in is_call_api are returned. The insert writes 1 or 0, so this
    // matches rows inserted with the flag false.
    final String _sql = "\n        SELECT *\n        FROM running_log\n        WHERE goal_seq = ?\n        AND is_call_api = 0\n        ORDER BY created_at ASC\n    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // As in selectRunningLogs, a null goalSeq binds NULL and therefore matches no rows.
        if (goalSeq == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, goalSeq);
        }
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfGoalSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_seq");
        final int _columnIndexOfStartDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date_time");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfRunningTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "running_time");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfGoalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_id");
        final int _columnIndexOfTarget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "target");
        final int _columnIndexOfIsCallApi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_call_api");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final List<LogEntity> _result = new ArrayList<LogEntity>();
        while (_stmt.step()) {
          final LogEntity _item;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final int _tmpGoalSeq;
          _tmpGoalSeq = (int) (_stmt.getLong(_columnIndexOfGoalSeq));
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfStartDateTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfStartDateTime);
          }
          final DateTime _tmpStartDateTime;
          _tmpStartDateTime = __converters.fromTimestamp(_tmp);
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final long _tmpRunningTime;
          _tmpRunningTime = _stmt.getLong(_columnIndexOfRunningTime);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final int _tmpGoalId;
          _tmpGoalId = (int) (_stmt.getLong(_columnIndexOfGoalId));
          final double _tmpTarget;
          _tmpTarget = _stmt.getDouble(_columnIndexOfTarget);
          final boolean _tmpIsCallApi;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsCallApi));
          _tmpIsCallApi = _tmp_1 != 0;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt;
          _tmpCallApiDt = __converters.fromTimestamp(_tmp_2);
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfCreatedAt);
          }
          final DateTime _tmpCreatedAt;
          _tmpCreatedAt = __converters.fromTimestamp(_tmp_3);
          _item = new LogEntity(_tmpSeq,_tmpGoalSeq,_tmpStartDateTime,_tmpStatus,_tmpRunningTime,_tmpDistance,_tmpLatitude,_tmpLongitude,_tmpGoalId,_tmpTarget,_tmpIsCallApi,_tmpCallApiDt,_tmpCreatedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * An overload with no goal filter: it returns rows with the flag 0 across all goals, oldest
   * created_at first.
   */
  @Override
  public Object selectRunningLogsWhereApiNotCalled(
      final Continuation<? super List<LogEntity>> $completion) {
    // Without a placeholder, no arguments are bound, so column lookup starts right after prepare.
    final String _sql = "\n        SELECT *\n        FROM running_log\n        WHERE is_call_api = 0\n        ORDER BY created_at ASC\n    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfGoalSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_seq");
        final int _columnIndexOfStartDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date_time");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfRunningTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "running_time");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfGoalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_id");
        final int _columnIndexOfTarget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "target");
        final int _columnIndexOfIsCallApi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_call_api");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final List<LogEntity> _result = new ArrayList<LogEntity>();
        // An empty table or no matching rows leave the loop without an iteration, and the call
        // resumes with an empty list.
        while (_stmt.step()) {
          final LogEntity _item;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final int _tmpGoalSeq;
          _tmpGoalSeq = (int) (_stmt.getLong(_columnIndexOfGoalSeq));
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfStartDateTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfStartDateTime);
          }
          final DateTime _tmpStartDateTime;
          _tmpStartDateTime = __converters.fromTimestamp(_tmp);
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final long _tmpRunningTime;
          _tmpRunningTime = _stmt.getLong(_columnIndexOfRunningTime);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final int _tmpGoalId;
          _tmpGoalId = (int) (_stmt.getLong(_columnIndexOfGoalId));
          final double _tmpTarget;
          _tmpTarget = _stmt.getDouble(_columnIndexOfTarget);
          final boolean _tmpIsCallApi;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsCallApi));
          _tmpIsCallApi = _tmp_1 != 0;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt;
          _tmpCallApiDt = __converters.fromTimestamp(_tmp_2);
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfCreatedAt);
          }
          final DateTime _tmpCreatedAt;
          _tmpCreatedAt = __converters.fromTimestamp(_tmp_3);
          _item = new LogEntity(_tmpSeq,_tmpGoalSeq,_tmpStartDateTime,_tmpStatus,_tmpRunningTime,_tmpDistance,_tmpLatitude,_tmpLongitude,_tmpGoalId,_tmpTarget,_tmpIsCallApi,_tmpCallApiDt,_tmpCreatedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Sets the flag to 1 and stamps call_api_dt on every row of one goal in a single statement, in a
   * write transaction.
   */
  @Override
  public Object updateLogApiCallState(final Integer goalSeq, final DateTime callApiDt,
      final Continuation<? super Unit> $completion) {
    final String _sql = "\n        UPDATE running_log\n        SET is_call_api = 1, call_api_dt = ?\n        WHERE goal_seq = ?\n    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The first placeholder is the timestamp. A null callApiDt stores NULL in call_api_dt
        // while still setting the flag to 1.
        final Long _tmp = __converters.dateToTimestamp(callApiDt);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        // The second placeholder is the goal key. A null goalSeq binds NULL, which makes the WHERE
        // clause match nothing, so no row changes.
        _argIndex = 2;
        if (goalSeq == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, goalSeq);
        }
        // One step executes the UPDATE. The number of rows changed is not read, so an update that
        // touched no rows completes the same way as one that did.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Removes every row of running_log inside a write transaction; no filter is applied.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    final String _sql = "\n        DELETE FROM running_log\n    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the DELETE. An already empty table completes normally.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Converters is created directly in a field of this class, so the database does not need to
   * supply any converter instance.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
