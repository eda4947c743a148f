/*
 * Maps RunningGoalEntity objects to and from rows of the running_goal table over a RoomDatabase,
 * and exposes each operation as a suspending-style method that takes a Continuation and resumes it
 * with the result. Writes of whole entities go through three statement adapters built once in the
 * constructor: insert-or-replace, delete by seq, and update by seq. Reads prepare a SQL string,
 * bind any arguments, step the cursor and rebuild each entity column by column. One shared
 * Converters instance turns RunningGoalType into an integer and DateTime into a nullable Long, and
 * back again. Several methods hand their work to the interface's default bodies inside a single
 * transaction, so the nested calls those bodies make back into this class commit or roll back
 * together.
 */
package com.dalritix.dalritix.data.room.runningCrew;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.dalritix.dalritix.data.room.runningCrew.entities.RunningGoalEntity;
import com.dalritix.dalritix.view.runningCrew.RunningGoalType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

/**
 * The suppressions only silence unchecked-cast and deprecation warnings across the class; they do
 * not change what any method does at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RunningGoalDAO_Impl implements RunningGoalDAO {
  // Every operation runs against this database. DBUtil opens or borrows the connection that each
  // lambda below receives, so no method here manages connections itself.
  private final RoomDatabase __db;

  // One adapter serves every insertGoal call. Its SQL text and its bind order are fixed below, so
  // the column list in the SQL and the bind indexes 1 to 13 must always change together.
  private final EntityInsertAdapter<RunningGoalEntity> __insertAdapterOfRunningGoalEntity;

  // Matches the row by seq alone. Every other field of the entity passed in is ignored when
  // deleting.
  private final EntityDeleteOrUpdateAdapter<RunningGoalEntity> __deleteAdapterOfRunningGoalEntity;

  // Rewrites all thirteen columns of the row whose seq equals the entity's seq.
  private final EntityDeleteOrUpdateAdapter<RunningGoalEntity> __updateAdapterOfRunningGoalEntity;

  // One converter instance is shared by the three adapters and by every row reader. Because of
  // this, the type column and the four date columns are always written and read back with the same
  // mapping.
  private final Converters __converters = new Converters();

  // Builds the three write adapters once and keeps them for the life of the DAO. The anonymous
  // classes use __converters, which the field initializer has already set before this constructor
  // body runs.
  public RunningGoalDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Each insert binds the entity's fields into the statement text returned by createQuery, then
    // runs it.
    this.__insertAdapterOfRunningGoalEntity = new EntityInsertAdapter<RunningGoalEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The seq placeholder is wrapped in nullif(?, 0). An entity with seq 0 is therefore
        // written with a NULL key, and SQLite picks a new seq, usually one above the current
        // largest. A non-zero seq targets that exact key, and because of OR REPLACE an existing
        // row with the same key is replaced rather than causing a conflict error. For example,
        // inserting seq 7 while row 7 exists swaps in the new values and keeps key 7.
        return "INSERT OR REPLACE INTO `running_goal` (`seq`,`type`,`goal_value`,`is_finish`,`is_goal`,`is_show`,`recordId`,`address`,`delayMillis`,`created`,`finished`,`achieve_dt`,`call_api_dt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind indexes follow the column order in the INSERT text exactly: seq, type, goal_value,
      // the three flags, recordId, address, delayMillis, then the four dates.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RunningGoalEntity entity) {
        // This value feeds the nullif wrapper, so a seq of 0 here means "assign a new seq", not
        // "use key 0".
        statement.bindLong(1, entity.getSeq());
        // The enum is stored as whatever integer the converter returns for it. The readers depend
        // on intToRunningGoalType reversing that mapping.
        statement.bindLong(2, __converters.runningGoalTypeToInt(entity.getType()));
        statement.bindDouble(3, entity.getGoalValue());
        // SQLite has no boolean type, so each flag is stored as 1 or 0. The readers treat any
        // non-zero value as true.
        final int _tmp = entity.isFinish() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.isGoal() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.isShow() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        statement.bindLong(7, entity.getRecordId());
        // A null address is stored as SQL NULL. bindText is only ever called with a non-null
        // string.
        if (entity.getAddress() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getAddress());
        }
        // delayMillis is a primitive long, so the insert never writes NULL into this column.
        statement.bindLong(9, entity.getDelayMillis());
        // The converter may return null when the date is missing. That case binds NULL explicitly,
        // because passing a null Long to bindLong would unbox it and throw a NullPointerException.
        final Long _tmp_3 = __converters.dateToTimestampe(entity.getCreated());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_3);
        }
        // The finished date uses the same null-or-long rule as created.
        final Long _tmp_4 = __converters.dateToTimestampe(entity.getFinished());
        if (_tmp_4 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_4);
        }
        // The achieve_dt date follows the same rule, at index 12.
        final Long _tmp_5 = __converters.dateToTimestampe(entity.getAchieveDt());
        if (_tmp_5 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_5);
        }
        // The call_api_dt date follows the same rule, at index 13, which is the last column in the
        // INSERT.
        final Long _tmp_6 = __converters.dateToTimestampe(entity.getCallApiDt());
        if (_tmp_6 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_6);
        }
      }
    };
    // Removes the row that has the entity's key and runs nothing else.
    this.__deleteAdapterOfRunningGoalEntity = new EntityDeleteOrUpdateAdapter<RunningGoalEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // If no row has the given seq, nothing is deleted and no error is raised.
        return "DELETE FROM `running_goal` WHERE `seq` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RunningGoalEntity entity) {
        statement.bindLong(1, entity.getSeq());
      }
    };
    // Writes every field of the entity over the existing row that shares its seq.
    this.__updateAdapterOfRunningGoalEntity = new EntityDeleteOrUpdateAdapter<RunningGoalEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a constraint violation fails the statement with an exception and leaves
        // the row as it was. SET seq and WHERE seq receive the same value, so the key itself never
        // changes through this adapter.
        return "UPDATE OR ABORT `running_goal` SET `seq` = ?,`type` = ?,`goal_value` = ?,`is_finish` = ?,`is_goal` = ?,`is_show` = ?,`recordId` = ?,`address` = ?,`delayMillis` = ?,`created` = ?,`finished` = ?,`achieve_dt` = ?,`call_api_dt` = ? WHERE `seq` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RunningGoalEntity entity) {
        // Indexes 1 to 13 mirror the insert adapter, but there is no nullif here. A seq of 0
        // therefore matches only a row whose stored seq is literally 0.
        statement.bindLong(1, entity.getSeq());
        statement.bindLong(2, __converters.runningGoalTypeToInt(entity.getType()));
        statement.bindDouble(3, entity.getGoalValue());
        final int _tmp = entity.isFinish() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.isGoal() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.isShow() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        statement.bindLong(7, entity.getRecordId());
        if (entity.getAddress() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getAddress());
        }
        statement.bindLong(9, entity.getDelayMillis());
        final Long _tmp_3 = __converters.dateToTimestampe(entity.getCreated());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_3);
        }
        final Long _tmp_4 = __converters.dateToTimestampe(entity.getFinished());
        if (_tmp_4 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_4);
        }
        final Long _tmp_5 = __converters.dateToTimestampe(entity.getAchieveDt());
        if (_tmp_5 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_5);
        }
        final Long _tmp_6 = __converters.dateToTimestampe(entity.getCallApiDt());
        if (_tmp_6 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_6);
        }
        // Index 14 is the WHERE placeholder, bound to the same seq as index 1. That is how the
        // update finds its target row.
        statement.bindLong(14, entity.getSeq());
      }
    };
  }

  // Runs the insert as a write (read-only false) inside a transaction, then resumes with the
  // SQLite row id of the written row as a Long. With seq 0 this is the newly assigned key; when an
  // existing row is replaced, it is that row's key.
  @Override
  public Object insertGoal(final RunningGoalEntity goalEntity,
      final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfRunningGoalEntity.insertAndReturnId(_connection, goalEntity);
    }, $completion);
  }

  // Runs the delete as a transactional write and resumes with Unit. The affected-row count
  // returned by handle is discarded, so the caller cannot tell a missing row from a deleted one;
  // only an exception signals a failure.
  @Override
  public Object deleteGoal(final RunningGoalEntity goalEntity,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfRunningGoalEntity.handle(_connection, goalEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Runs the update as a transactional write. If no row has the entity's seq, nothing is written
  // and the call still resumes normally with Unit, because the count from handle is discarded.
  @Override
  public Object updateGoal(final RunningGoalEntity goalEntity,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfRunningGoalEntity.handle(_connection, goalEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // The following run the interface's default implementations inside a transaction.
  @Override
  public Object updateDelayTime(final long delayMillis,
      final Continuation<? super Unit> $completion) {
    // Unlike the two-argument updateDelayTime further down, this overload takes no seq. The
    // default body decides which rows change, and a failure partway through rolls back every write
    // it has made.
    return DBUtil.performInTransactionSuspending(__db, (_cont) -> {
      return RunningGoalDAO.DefaultImpls.updateDelayTime(RunningGoalDAO_Impl.this, delayMillis, _cont);
    }, $completion);
  }

  @Override
  public Object checkAndCreateRunningGoal(final RunningGoalType type, final float goalValue,
      final Continuation<? super Long> $completion) {
    // Whatever reads and writes the default body performs share one transaction. Its Long result
    // is passed back through the continuation unchanged.
    return DBUtil.performInTransactionSuspending(__db, (_cont) -> {
      return RunningGoalDAO.DefaultImpls.checkAndCreateRunningGoal(RunningGoalDAO_Impl.this, type, goalValue, _cont);
    }, $completion);
  }

  @Override
  public Object finishRunningGoal(final int goalSeq, final boolean isGoal,
      final DateTime startDate, final DateTime endDate,
      final Continuation<? super Unit> $completion) {
    // The goal key, flag and both DateTime values are forwarded as received. This wrapper adds
    // only the transaction, so an exception from the default body rolls back its writes and
    // reaches the caller.
    return DBUtil.performInTransactionSuspending(__db, (_cont) -> {
      return RunningGoalDAO.DefaultImpls.finishRunningGoal(RunningGoalDAO_Impl.this, goalSeq, isGoal, startDate, endDate, _cont);
    }, $completion);
  }

  @Override
  public Object updateCallApiStatus(final int goalSeq, final int recordId,
      final Continuation<? super Unit> $completion) {
    // Both integers are forwarded unchanged. Any update the default body makes to the goal and its
    // recordId commits only if the whole body completes.
    return DBUtil.performInTransactionSuspending(__db, (_cont) -> {
      return RunningGoalDAO.DefaultImpls.updateCallApiStatus(RunningGoalDAO_Impl.this, goalSeq, recordId, _cont);
    }, $completion);
  }

  @Override
  public Object isCallApi(final Continuation<? super Boolean> $completion) {
    // Even if the default body only reads, wrapping it in a transaction lets several queries see
    // the same table state. The Boolean result is returned unchanged.
    return DBUtil.performInTransactionSuspending(__db, (_cont) -> {
      return RunningGoalDAO.DefaultImpls.isCallApi(RunningGoalDAO_Impl.this, _cont);
    }, $completion);
  }

  @Override
  public Object checkGoalAcheiveShowing(final int recordId,
      final Continuation<? super Boolean> $completion) {
    // The default body receives this DAO as its receiver, so each query it issues goes through the
    // methods in this class within the same transaction.
    return DBUtil.performInTransactionSuspending(__db, (_cont) -> {
      return RunningGoalDAO.DefaultImpls.checkGoalAcheiveShowing(RunningGoalDAO_Impl.this, recordId, _cont);
    }, $completion);
  }

  @Override
  public Object deleteLastGoal(final Boolean isFinish,
      final Continuation<? super Boolean> $completion) {
    // isFinish is a boxed Boolean and may be null. It is passed through without unboxing, so how
    // null is treated is decided by the default body, not here.
    return DBUtil.performInTransactionSuspending(__db, (_cont) -> {
      return RunningGoalDAO.DefaultImpls.deleteLastGoal(RunningGoalDAO_Impl.this, isFinish, _cont);
    }, $completion);
  }

  // Runs as a read (read-only true, no transaction). Resumes with the row whose seq matches, or
  // with null when none does.
  @Override
  public Object selectGoal(final int seq, final Continuation<? super RunningGoalEntity> $completion
      ) {
    // The newlines and indentation inside the SQL text are ignored by SQLite; only the single seq
    // placeholder matters.
    final String _sql = "\n        SELECT * \n        FROM running_goal \n        WHERE seq = ?\n    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      // A fresh statement is prepared on each call and released in the finally block below.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, seq);
        // Column positions are looked up by name from the SELECT * result, so a change in the
        // table's column order does not break this reader. A renamed column makes the lookup throw
        // before any row is read.
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_value");
        final int _columnIndexOfIsFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_finish");
        final int _columnIndexOfIsGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_goal");
        final int _columnIndexOfIsShow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_show");
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recordId");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfDelayMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delayMillis");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
        final int _columnIndexOfAchieveDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achieve_dt");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final RunningGoalEntity _result;
        // step returns false when no row matched, which leads to the null result below.
        if (_stmt.step()) {
          final int _tmpSeq;
          // seq and recordId are read as long and narrowed to int. A stored value outside the int
          // range wraps; for example, 4294967297 becomes 1.
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final RunningGoalType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          // The stored integer is turned back into the enum by the same converter instance that
          // wrote it.
          _tmpType = __converters.intToRunningGoalType(_tmp);
          final float _tmpGoalValue;
          // goal_value is read as a double and narrowed to the float the entity holds. Values
          // written by the adapters started as a float, so they come back exactly as they were
          // written.
          _tmpGoalValue = (float) (_stmt.getDouble(_columnIndexOfGoalValue));
          final boolean _tmpIsFinish;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFinish));
          // Any non-zero value counts as true, so a stored 2 would read back as true, the same as
          // 1.
          _tmpIsFinish = _tmp_1 != 0;
          final boolean _tmpIsGoal;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsGoal));
          _tmpIsGoal = _tmp_2 != 0;
          final boolean _tmpIsShow;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsShow));
          _tmpIsShow = _tmp_3 != 0;
          final int _tmpRecordId;
          _tmpRecordId = (int) (_stmt.getLong(_columnIndexOfRecordId));
          final String _tmpAddress;
          // When the column is NULL, the entity's address stays null instead of a string being
          // read.
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final long _tmpDelayMillis;
          _tmpDelayMillis = _stmt.getLong(_columnIndexOfDelayMillis);
          final Long _tmp_4;
          // The NULL check must come before getLong. SQLite reports a NULL integer as 0, so
          // without the check the converter would receive timestamp 0 instead of null.
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated = __converters.fromTimestamp(_tmp_4);
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfFinished)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfFinished);
          }
          final DateTime _tmpFinished = __converters.fromTimestamp(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfAchieveDt)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfAchieveDt);
          }
          final DateTime _tmpAchieveDt = __converters.fromTimestamp(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt = __converters.fromTimestamp(_tmp_7);
          // All thirteen values are passed by position, so this order must match the parameter
          // order of the RunningGoalEntity constructor.
          _result = new RunningGoalEntity(_tmpSeq,_tmpType,_tmpGoalValue,_tmpIsFinish,_tmpIsGoal,_tmpIsShow,_tmpRecordId,_tmpAddress,_tmpDelayMillis,_tmpCreated,_tmpFinished,_tmpAchieveDt,_tmpCallApiDt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a
        // converter throws.
        _stmt.close();
      }
    }, $completion);
  }

  // Looks a row up by recordId instead of by key. There is no ORDER BY and only one step, so when
  // several rows share a recordId, SQLite decides which one is returned. Resumes with null when
  // none match.
  @Override
  public Object selectGoalFromRecordId(final int recordId,
      final Continuation<? super RunningGoalEntity> $completion) {
    final String _sql = "\n        SELECT * \n        FROM running_goal \n        WHERE recordId = ?\n    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, recordId);
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_value");
        final int _columnIndexOfIsFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_finish");
        final int _columnIndexOfIsGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_goal");
        final int _columnIndexOfIsShow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_show");
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recordId");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfDelayMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delayMillis");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
        final int _columnIndexOfAchieveDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achieve_dt");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final RunningGoalEntity _result;
        // Only the first row from the cursor is read; any further matches are ignored.
        if (_stmt.step()) {
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final RunningGoalType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToRunningGoalType(_tmp);
          final float _tmpGoalValue;
          _tmpGoalValue = (float) (_stmt.getDouble(_columnIndexOfGoalValue));
          final boolean _tmpIsFinish;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFinish));
          _tmpIsFinish = _tmp_1 != 0;
          final boolean _tmpIsGoal;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsGoal));
          _tmpIsGoal = _tmp_2 != 0;
          final boolean _tmpIsShow;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsShow));
          _tmpIsShow = _tmp_3 != 0;
          final int _tmpRecordId;
          _tmpRecordId = (int) (_stmt.getLong(_columnIndexOfRecordId));
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final long _tmpDelayMillis;
          _tmpDelayMillis = _stmt.getLong(_columnIndexOfDelayMillis);
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated = __converters.fromTimestamp(_tmp_4);
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfFinished)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfFinished);
          }
          final DateTime _tmpFinished = __converters.fromTimestamp(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfAchieveDt)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfAchieveDt);
          }
          final DateTime _tmpAchieveDt = __converters.fromTimestamp(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt = __converters.fromTimestamp(_tmp_7);
          // Builds the entity with the same constructor argument order as selectGoal.
          _result = new RunningGoalEntity(_tmpSeq,_tmpType,_tmpGoalValue,_tmpIsFinish,_tmpIsGoal,_tmpIsShow,_tmpRecordId,_tmpAddress,_tmpDelayMillis,_tmpCreated,_tmpFinished,_tmpAchieveDt,_tmpCallApiDt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Resumes with the largest seq, or with null when the table is empty. The nullable Integer lets
  // a caller tell an empty table apart from a stored seq of 0.
  @Override
  public Object recentGoalSeq(final Continuation<? super Integer> $completion) {
    final String _sql = "\n        SELECT seq \n        FROM running_goal \n        ORDER BY seq DESC \n        LIMIT 1\n    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          // Reading by position 0 works because seq is the only column selected. A NULL there is
          // passed on as null rather than as 0.
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Uses the same ordering as recentGoalSeq but returns the whole row. This is the row with the
  // highest seq, which is not necessarily the one with the latest created date. Resumes with null
  // on an empty table.
  @Override
  public Object getLastGoal(final Continuation<? super RunningGoalEntity> $completion) {
    final String _sql = "\n        SELECT * \n        FROM running_goal \n        ORDER BY seq DESC \n        LIMIT 1\n    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_value");
        final int _columnIndexOfIsFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_finish");
        final int _columnIndexOfIsGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_goal");
        final int _columnIndexOfIsShow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_show");
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recordId");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfDelayMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delayMillis");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
        final int _columnIndexOfAchieveDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achieve_dt");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final RunningGoalEntity _result;
        if (_stmt.step()) {
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final RunningGoalType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToRunningGoalType(_tmp);
          final float _tmpGoalValue;
          _tmpGoalValue = (float) (_stmt.getDouble(_columnIndexOfGoalValue));
          final boolean _tmpIsFinish;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFinish));
          _tmpIsFinish = _tmp_1 != 0;
          final boolean _tmpIsGoal;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsGoal));
          _tmpIsGoal = _tmp_2 != 0;
          final boolean _tmpIsShow;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsShow));
          _tmpIsShow = _tmp_3 != 0;
          final int _tmpRecordId;
          _tmpRecordId = (int) (_stmt.getLong(_columnIndexOfRecordId));
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final long _tmpDelayMillis;
          _tmpDelayMillis = _stmt.getLong(_columnIndexOfDelayMillis);
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated = __converters.fromTimestamp(_tmp_4);
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfFinished)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfFinished);
          }
          final DateTime _tmpFinished = __converters.fromTimestamp(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfAchieveDt)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfAchieveDt);
          }
          final DateTime _tmpAchieveDt = __converters.fromTimestamp(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt = __converters.fromTimestamp(_tmp_7);
          _result = new RunningGoalEntity(_tmpSeq,_tmpType,_tmpGoalValue,_tmpIsFinish,_tmpIsGoal,_tmpIsShow,_tmpRecordId,_tmpAddress,_tmpDelayMillis,_tmpCreated,_tmpFinished,_tmpAchieveDt,_tmpCallApiDt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Overload that narrows getLastGoal to rows whose is_finish equals the flag, then takes the one
  // with the highest seq. Resumes with null when no row has that flag value.
  @Override
  public Object getLastGoal(final boolean isFinish,
      final Continuation<? super RunningGoalEntity> $completion) {
    final String _sql = "\n        SELECT * \n        FROM running_goal \n        WHERE is_finish = ? \n        ORDER BY seq DESC \n        LIMIT 1\n    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The flag is bound as 1 or 0, matching what the adapters store. Rows written through this
        // class therefore match true only when they hold 1.
        final int _tmp = isFinish ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_value");
        final int _columnIndexOfIsFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_finish");
        final int _columnIndexOfIsGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_goal");
        final int _columnIndexOfIsShow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_show");
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recordId");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfDelayMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delayMillis");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
        final int _columnIndexOfAchieveDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achieve_dt");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final RunningGoalEntity _result;
        if (_stmt.step()) {
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final RunningGoalType _tmpType;
          // _tmp already holds the bound flag here, so this reader's temporary variables are
          // numbered one higher than in the other readers.
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToRunningGoalType(_tmp_1);
          final float _tmpGoalValue;
          _tmpGoalValue = (float) (_stmt.getDouble(_columnIndexOfGoalValue));
          final boolean _tmpIsFinish;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsFinish));
          _tmpIsFinish = _tmp_2 != 0;
          final boolean _tmpIsGoal;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsGoal));
          _tmpIsGoal = _tmp_3 != 0;
          final boolean _tmpIsShow;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsShow));
          _tmpIsShow = _tmp_4 != 0;
          final int _tmpRecordId;
          _tmpRecordId = (int) (_stmt.getLong(_columnIndexOfRecordId));
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final long _tmpDelayMillis;
          _tmpDelayMillis = _stmt.getLong(_columnIndexOfDelayMillis);
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated = __converters.fromTimestamp(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfFinished)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfFinished);
          }
          final DateTime _tmpFinished = __converters.fromTimestamp(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfAchieveDt)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfAchieveDt);
          }
          final DateTime _tmpAchieveDt = __converters.fromTimestamp(_tmp_7);
          final Long _tmp_8;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt = __converters.fromTimestamp(_tmp_8);
          _result = new RunningGoalEntity(_tmpSeq,_tmpType,_tmpGoalValue,_tmpIsFinish,_tmpIsGoal,_tmpIsShow,_tmpRecordId,_tmpAddress,_tmpDelayMillis,_tmpCreated,_tmpFinished,_tmpAchieveDt,_tmpCallApiDt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Collects every row with is_finish 1 and a negative recordId, in no guaranteed order, because
  // the query has no ORDER BY.
  @Override
  public Object getNotCallApiRecord(final Continuation<? super List<RunningGoalEntity>> $completion
      ) {
    final String _sql = "\n        SELECT * \n        FROM running_goal \n        WHERE is_finish = 1 \n        AND recordId < 0\n    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_value");
        final int _columnIndexOfIsFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_finish");
        final int _columnIndexOfIsGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_goal");
        final int _columnIndexOfIsShow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_show");
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recordId");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfDelayMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delayMillis");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
        final int _columnIndexOfAchieveDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achieve_dt");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        // The list is created before stepping, so zero matching rows produce an empty list rather
        // than null.
        final List<RunningGoalEntity> _result = new ArrayList<RunningGoalEntity>();
        // Each step moves to the next matching row. The loop ends when step returns false after
        // the last row.
        while (_stmt.step()) {
          final RunningGoalEntity _item;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final RunningGoalType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToRunningGoalType(_tmp);
          final float _tmpGoalValue;
          _tmpGoalValue = (float) (_stmt.getDouble(_columnIndexOfGoalValue));
          final boolean _tmpIsFinish;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFinish));
          _tmpIsFinish = _tmp_1 != 0;
          final boolean _tmpIsGoal;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsGoal));
          _tmpIsGoal = _tmp_2 != 0;
          final boolean _tmpIsShow;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsShow));
          _tmpIsShow = _tmp_3 != 0;
          final int _tmpRecordId;
          _tmpRecordId = (int) (_stmt.getLong(_columnIndexOfRecordId));
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final long _tmpDelayMillis;
          _tmpDelayMillis = _stmt.getLong(_columnIndexOfDelayMillis);
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated = __converters.fromTimestamp(_tmp_4);
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfFinished)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfFinished);
          }
          final DateTime _tmpFinished = __converters.fromTimestamp(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfAchieveDt)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfAchieveDt);
          }
          final DateTime _tmpAchieveDt = __converters.fromTimestamp(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt = __converters.fromTimestamp(_tmp_7);
          _item = new RunningGoalEntity(_tmpSeq,_tmpType,_tmpGoalValue,_tmpIsFinish,_tmpIsGoal,_tmpIsShow,_tmpRecordId,_tmpAddress,_tmpDelayMillis,_tmpCreated,_tmpFinished,_tmpAchieveDt,_tmpCallApiDt);
          // A new entity is built and added for each row, so the list holds one entry per matching
          // row.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Among rows with recordId zero or greater and is_show 0, picks the one with the latest finished
  // timestamp. SQLite sorts NULL as the smallest value, so in DESC order rows with no finished
  // time are chosen only when no candidate has one.
  @Override
  public Object notExposedLastRecord(final Continuation<? super RunningGoalEntity> $completion) {
    // Only rows with recordId of 0 or more are considered here, which is the complement of the
    // negative recordId filter in getNotCallApiRecord.
    final String _sql = "\n        SELECT *\n        FROM running_goal\n        WHERE recordId >= 0 \n        AND is_show = 0\n        ORDER BY finished DESC \n        LIMIT 1;\n    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_value");
        final int _columnIndexOfIsFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_finish");
        final int _columnIndexOfIsGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_goal");
        final int _columnIndexOfIsShow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_show");
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recordId");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfDelayMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delayMillis");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
        final int _columnIndexOfAchieveDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achieve_dt");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final RunningGoalEntity _result;
        // Resumes with null when no row meets all the conditions, for example after
        // updateAllShowingStatus has marked every finished row as shown.
        if (_stmt.step()) {
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final RunningGoalType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToRunningGoalType(_tmp);
          final float _tmpGoalValue;
          _tmpGoalValue = (float) (_stmt.getDouble(_columnIndexOfGoalValue));
          final boolean _tmpIsFinish;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFinish));
          _tmpIsFinish = _tmp_1 != 0;
          final boolean _tmpIsGoal;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsGoal));
          _tmpIsGoal = _tmp_2 != 0;
          final boolean _tmpIsShow;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsShow));
          _tmpIsShow = _tmp_3 != 0;
          final int _tmpRecordId;
          _tmpRecordId = (int) (_stmt.getLong(_columnIndexOfRecordId));
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final long _tmpDelayMillis;
          _tmpDelayMillis = _stmt.getLong(_columnIndexOfDelayMillis);
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated = __converters.fromTimestamp(_tmp_4);
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfFinished)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfFinished);
          }
          final DateTime _tmpFinished = __converters.fromTimestamp(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfAchieveDt)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfAchieveDt);
          }
          final DateTime _tmpAchieveDt = __converters.fromTimestamp(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt = __converters.fromTimestamp(_tmp_7);
          _result = new RunningGoalEntity(_tmpSeq,_tmpType,_tmpGoalValue,_tmpIsFinish,_tmpIsGoal,_tmpIsShow,_tmpRecordId,_tmpAddress,_tmpDelayMillis,_tmpCreated,_tmpFinished,_tmpAchieveDt,_tmpCallApiDt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Narrows notExposedLastRecord to one recordId, and requires is_goal 1 as well as is_show 0.
  // Among those rows, the latest finished time wins, and null is returned when none qualify.
  @Override
  public Object notExposedGoalAchievedRecord(final int recordId,
      final Continuation<? super RunningGoalEntity> $completion) {
    final String _sql = "\n        SELECT * \n        FROM running_goal \n        WHERE recordId = ? \n        AND is_goal = 1 \n        AND is_show = 0\n        ORDER BY finished DESC \n        LIMIT 1;\n    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // This is the only bound argument; the is_goal and is_show conditions are fixed literals
        // in the SQL.
        _stmt.bindLong(_argIndex, recordId);
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_value");
        final int _columnIndexOfIsFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_finish");
        final int _columnIndexOfIsGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_goal");
        final int _columnIndexOfIsShow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_show");
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recordId");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfDelayMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delayMillis");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
        final int _columnIndexOfAchieveDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achieve_dt");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final RunningGoalEntity _result;
        if (_stmt.step()) {
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final RunningGoalType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToRunningGoalType(_tmp);
          final float _tmpGoalValue;
          _tmpGoalValue = (float) (_stmt.getDouble(_columnIndexOfGoalValue));
          final boolean _tmpIsFinish;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFinish));
          _tmpIsFinish = _tmp_1 != 0;
          final boolean _tmpIsGoal;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsGoal));
          _tmpIsGoal = _tmp_2 != 0;
          final boolean _tmpIsShow;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsShow));
          _tmpIsShow = _tmp_3 != 0;
          final int _tmpRecordId;
          _tmpRecordId = (int) (_stmt.getLong(_columnIndexOfRecordId));
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final long _tmpDelayMillis;
          _tmpDelayMillis = _stmt.getLong(_columnIndexOfDelayMillis);
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated = __converters.fromTimestamp(_tmp_4);
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfFinished)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfFinished);
          }
          final DateTime _tmpFinished = __converters.fromTimestamp(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfAchieveDt)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfAchieveDt);
          }
          final DateTime _tmpAchieveDt = __converters.fromTimestamp(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt = __converters.fromTimestamp(_tmp_7);
          _result = new RunningGoalEntity(_tmpSeq,_tmpType,_tmpGoalValue,_tmpIsFinish,_tmpIsGoal,_tmpIsShow,_tmpRecordId,_tmpAddress,_tmpDelayMillis,_tmpCreated,_tmpFinished,_tmpAchieveDt,_tmpCallApiDt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Runs as a transactional write that sets only the address column of the row with this seq.
  // Passing null clears the address. A seq that matches no row changes nothing and raises no
  // error.
  @Override
  public Object updateAddress(final int seq, final String address,
      final Continuation<? super Unit> $completion) {
    final String _sql = "\n        UPDATE running_goal\n        SET address = ?\n        WHERE seq = ?\n    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // bindText needs a non-null string, so a null address is bound as SQL NULL instead.
        if (address == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, address);
        }
        // The second placeholder is the WHERE seq condition. Index 1 is the new address value.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, seq);
        // One step runs the UPDATE. It returns no rows, so the result of step is not checked.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Same as updateAddress, but keyed on recordId. Every row that shares this recordId gets the new
  // address, not just one of them.
  @Override
  public Object updateAddressFromRecordId(final int recordId, final String address,
      final Continuation<? super Unit> $completion) {
    final String _sql = "\n        UPDATE running_goal\n        SET address = ?\n        WHERE recordId = ?\n    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (address == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, address);
        }
        _argIndex = 2;
        // recordId is bound as a long, so a negative recordId matches rows stored with that
        // negative value.
        _stmt.bindLong(_argIndex, recordId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Adds to the stored delay rather than replacing it. For example, a row holding 1500 becomes
  // 2000 after a call with 500. A negative argument reduces the stored value.
  @Override
  public Object updateDelayTime(final int seq, final long delayMillis,
      final Continuation<? super Unit> $completion) {
    final String _sql = "\n        UPDATE running_goal\n        SET delayMillis = delayMillis + ?\n        WHERE seq = ?;\n    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The first placeholder is the amount added inside the SQL expression; the second, bound
        // next, selects the row by seq.
        _stmt.bindLong(_argIndex, delayMillis);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, seq);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets is_show to 1 on every finished row in a single statement. Unfinished rows keep their
  // current flag. Afterwards, the two notExposed queries skip every finished row, since both
  // require is_show 0.
  @Override
  public Object updateAllShowingStatus(final Continuation<? super Unit> $completion) {
    final String _sql = "\n        UPDATE running_goal\n        SET is_show = 1\n        WHERE is_finish = 1\n    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // No arguments are bound; one step applies the change to all matching rows at once.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes every row in the table. Afterwards recentGoalSeq, selectGoal and both getLastGoal
  // methods resume with null, and getNotCallApiRecord resumes with an empty list.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    final String _sql = "\n        DELETE FROM running_goal\n    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE with no WHERE clause, run in one step inside the write transaction, so either
        // all rows go or none do.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Reports that no converter classes need to be supplied from outside. The Converters instance
  // used throughout this class is created directly by its field initializer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
