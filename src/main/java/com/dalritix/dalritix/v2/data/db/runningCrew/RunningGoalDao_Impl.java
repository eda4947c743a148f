/*
 * Maps GoalEntity objects to rows of the running_goal SQLite table and back, exposing each
 * operation as a suspending call that completes through a Kotlin Continuation. Whole-entity writes
 * go through three adapters built once in the constructor; each pairs one SQL statement with a
 * bind step that fills its placeholders from entity getters in column order. Single-statement
 * queries and updates prepare their SQL on the connection DBUtil hands in, bind arguments by
 * 1-based index, step, and close the statement in a finally block. Multi-step operations are not
 * written here: they run the interface's default bodies inside one database transaction, passing
 * this instance so those bodies call back into the methods below. Every date column passes through
 * the shared Converters field on the way in and on the way out.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

/**
 * All fields are final and set once in the constructor. No method keeps a connection or a
 * statement after it returns, and each statement this class prepares itself is closed in a finally
 * block.
 */
@SuppressWarnings("unchecked")
public final class RunningGoalDao_Impl implements RunningGoalDao {
  /**
   * Database every operation runs against; DBUtil uses it to obtain a connection and, where a
   * method asks, to open a transaction around the work.
   */
  private final RoomDatabase __db;

  /**
   * One Converters instance shared by every bind and read path. It turns DateTime values into Long
   * timestamps for the five date columns (created, pause_dt, finished, achieve_dt, call_api_dt)
   * and turns stored Longs back into DateTime.
   */
  private final Converters __converters = new Converters();

  /**
   * Used only by insertGoal, which gets back from it the id of the row it wrote.
   */
  private final EntityInsertAdapter<GoalEntity> __insertAdapterOfGoalEntity;

  /**
   * Used only by deleteGoal; its statement matches rows by seq alone.
   */
  private final EntityDeleteOrUpdateAdapter<GoalEntity> __deleteAdapterOfGoalEntity;

  /**
   * Used only by updateGoal; it rewrites all twenty columns of the row whose seq equals the
   * entity's seq.
   */
  private final EntityDeleteOrUpdateAdapter<GoalEntity> __updateAdapterOfGoalEntity;

  /**
   * Only stores the database and builds the three adapters, so each later call reuses the same SQL
   * text; nothing here opens a connection or runs SQL.
   */
  public RunningGoalDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfGoalEntity = new EntityInsertAdapter<GoalEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // The column list has twenty names and twenty placeholders, in the order bind fills them.
        // nullif(?, 0) stores NULL instead of a seq of 0, so an entity whose seq is still 0 is not
        // written as row 0 and the table chooses its key; any other seq is written as given. OR
        // REPLACE means a row that conflicts on a unique column is removed and replaced rather
        // than the insert failing.
        return "INSERT OR REPLACE INTO `running_goal` (`seq`,`type`,`goal_value`,`is_finish`,`is_goal`,`is_show`,`record_id`,`address`,`section_idx`,`section_size`,`current_millis`,`delay_millis`,`is_middle_achieve`,`is_almost_goal`,`distance_travelled`,`created`,`pause_dt`,`finished`,`achieve_dt`,`call_api_dt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are numbered from 1 and must follow the column list in createQuery exactly;
      // the getter used at each index decides what lands in that column, so a swapped pair of
      // lines would silently store values in the wrong columns.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final GoalEntity entity) {
        // seq is bound even when it is 0; the nullif in the SQL decides what is stored. Example:
        // seq 0 becomes NULL and the table picks a key, while seq 7 stays 7 and replaces an
        // existing row 7 if one conflicts.
        statement.bindLong(1, entity.getSeq());
        // Text columns type, goal_value and address bind NULL when the getter returns null, so a
        // null Kotlin String becomes SQL NULL rather than being passed to bindText.
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getType());
        }
        if (entity.getGoalValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getGoalValue());
        }
        // Booleans are stored as integers: true binds 1 and false binds 0. That matches the
        // is_finish = 1 and is_show = 0 filters in the queries further down, which compare against
        // those two values.
        final int _tmp = entity.isFinish() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.isGoal() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.isShow() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        // record_id is a plain int with no null branch; the queries below split rows by its sign,
        // negative values in one query and zero or above in two others.
        statement.bindLong(7, entity.getRecordId());
        if (entity.getAddress() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getAddress());
        }
        statement.bindLong(9, entity.getSectionIdx());
        statement.bindLong(10, entity.getSectionSize());
        statement.bindLong(11, entity.getCurrentMillis());
        statement.bindLong(12, entity.getDelayMillis());
        final int _tmp_3 = entity.isMiddleAchieve() ? 1 : 0;
        statement.bindLong(13, _tmp_3);
        final int _tmp_4 = entity.isAlmostGoal() ? 1 : 0;
        statement.bindLong(14, _tmp_4);
        // distance_travelled is the only column bound with bindDouble; every other numeric column
        // goes through bindLong.
        statement.bindDouble(15, entity.getDistanceTravelled());
        // Each DateTime passes through dateToTimestamp. A null result binds NULL, otherwise the
        // Long is stored. The same pattern repeats for pause_dt, finished, achieve_dt and
        // call_api_dt at indexes 17 to 20.
        final Long _tmp_5 = __converters.dateToTimestamp(entity.getCreated());
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_5);
        }
        final Long _tmp_6 = __converters.dateToTimestamp(entity.getPauseDt());
        if (_tmp_6 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_6);
        }
        final Long _tmp_7 = __converters.dateToTimestamp(entity.getFinished());
        if (_tmp_7 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_7);
        }
        final Long _tmp_8 = __converters.dateToTimestamp(entity.getAchieveDt());
        if (_tmp_8 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_8);
        }
        final Long _tmp_9 = __converters.dateToTimestamp(entity.getCallApiDt());
        if (_tmp_9 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_9);
        }
      }
    };
    // Deletes by seq only, so an entity whose other fields are stale still deletes the right row
    // as long as its seq is correct. A seq that matches no row deletes nothing and raises no
    // error.
    this.__deleteAdapterOfGoalEntity = new EntityDeleteOrUpdateAdapter<GoalEntity>() {
      @Override
      protected @NonNull String createQuery() {
        return "DELETE FROM `running_goal` WHERE `seq` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final GoalEntity entity) {
        statement.bindLong(1, entity.getSeq());
      }
    };
    // UPDATE OR ABORT makes a constraint failure abort this statement with an error, rather than
    // replacing or ignoring the conflicting row.
    this.__updateAdapterOfGoalEntity = new EntityDeleteOrUpdateAdapter<GoalEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // The SET list writes seq as well, and the WHERE clause matches that same seq, so the key
        // is left as it was and the row found is the one the entity already names. There is no
        // nullif here, so an entity with seq 0 only matches a row actually stored with seq 0.
        return "UPDATE OR ABORT `running_goal` SET `seq` = ?,`type` = ?,`goal_value` = ?,`is_finish` = ?,`is_goal` = ?,`is_show` = ?,`record_id` = ?,`address` = ?,`section_idx` = ?,`section_size` = ?,`current_millis` = ?,`delay_millis` = ?,`is_middle_achieve` = ?,`is_almost_goal` = ?,`distance_travelled` = ?,`created` = ?,`pause_dt` = ?,`finished` = ?,`achieve_dt` = ?,`call_api_dt` = ? WHERE `seq` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final GoalEntity entity) {
        // Indexes 1 to 20 mirror the insert adapter's bind step exactly. When a column is added,
        // both bind steps, both SQL strings and every read mapping must change together, since a
        // missed column shifts every later index.
        statement.bindLong(1, entity.getSeq());
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getType());
        }
        if (entity.getGoalValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getGoalValue());
        }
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
        statement.bindLong(9, entity.getSectionIdx());
        statement.bindLong(10, entity.getSectionSize());
        statement.bindLong(11, entity.getCurrentMillis());
        statement.bindLong(12, entity.getDelayMillis());
        final int _tmp_3 = entity.isMiddleAchieve() ? 1 : 0;
        statement.bindLong(13, _tmp_3);
        final int _tmp_4 = entity.isAlmostGoal() ? 1 : 0;
        statement.bindLong(14, _tmp_4);
        statement.bindDouble(15, entity.getDistanceTravelled());
        final Long _tmp_5 = __converters.dateToTimestamp(entity.getCreated());
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_5);
        }
        final Long _tmp_6 = __converters.dateToTimestamp(entity.getPauseDt());
        if (_tmp_6 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_6);
        }
        final Long _tmp_7 = __converters.dateToTimestamp(entity.getFinished());
        if (_tmp_7 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_7);
        }
        final Long _tmp_8 = __converters.dateToTimestamp(entity.getAchieveDt());
        if (_tmp_8 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_8);
        }
        final Long _tmp_9 = __converters.dateToTimestamp(entity.getCallApiDt());
        if (_tmp_9 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_9);
        }
        // Index 21 feeds the WHERE clause and binds the same seq as index 1.
        statement.bindLong(21, entity.getSeq());
      }
    };
  }

  /**
   * Throws NullPointerException for a null entity before touching the database. The flags passed
   * to performSuspending mark the work as a write that runs inside a transaction. The Long
   * returned by insertAndReturnId, the id of the inserted row, completes the continuation.
   */
  @Override
  public Object insertGoal(final GoalEntity goalEntity, final Continuation<? super Long> $completion) {
    // Failing here keeps a null entity out of the adapter's bind step, where the first getter call
    // would otherwise fail after the write transaction had already begun.
    if (goalEntity == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfGoalEntity.insertAndReturnId(_connection, goalEntity);
    }, $completion);
  }

  /**
   * Uses the same write and transaction flags as insertGoal. It completes with Unit.INSTANCE, and
   * the value handle returns is dropped, so the caller cannot tell whether any row matched the
   * seq.
   */
  @Override
  public Object deleteGoal(final GoalEntity goalEntity,
      final Continuation<? super Unit> $completion) {
    if (goalEntity == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfGoalEntity.handle(_connection, goalEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Rewrites every column of the row matched by the entity's seq. If no row has that seq, nothing
   * changes and no error is raised, because the result of handle is discarded here as in
   * deleteGoal.
   */
  @Override
  public Object updateGoal(final GoalEntity goalEntity,
      final Continuation<? super Unit> $completion) {
    if (goalEntity == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfGoalEntity.handle(_connection, goalEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Runs the interface's default body for this overload inside one transaction, passing this DAO
   * so the calls that body makes land in the methods of this class. If the body throws, the
   * transaction is rolled back. The overload taking a seq and a delay, further down, is a separate
   * single UPDATE.
   */
  @Override
  public Object updateDelayTime(final long delayMillis, final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) ->
        RunningGoalDao.DefaultImpls.updateDelayTime(RunningGoalDao_Impl.this, delayMillis, __cont), $completion);
  }

  /**
   * Wrapped the same way as the single-argument updateDelayTime. The overload taking a seq,
   * further down, is the plain SQL write of current_millis.
   */
  @Override
  public Object updateCurrentMillis(final long currentMillis, final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) ->
        RunningGoalDao.DefaultImpls.updateCurrentMillis(RunningGoalDao_Impl.this, currentMillis, __cont), $completion);
  }

  /**
   * Runs the default body in one transaction and completes with the Long it returns. Whatever that
   * body reads and writes is committed together before the caller receives the value.
   */
  @Override
  public Object checkAndCreateRunningGoal(final RunningType type, final String goalValue,
      final Continuation<? super Long> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) ->
        RunningGoalDao.DefaultImpls.checkAndCreateRunningGoal(RunningGoalDao_Impl.this, type, goalValue, __cont), $completion);
  }

  /**
   * Passes all four arguments unchanged into the default body. Because it runs in one transaction,
   * any writes that body makes either all commit or all roll back.
   */
  @Override
  public Object finishRunningGoal(final int goalSeq, final boolean isGoal, final DateTime startDate,
      final DateTime endDate, final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) ->
        RunningGoalDao.DefaultImpls.finishRunningGoal(RunningGoalDao_Impl.this, goalSeq, isGoal, startDate, endDate, __cont), $completion);
  }

  /**
   * Transaction wrapper over the default body for goalSeq and recordId. Both are primitive ints
   * here, so a caller holding boxed values must unbox them before calling.
   */
  @Override
  public Object updateCallApiStatus(final int goalSeq, final int recordId,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) ->
        RunningGoalDao.DefaultImpls.updateCallApiStatus(RunningGoalDao_Impl.this, goalSeq, recordId, __cont), $completion);
  }

  /**
   * Even a call that only answers a Boolean runs in a transaction here. Every read the default
   * body makes therefore sees one consistent state of the table, with no other write landing
   * between two of its reads.
   */
  @Override
  public Object isCallApi(final Continuation<? super Boolean> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) ->
        RunningGoalDao.DefaultImpls.isCallApi(RunningGoalDao_Impl.this, __cont), $completion);
  }

  /**
   * Runs the default body for recordId inside one transaction and completes with the Boolean it
   * returns.
   */
  @Override
  public Object checkGoalAcheiveShowing(final int recordId,
      final Continuation<? super Boolean> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) ->
        RunningGoalDao.DefaultImpls.checkGoalAcheiveShowing(RunningGoalDao_Impl.this, recordId, __cont), $completion);
  }

  /**
   * Completes with the Long the default body returns, computed inside one transaction; this class
   * adds nothing to that value.
   */
  @Override
  public Object appendCurrentMillis(final long currentMillis,
      final Continuation<? super Long> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) ->
        RunningGoalDao.DefaultImpls.appendCurrentMillis(RunningGoalDao_Impl.this, currentMillis, __cont), $completion);
  }

  /**
   * isFinish is a boxed Boolean here, unlike the primitive in getLastGoalSeq, so a null argument
   * reaches the default body unchanged.
   */
  @Override
  public Object deleteLastGoal(final Boolean isFinish, final Continuation<? super Boolean> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) ->
        RunningGoalDao.DefaultImpls.deleteLastGoal(RunningGoalDao_Impl.this, isFinish, __cont), $completion);
  }

  /**
   * Takes no arguments; the default body's Boolean answer is computed inside a transaction.
   */
  @Override
  public Object isRunning(final Continuation<? super Boolean> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) ->
        RunningGoalDao.DefaultImpls.isRunning(RunningGoalDao_Impl.this, __cont), $completion);
  }

  /**
   * Takes a primitive boolean and completes with a boxed Integer, so a null returned by the
   * default body reaches the caller as null.
   */
  @Override
  public Object getLastGoalSeq(final boolean isFinish, final Continuation<? super Integer> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) ->
        RunningGoalDao.DefaultImpls.getLastGoalSeq(RunningGoalDao_Impl.this, isFinish, __cont), $completion);
  }

  /**
   * goalSeq and frequencyMeter are boxed and may be null, while totalDistance is a primitive
   * double. The result is a kotlin Pair of a Boolean and a Double, produced by the default body
   * inside one transaction.
   */
  @Override
  public Object checkFeedbackFrequency(final Integer goalSeq, final double totalDistance,
      final Double frequencyMeter, final Continuation<? super Pair<Boolean, Double>> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) ->
        RunningGoalDao.DefaultImpls.checkFeedbackFrequency(RunningGoalDao_Impl.this, goalSeq, totalDistance, frequencyMeter, __cont), $completion);
  }

  /**
   * Looks up one row by seq. It completes with the mapped entity, or with null when no row has
   * that seq.
   */
  @Override
  public Object selectGoal(final int seq, final Continuation<? super GoalEntity> $completion) {
    // The leading newline and spaces are part of the string and do not change what SQLite runs.
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM running_goal\n"
            + "        WHERE seq = ?\n"
            + "    ";
    // These flags are the reverse of the writes: read-only and no explicit transaction, since a
    // single SELECT is atomic on its own.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      // The statement belongs to this lambda and is closed in the finally block whether mapping
      // succeeds or throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, seq);
        // Column positions are looked up by name once, before stepping, so the mapping does not
        // depend on the order SELECT * returns. A missing column throws here instead of producing
        // a half-filled entity.
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_value");
        final int _columnIndexOfIsFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_finish");
        final int _columnIndexOfIsGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_goal");
        final int _columnIndexOfIsShow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_show");
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfSectionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_idx");
        final int _columnIndexOfSectionSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_size");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfDelayMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delay_millis");
        final int _columnIndexOfIsMiddleAchieve = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_middle_achieve");
        final int _columnIndexOfIsAlmostGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_almost_goal");
        final int _columnIndexOfDistanceTravelled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance_travelled");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfPauseDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pause_dt");
        final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
        final int _columnIndexOfAchieveDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achieve_dt");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final GoalEntity _result;
        // step() returns false when nothing matched, which leads to the null result. Only the
        // first row is read even if several rows share the seq.
        if (_stmt.step()) {
          final int _tmpSeq;
          // seq is read as a long and narrowed to int, so a value outside the int range wraps.
          // Example: 2147483648 would become -2147483648.
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpType;
          // A SQL NULL becomes a null String; checking isNull first keeps NULL from being read as
          // text.
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpGoalValue;
          if (_stmt.isNull(_columnIndexOfGoalValue)) {
            _tmpGoalValue = null;
          } else {
            _tmpGoalValue = _stmt.getText(_columnIndexOfGoalValue);
          }
          final boolean _tmpIsFinish;
          final int _tmp;
          // Any non-zero integer reads as true, so a stored 2 also counts as finished, not only
          // the 1 the adapters write.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFinish));
          _tmpIsFinish = _tmp != 0;
          final boolean _tmpIsGoal;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsGoal));
          _tmpIsGoal = _tmp_1 != 0;
          final boolean _tmpIsShow;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsShow));
          _tmpIsShow = _tmp_2 != 0;
          final int _tmpRecordId;
          _tmpRecordId = (int) (_stmt.getLong(_columnIndexOfRecordId));
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final int _tmpSectionIdx;
          _tmpSectionIdx = (int) (_stmt.getLong(_columnIndexOfSectionIdx));
          final int _tmpSectionSize;
          _tmpSectionSize = (int) (_stmt.getLong(_columnIndexOfSectionSize));
          final long _tmpCurrentMillis;
          // current_millis and delay_millis keep the full long with no narrowing, unlike seq,
          // record_id, section_idx and section_size.
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final long _tmpDelayMillis;
          _tmpDelayMillis = _stmt.getLong(_columnIndexOfDelayMillis);
          final boolean _tmpIsMiddleAchieve;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsMiddleAchieve));
          _tmpIsMiddleAchieve = _tmp_3 != 0;
          final boolean _tmpIsAlmostGoal;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsAlmostGoal));
          _tmpIsAlmostGoal = _tmp_4 != 0;
          final double _tmpDistanceTravelled;
          _tmpDistanceTravelled = _stmt.getDouble(_columnIndexOfDistanceTravelled);
          final Long _tmpCreated;
          // A NULL date column yields a null Long, which is passed to fromTimestamp as is; what a
          // null timestamp becomes is up to the converter.
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated_1;
          _tmpCreated_1 = __converters.fromTimestamp(_tmpCreated);
          final Long _tmpPauseDt;
          if (_stmt.isNull(_columnIndexOfPauseDt)) {
            _tmpPauseDt = null;
          } else {
            _tmpPauseDt = _stmt.getLong(_columnIndexOfPauseDt);
          }
          final DateTime _tmpPauseDt_1;
          _tmpPauseDt_1 = __converters.fromTimestamp(_tmpPauseDt);
          final Long _tmpFinished;
          if (_stmt.isNull(_columnIndexOfFinished)) {
            _tmpFinished = null;
          } else {
            _tmpFinished = _stmt.getLong(_columnIndexOfFinished);
          }
          final DateTime _tmpFinished_1;
          _tmpFinished_1 = __converters.fromTimestamp(_tmpFinished);
          final Long _tmpAchieveDt;
          if (_stmt.isNull(_columnIndexOfAchieveDt)) {
            _tmpAchieveDt = null;
          } else {
            _tmpAchieveDt = _stmt.getLong(_columnIndexOfAchieveDt);
          }
          final DateTime _tmpAchieveDt_1;
          _tmpAchieveDt_1 = __converters.fromTimestamp(_tmpAchieveDt);
          final Long _tmpCallApiDt;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmpCallApiDt = null;
          } else {
            _tmpCallApiDt = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt_1;
          _tmpCallApiDt_1 = __converters.fromTimestamp(_tmpCallApiDt);
          // The constructor arguments follow the table's column order. Adding a column means
          // updating this call, the index lookups above and both adapters at the same time.
          _result = new GoalEntity(_tmpSeq,_tmpType,_tmpGoalValue,_tmpIsFinish,_tmpIsGoal,_tmpIsShow,_tmpRecordId,_tmpAddress,_tmpSectionIdx,_tmpSectionSize,_tmpCurrentMillis,_tmpDelayMillis,_tmpIsMiddleAchieve,_tmpIsAlmostGoal,_tmpDistanceTravelled,_tmpCreated_1,_tmpPauseDt_1,_tmpFinished_1,_tmpAchieveDt_1,_tmpCallApiDt_1);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Same lookup as the int overload plus an is_finish filter, so a row with the right seq but the
   * other finish state completes with null.
   */
  @Override
  public Object selectGoal(final Integer seq, final boolean isFinish,
      final Continuation<? super GoalEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM running_goal\n"
            + "        WHERE seq = ?\n"
            + "        AND is_finish = ?\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null seq binds NULL, and seq = NULL is never true in SQL. With a null seq this
        // overload therefore always completes with null; it does not match rows lacking a seq.
        if (seq == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, seq);
        }
        _argIndex = 2;
        // isFinish binds as 1 or 0, the same encoding the adapters write, so the column can be
        // compared with =.
        final int _tmp = isFinish ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // Mapping from here on mirrors the int overload. The temporaries start at _tmp_1 because
        // _tmp already holds the bound flag.
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_value");
        final int _columnIndexOfIsFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_finish");
        final int _columnIndexOfIsGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_goal");
        final int _columnIndexOfIsShow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_show");
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfSectionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_idx");
        final int _columnIndexOfSectionSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_size");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfDelayMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delay_millis");
        final int _columnIndexOfIsMiddleAchieve = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_middle_achieve");
        final int _columnIndexOfIsAlmostGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_almost_goal");
        final int _columnIndexOfDistanceTravelled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance_travelled");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfPauseDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pause_dt");
        final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
        final int _columnIndexOfAchieveDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achieve_dt");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final GoalEntity _result;
        if (_stmt.step()) {
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpGoalValue;
          if (_stmt.isNull(_columnIndexOfGoalValue)) {
            _tmpGoalValue = null;
          } else {
            _tmpGoalValue = _stmt.getText(_columnIndexOfGoalValue);
          }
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
          final int _tmpSectionIdx;
          _tmpSectionIdx = (int) (_stmt.getLong(_columnIndexOfSectionIdx));
          final int _tmpSectionSize;
          _tmpSectionSize = (int) (_stmt.getLong(_columnIndexOfSectionSize));
          final long _tmpCurrentMillis;
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final long _tmpDelayMillis;
          _tmpDelayMillis = _stmt.getLong(_columnIndexOfDelayMillis);
          final boolean _tmpIsMiddleAchieve;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsMiddleAchieve));
          _tmpIsMiddleAchieve = _tmp_4 != 0;
          final boolean _tmpIsAlmostGoal;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsAlmostGoal));
          _tmpIsAlmostGoal = _tmp_5 != 0;
          final double _tmpDistanceTravelled;
          // distance_travelled comes back through getDouble, the counterpart of bindDouble in the
          // adapters.
          _tmpDistanceTravelled = _stmt.getDouble(_columnIndexOfDistanceTravelled);
          final Long _tmpCreated;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated_1;
          _tmpCreated_1 = __converters.fromTimestamp(_tmpCreated);
          final Long _tmpPauseDt;
          if (_stmt.isNull(_columnIndexOfPauseDt)) {
            _tmpPauseDt = null;
          } else {
            _tmpPauseDt = _stmt.getLong(_columnIndexOfPauseDt);
          }
          final DateTime _tmpPauseDt_1;
          _tmpPauseDt_1 = __converters.fromTimestamp(_tmpPauseDt);
          final Long _tmpFinished;
          if (_stmt.isNull(_columnIndexOfFinished)) {
            _tmpFinished = null;
          } else {
            _tmpFinished = _stmt.getLong(_columnIndexOfFinished);
          }
          final DateTime _tmpFinished_1;
          _tmpFinished_1 = __converters.fromTimestamp(_tmpFinished);
          final Long _tmpAchieveDt;
          if (_stmt.isNull(_columnIndexOfAchieveDt)) {
            _tmpAchieveDt = null;
          } else {
            _tmpAchieveDt = _stmt.getLong(_columnIndexOfAchieveDt);
          }
          final DateTime _tmpAchieveDt_1;
          _tmpAchieveDt_1 = __converters.fromTimestamp(_tmpAchieveDt);
          final Long _tmpCallApiDt;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmpCallApiDt = null;
          } else {
            _tmpCallApiDt = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt_1;
          _tmpCallApiDt_1 = __converters.fromTimestamp(_tmpCallApiDt);
          _result = new GoalEntity(_tmpSeq,_tmpType,_tmpGoalValue,_tmpIsFinish,_tmpIsGoal,_tmpIsShow,_tmpRecordId,_tmpAddress,_tmpSectionIdx,_tmpSectionSize,_tmpCurrentMillis,_tmpDelayMillis,_tmpIsMiddleAchieve,_tmpIsAlmostGoal,_tmpDistanceTravelled,_tmpCreated_1,_tmpPauseDt_1,_tmpFinished_1,_tmpAchieveDt_1,_tmpCallApiDt_1);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Several rows can share a record_id. ORDER BY seq DESC with LIMIT 1 returns the one with the
   * highest seq. Example: rows with seq 3, 5 and 9 that all have record_id 42 give the row with
   * seq 9.
   */
  @Override
  public Object selectGoalFromRecordId(final int recordId,
      final Continuation<? super GoalEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM running_goal\n"
            + "        WHERE record_id = ?\n"
            + "        ORDER BY seq DESC\n"
            + "        LIMIT 1\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // recordId is bound as given, negative values included, so this can also return rows that
        // selectNotCallApiRecord lists.
        _stmt.bindLong(_argIndex, recordId);
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_value");
        final int _columnIndexOfIsFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_finish");
        final int _columnIndexOfIsGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_goal");
        final int _columnIndexOfIsShow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_show");
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfSectionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_idx");
        final int _columnIndexOfSectionSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_size");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfDelayMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delay_millis");
        final int _columnIndexOfIsMiddleAchieve = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_middle_achieve");
        final int _columnIndexOfIsAlmostGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_almost_goal");
        final int _columnIndexOfDistanceTravelled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance_travelled");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfPauseDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pause_dt");
        final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
        final int _columnIndexOfAchieveDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achieve_dt");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final GoalEntity _result;
        // With LIMIT 1 at most one row can come back, so a single step is enough.
        if (_stmt.step()) {
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpGoalValue;
          if (_stmt.isNull(_columnIndexOfGoalValue)) {
            _tmpGoalValue = null;
          } else {
            _tmpGoalValue = _stmt.getText(_columnIndexOfGoalValue);
          }
          final boolean _tmpIsFinish;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFinish));
          _tmpIsFinish = _tmp != 0;
          final boolean _tmpIsGoal;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsGoal));
          _tmpIsGoal = _tmp_1 != 0;
          final boolean _tmpIsShow;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsShow));
          _tmpIsShow = _tmp_2 != 0;
          final int _tmpRecordId;
          _tmpRecordId = (int) (_stmt.getLong(_columnIndexOfRecordId));
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final int _tmpSectionIdx;
          _tmpSectionIdx = (int) (_stmt.getLong(_columnIndexOfSectionIdx));
          final int _tmpSectionSize;
          _tmpSectionSize = (int) (_stmt.getLong(_columnIndexOfSectionSize));
          final long _tmpCurrentMillis;
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final long _tmpDelayMillis;
          _tmpDelayMillis = _stmt.getLong(_columnIndexOfDelayMillis);
          final boolean _tmpIsMiddleAchieve;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsMiddleAchieve));
          _tmpIsMiddleAchieve = _tmp_3 != 0;
          final boolean _tmpIsAlmostGoal;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsAlmostGoal));
          _tmpIsAlmostGoal = _tmp_4 != 0;
          final double _tmpDistanceTravelled;
          _tmpDistanceTravelled = _stmt.getDouble(_columnIndexOfDistanceTravelled);
          final Long _tmpCreated;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated_1;
          _tmpCreated_1 = __converters.fromTimestamp(_tmpCreated);
          final Long _tmpPauseDt;
          if (_stmt.isNull(_columnIndexOfPauseDt)) {
            _tmpPauseDt = null;
          } else {
            _tmpPauseDt = _stmt.getLong(_columnIndexOfPauseDt);
          }
          final DateTime _tmpPauseDt_1;
          _tmpPauseDt_1 = __converters.fromTimestamp(_tmpPauseDt);
          final Long _tmpFinished;
          if (_stmt.isNull(_columnIndexOfFinished)) {
            _tmpFinished = null;
          } else {
            _tmpFinished = _stmt.getLong(_columnIndexOfFinished);
          }
          final DateTime _tmpFinished_1;
          _tmpFinished_1 = __converters.fromTimestamp(_tmpFinished);
          final Long _tmpAchieveDt;
          if (_stmt.isNull(_columnIndexOfAchieveDt)) {
            _tmpAchieveDt = null;
          } else {
            _tmpAchieveDt = _stmt.getLong(_columnIndexOfAchieveDt);
          }
          final DateTime _tmpAchieveDt_1;
          _tmpAchieveDt_1 = __converters.fromTimestamp(_tmpAchieveDt);
          final Long _tmpCallApiDt;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmpCallApiDt = null;
          } else {
            _tmpCallApiDt = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt_1;
          _tmpCallApiDt_1 = __converters.fromTimestamp(_tmpCallApiDt);
          _result = new GoalEntity(_tmpSeq,_tmpType,_tmpGoalValue,_tmpIsFinish,_tmpIsGoal,_tmpIsShow,_tmpRecordId,_tmpAddress,_tmpSectionIdx,_tmpSectionSize,_tmpCurrentMillis,_tmpDelayMillis,_tmpIsMiddleAchieve,_tmpIsAlmostGoal,_tmpDistanceTravelled,_tmpCreated_1,_tmpPauseDt_1,_tmpFinished_1,_tmpAchieveDt_1,_tmpCallApiDt_1);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Returns the row with the highest seq in the whole table, whatever its finish state.
   */
  @Override
  public Object getLastGoalEntity(final Continuation<? super GoalEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM running_goal \n"
            + "        ORDER BY seq DESC \n"
            + "        LIMIT 1\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // There are no arguments to bind, so the column lookup follows the prepare directly.
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_value");
        final int _columnIndexOfIsFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_finish");
        final int _columnIndexOfIsGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_goal");
        final int _columnIndexOfIsShow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_show");
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfSectionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_idx");
        final int _columnIndexOfSectionSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_size");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfDelayMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delay_millis");
        final int _columnIndexOfIsMiddleAchieve = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_middle_achieve");
        final int _columnIndexOfIsAlmostGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_almost_goal");
        final int _columnIndexOfDistanceTravelled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance_travelled");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfPauseDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pause_dt");
        final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
        final int _columnIndexOfAchieveDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achieve_dt");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final GoalEntity _result;
        if (_stmt.step()) {
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpGoalValue;
          if (_stmt.isNull(_columnIndexOfGoalValue)) {
            _tmpGoalValue = null;
          } else {
            _tmpGoalValue = _stmt.getText(_columnIndexOfGoalValue);
          }
          final boolean _tmpIsFinish;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFinish));
          _tmpIsFinish = _tmp != 0;
          final boolean _tmpIsGoal;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsGoal));
          _tmpIsGoal = _tmp_1 != 0;
          final boolean _tmpIsShow;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsShow));
          _tmpIsShow = _tmp_2 != 0;
          final int _tmpRecordId;
          _tmpRecordId = (int) (_stmt.getLong(_columnIndexOfRecordId));
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final int _tmpSectionIdx;
          _tmpSectionIdx = (int) (_stmt.getLong(_columnIndexOfSectionIdx));
          final int _tmpSectionSize;
          _tmpSectionSize = (int) (_stmt.getLong(_columnIndexOfSectionSize));
          final long _tmpCurrentMillis;
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final long _tmpDelayMillis;
          _tmpDelayMillis = _stmt.getLong(_columnIndexOfDelayMillis);
          final boolean _tmpIsMiddleAchieve;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsMiddleAchieve));
          _tmpIsMiddleAchieve = _tmp_3 != 0;
          final boolean _tmpIsAlmostGoal;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsAlmostGoal));
          _tmpIsAlmostGoal = _tmp_4 != 0;
          final double _tmpDistanceTravelled;
          _tmpDistanceTravelled = _stmt.getDouble(_columnIndexOfDistanceTravelled);
          final Long _tmpCreated;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated_1;
          _tmpCreated_1 = __converters.fromTimestamp(_tmpCreated);
          final Long _tmpPauseDt;
          if (_stmt.isNull(_columnIndexOfPauseDt)) {
            _tmpPauseDt = null;
          } else {
            _tmpPauseDt = _stmt.getLong(_columnIndexOfPauseDt);
          }
          final DateTime _tmpPauseDt_1;
          _tmpPauseDt_1 = __converters.fromTimestamp(_tmpPauseDt);
          final Long _tmpFinished;
          if (_stmt.isNull(_columnIndexOfFinished)) {
            _tmpFinished = null;
          } else {
            _tmpFinished = _stmt.getLong(_columnIndexOfFinished);
          }
          final DateTime _tmpFinished_1;
          _tmpFinished_1 = __converters.fromTimestamp(_tmpFinished);
          final Long _tmpAchieveDt;
          if (_stmt.isNull(_columnIndexOfAchieveDt)) {
            _tmpAchieveDt = null;
          } else {
            _tmpAchieveDt = _stmt.getLong(_columnIndexOfAchieveDt);
          }
          final DateTime _tmpAchieveDt_1;
          _tmpAchieveDt_1 = __converters.fromTimestamp(_tmpAchieveDt);
          final Long _tmpCallApiDt;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmpCallApiDt = null;
          } else {
            _tmpCallApiDt = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt_1;
          _tmpCallApiDt_1 = __converters.fromTimestamp(_tmpCallApiDt);
          _result = new GoalEntity(_tmpSeq,_tmpType,_tmpGoalValue,_tmpIsFinish,_tmpIsGoal,_tmpIsShow,_tmpRecordId,_tmpAddress,_tmpSectionIdx,_tmpSectionSize,_tmpCurrentMillis,_tmpDelayMillis,_tmpIsMiddleAchieve,_tmpIsAlmostGoal,_tmpDistanceTravelled,_tmpCreated_1,_tmpPauseDt_1,_tmpFinished_1,_tmpAchieveDt_1,_tmpCallApiDt_1);
        } else {
          // Reached only when the table has no rows.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Returns the row with the highest seq among those whose is_finish equals the flag. Example:
   * with seq 4 finished and seq 6 unfinished, true gives seq 4 and false gives seq 6.
   */
  @Override
  public Object getLastGoalEntity(final boolean isFinish,
      final Continuation<? super GoalEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM running_goal\n"
            + "        WHERE is_finish = ?\n"
            + "        ORDER BY seq DESC \n"
            + "        LIMIT 1\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Bound as the long 1L or 0L; it compares the same way as the int-valued bindings used
        // elsewhere.
        final long _tmp = isFinish ? 1L : 0L;
        _stmt.bindLong(_argIndex, _tmp);
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_value");
        final int _columnIndexOfIsFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_finish");
        final int _columnIndexOfIsGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_goal");
        final int _columnIndexOfIsShow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_show");
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfSectionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_idx");
        final int _columnIndexOfSectionSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_size");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfDelayMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delay_millis");
        final int _columnIndexOfIsMiddleAchieve = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_middle_achieve");
        final int _columnIndexOfIsAlmostGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_almost_goal");
        final int _columnIndexOfDistanceTravelled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance_travelled");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfPauseDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pause_dt");
        final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
        final int _columnIndexOfAchieveDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achieve_dt");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final GoalEntity _result;
        if (_stmt.step()) {
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpGoalValue;
          if (_stmt.isNull(_columnIndexOfGoalValue)) {
            _tmpGoalValue = null;
          } else {
            _tmpGoalValue = _stmt.getText(_columnIndexOfGoalValue);
          }
          final boolean _tmpIsFinish;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFinish));
          // The mapped isFinish always equals the argument, since the WHERE clause only lets rows
          // with that stored value through.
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
          final int _tmpSectionIdx;
          _tmpSectionIdx = (int) (_stmt.getLong(_columnIndexOfSectionIdx));
          final int _tmpSectionSize;
          _tmpSectionSize = (int) (_stmt.getLong(_columnIndexOfSectionSize));
          final long _tmpCurrentMillis;
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final long _tmpDelayMillis;
          _tmpDelayMillis = _stmt.getLong(_columnIndexOfDelayMillis);
          final boolean _tmpIsMiddleAchieve;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsMiddleAchieve));
          _tmpIsMiddleAchieve = _tmp_4 != 0;
          final boolean _tmpIsAlmostGoal;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsAlmostGoal));
          _tmpIsAlmostGoal = _tmp_5 != 0;
          final double _tmpDistanceTravelled;
          _tmpDistanceTravelled = _stmt.getDouble(_columnIndexOfDistanceTravelled);
          final Long _tmpCreated;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated_1;
          _tmpCreated_1 = __converters.fromTimestamp(_tmpCreated);
          final Long _tmpPauseDt;
          if (_stmt.isNull(_columnIndexOfPauseDt)) {
            _tmpPauseDt = null;
          } else {
            _tmpPauseDt = _stmt.getLong(_columnIndexOfPauseDt);
          }
          final DateTime _tmpPauseDt_1;
          _tmpPauseDt_1 = __converters.fromTimestamp(_tmpPauseDt);
          final Long _tmpFinished;
          if (_stmt.isNull(_columnIndexOfFinished)) {
            _tmpFinished = null;
          } else {
            _tmpFinished = _stmt.getLong(_columnIndexOfFinished);
          }
          final DateTime _tmpFinished_1;
          _tmpFinished_1 = __converters.fromTimestamp(_tmpFinished);
          final Long _tmpAchieveDt;
          if (_stmt.isNull(_columnIndexOfAchieveDt)) {
            _tmpAchieveDt = null;
          } else {
            _tmpAchieveDt = _stmt.getLong(_columnIndexOfAchieveDt);
          }
          final DateTime _tmpAchieveDt_1;
          _tmpAchieveDt_1 = __converters.fromTimestamp(_tmpAchieveDt);
          final Long _tmpCallApiDt;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmpCallApiDt = null;
          } else {
            _tmpCallApiDt = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt_1;
          _tmpCallApiDt_1 = __converters.fromTimestamp(_tmpCallApiDt);
          _result = new GoalEntity(_tmpSeq,_tmpType,_tmpGoalValue,_tmpIsFinish,_tmpIsGoal,_tmpIsShow,_tmpRecordId,_tmpAddress,_tmpSectionIdx,_tmpSectionSize,_tmpCurrentMillis,_tmpDelayMillis,_tmpIsMiddleAchieve,_tmpIsAlmostGoal,_tmpDistanceTravelled,_tmpCreated_1,_tmpPauseDt_1,_tmpFinished_1,_tmpAchieveDt_1,_tmpCallApiDt_1);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Lists every finished row whose record_id is below zero. There is no ORDER BY, so the order is
   * whatever SQLite returns and should not be relied on.
   */
  @Override
  public Object selectNotCallApiRecord(final Continuation<? super List<GoalEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM running_goal \n"
            + "        WHERE is_finish = 1 \n"
            + "        AND record_id < 0\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_value");
        final int _columnIndexOfIsFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_finish");
        final int _columnIndexOfIsGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_goal");
        final int _columnIndexOfIsShow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_show");
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfSectionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_idx");
        final int _columnIndexOfSectionSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_size");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfDelayMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delay_millis");
        final int _columnIndexOfIsMiddleAchieve = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_middle_achieve");
        final int _columnIndexOfIsAlmostGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_almost_goal");
        final int _columnIndexOfDistanceTravelled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance_travelled");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfPauseDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pause_dt");
        final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
        final int _columnIndexOfAchieveDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achieve_dt");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        // The list is created before stepping, so when no row matches the call completes with this
        // empty list, never with null.
        final List<GoalEntity> _result = new ArrayList<GoalEntity>();
        // Each step maps one row into a new entity; the column indexes found above are reused for
        // every row.
        while (_stmt.step()) {
          final GoalEntity _item;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpGoalValue;
          if (_stmt.isNull(_columnIndexOfGoalValue)) {
            _tmpGoalValue = null;
          } else {
            _tmpGoalValue = _stmt.getText(_columnIndexOfGoalValue);
          }
          final boolean _tmpIsFinish;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFinish));
          // isFinish always maps to true here, because the WHERE clause requires is_finish = 1.
          _tmpIsFinish = _tmp != 0;
          final boolean _tmpIsGoal;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsGoal));
          _tmpIsGoal = _tmp_1 != 0;
          final boolean _tmpIsShow;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsShow));
          _tmpIsShow = _tmp_2 != 0;
          final int _tmpRecordId;
          // record_id is narrowed to int like seq; every row reaching this point holds a negative
          // value because of the WHERE clause.
          _tmpRecordId = (int) (_stmt.getLong(_columnIndexOfRecordId));
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final int _tmpSectionIdx;
          _tmpSectionIdx = (int) (_stmt.getLong(_columnIndexOfSectionIdx));
          final int _tmpSectionSize;
          _tmpSectionSize = (int) (_stmt.getLong(_columnIndexOfSectionSize));
          final long _tmpCurrentMillis;
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final long _tmpDelayMillis;
          _tmpDelayMillis = _stmt.getLong(_columnIndexOfDelayMillis);
          final boolean _tmpIsMiddleAchieve;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsMiddleAchieve));
          _tmpIsMiddleAchieve = _tmp_3 != 0;
          final boolean _tmpIsAlmostGoal;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsAlmostGoal));
          _tmpIsAlmostGoal = _tmp_4 != 0;
          final double _tmpDistanceTravelled;
          _tmpDistanceTravelled = _stmt.getDouble(_columnIndexOfDistanceTravelled);
          final Long _tmpCreated;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated_1;
          _tmpCreated_1 = __converters.fromTimestamp(_tmpCreated);
          final Long _tmpPauseDt;
          if (_stmt.isNull(_columnIndexOfPauseDt)) {
            _tmpPauseDt = null;
          } else {
            _tmpPauseDt = _stmt.getLong(_columnIndexOfPauseDt);
          }
          final DateTime _tmpPauseDt_1;
          _tmpPauseDt_1 = __converters.fromTimestamp(_tmpPauseDt);
          final Long _tmpFinished;
          if (_stmt.isNull(_columnIndexOfFinished)) {
            _tmpFinished = null;
          } else {
            _tmpFinished = _stmt.getLong(_columnIndexOfFinished);
          }
          final DateTime _tmpFinished_1;
          _tmpFinished_1 = __converters.fromTimestamp(_tmpFinished);
          final Long _tmpAchieveDt;
          if (_stmt.isNull(_columnIndexOfAchieveDt)) {
            _tmpAchieveDt = null;
          } else {
            _tmpAchieveDt = _stmt.getLong(_columnIndexOfAchieveDt);
          }
          final DateTime _tmpAchieveDt_1;
          _tmpAchieveDt_1 = __converters.fromTimestamp(_tmpAchieveDt);
          final Long _tmpCallApiDt;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmpCallApiDt = null;
          } else {
            _tmpCallApiDt = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt_1;
          _tmpCallApiDt_1 = __converters.fromTimestamp(_tmpCallApiDt);
          _item = new GoalEntity(_tmpSeq,_tmpType,_tmpGoalValue,_tmpIsFinish,_tmpIsGoal,_tmpIsShow,_tmpRecordId,_tmpAddress,_tmpSectionIdx,_tmpSectionSize,_tmpCurrentMillis,_tmpDelayMillis,_tmpIsMiddleAchieve,_tmpIsAlmostGoal,_tmpDistanceTravelled,_tmpCreated_1,_tmpPauseDt_1,_tmpFinished_1,_tmpAchieveDt_1,_tmpCallApiDt_1);
          // Rows are appended in the order step() produces them.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Picks one row with record_id at zero or above and is_show still 0, choosing the one with the
   * latest finished value. SQLite sorts NULL lowest, so under DESC a row whose finished is NULL
   * comes after every row that has a time. It is returned only when no other row qualifies.
   */
  @Override
  public Object notExposedLastRecord(final Continuation<? super GoalEntity> $completion) {
    // The semicolon inside the string ends the single statement; only whitespace follows it, so
    // prepare sees one statement.
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM running_goal\n"
            + "        WHERE record_id >= 0 \n"
            + "        AND is_show = 0\n"
            + "        ORDER BY finished DESC \n"
            + "        LIMIT 1;\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_value");
        final int _columnIndexOfIsFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_finish");
        final int _columnIndexOfIsGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_goal");
        final int _columnIndexOfIsShow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_show");
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfSectionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_idx");
        final int _columnIndexOfSectionSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_size");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfDelayMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delay_millis");
        final int _columnIndexOfIsMiddleAchieve = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_middle_achieve");
        final int _columnIndexOfIsAlmostGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_almost_goal");
        final int _columnIndexOfDistanceTravelled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance_travelled");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfPauseDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pause_dt");
        final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
        final int _columnIndexOfAchieveDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achieve_dt");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final GoalEntity _result;
        // finished has no second sort key, so when two rows have the same finished value, which
        // one comes back is not fixed.
        if (_stmt.step()) {
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpGoalValue;
          if (_stmt.isNull(_columnIndexOfGoalValue)) {
            _tmpGoalValue = null;
          } else {
            _tmpGoalValue = _stmt.getText(_columnIndexOfGoalValue);
          }
          final boolean _tmpIsFinish;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFinish));
          _tmpIsFinish = _tmp != 0;
          final boolean _tmpIsGoal;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsGoal));
          _tmpIsGoal = _tmp_1 != 0;
          final boolean _tmpIsShow;
          final int _tmp_2;
          // isShow always maps to false here, given the is_show = 0 filter.
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsShow));
          _tmpIsShow = _tmp_2 != 0;
          final int _tmpRecordId;
          _tmpRecordId = (int) (_stmt.getLong(_columnIndexOfRecordId));
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final int _tmpSectionIdx;
          _tmpSectionIdx = (int) (_stmt.getLong(_columnIndexOfSectionIdx));
          final int _tmpSectionSize;
          _tmpSectionSize = (int) (_stmt.getLong(_columnIndexOfSectionSize));
          final long _tmpCurrentMillis;
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final long _tmpDelayMillis;
          _tmpDelayMillis = _stmt.getLong(_columnIndexOfDelayMillis);
          final boolean _tmpIsMiddleAchieve;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsMiddleAchieve));
          _tmpIsMiddleAchieve = _tmp_3 != 0;
          final boolean _tmpIsAlmostGoal;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsAlmostGoal));
          _tmpIsAlmostGoal = _tmp_4 != 0;
          final double _tmpDistanceTravelled;
          _tmpDistanceTravelled = _stmt.getDouble(_columnIndexOfDistanceTravelled);
          final Long _tmpCreated;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated_1;
          _tmpCreated_1 = __converters.fromTimestamp(_tmpCreated);
          final Long _tmpPauseDt;
          if (_stmt.isNull(_columnIndexOfPauseDt)) {
            _tmpPauseDt = null;
          } else {
            _tmpPauseDt = _stmt.getLong(_columnIndexOfPauseDt);
          }
          final DateTime _tmpPauseDt_1;
          _tmpPauseDt_1 = __converters.fromTimestamp(_tmpPauseDt);
          final Long _tmpFinished;
          if (_stmt.isNull(_columnIndexOfFinished)) {
            _tmpFinished = null;
          } else {
            _tmpFinished = _stmt.getLong(_columnIndexOfFinished);
          }
          final DateTime _tmpFinished_1;
          _tmpFinished_1 = __converters.fromTimestamp(_tmpFinished);
          final Long _tmpAchieveDt;
          if (_stmt.isNull(_columnIndexOfAchieveDt)) {
            _tmpAchieveDt = null;
          } else {
            _tmpAchieveDt = _stmt.getLong(_columnIndexOfAchieveDt);
          }
          final DateTime _tmpAchieveDt_1;
          _tmpAchieveDt_1 = __converters.fromTimestamp(_tmpAchieveDt);
          final Long _tmpCallApiDt;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmpCallApiDt = null;
          } else {
            _tmpCallApiDt = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt_1;
          _tmpCallApiDt_1 = __converters.fromTimestamp(_tmpCallApiDt);
          _result = new GoalEntity(_tmpSeq,_tmpType,_tmpGoalValue,_tmpIsFinish,_tmpIsGoal,_tmpIsShow,_tmpRecordId,_tmpAddress,_tmpSectionIdx,_tmpSectionSize,_tmpCurrentMillis,_tmpDelayMillis,_tmpIsMiddleAchieve,_tmpIsAlmostGoal,_tmpDistanceTravelled,_tmpCreated_1,_tmpPauseDt_1,_tmpFinished_1,_tmpAchieveDt_1,_tmpCallApiDt_1);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Narrows notExposedLastRecord to one record_id and to rows with is_goal = 1, and still requires
   * is_show = 0. Once updateAllShowingStatus sets is_show to 1 on finished rows, those rows drop
   * out of this query and out of notExposedLastRecord.
   */
  @Override
  public Object notExposedGoalAchievedRecord(final int recordId,
      final Continuation<? super GoalEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM running_goal \n"
            + "        WHERE record_id = ? \n"
            + "        AND is_goal = 1 \n"
            + "        AND is_show = 0\n"
            + "        ORDER BY finished DESC \n"
            + "        LIMIT 1;\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // recordId fills the only placeholder; the is_goal and is_show values are fixed in the SQL
        // text.
        _stmt.bindLong(_argIndex, recordId);
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_value");
        final int _columnIndexOfIsFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_finish");
        final int _columnIndexOfIsGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_goal");
        final int _columnIndexOfIsShow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_show");
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfSectionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_idx");
        final int _columnIndexOfSectionSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_size");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfDelayMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delay_millis");
        final int _columnIndexOfIsMiddleAchieve = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_middle_achieve");
        final int _columnIndexOfIsAlmostGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_almost_goal");
        final int _columnIndexOfDistanceTravelled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance_travelled");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfPauseDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pause_dt");
        final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
        final int _columnIndexOfAchieveDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achieve_dt");
        final int _columnIndexOfCallApiDt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_api_dt");
        final GoalEntity _result;
        // Mapping matches the other queries. Because the WHERE clause requires is_goal = 1 and
        // is_show = 0, a row found here always maps with isGoal true and isShow false.
        if (_stmt.step()) {
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpGoalValue;
          if (_stmt.isNull(_columnIndexOfGoalValue)) {
            _tmpGoalValue = null;
          } else {
            _tmpGoalValue = _stmt.getText(_columnIndexOfGoalValue);
          }
          final boolean _tmpIsFinish;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFinish));
          _tmpIsFinish = _tmp != 0;
          final boolean _tmpIsGoal;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsGoal));
          _tmpIsGoal = _tmp_1 != 0;
          final boolean _tmpIsShow;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsShow));
          _tmpIsShow = _tmp_2 != 0;
          final int _tmpRecordId;
          _tmpRecordId = (int) (_stmt.getLong(_columnIndexOfRecordId));
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final int _tmpSectionIdx;
          _tmpSectionIdx = (int) (_stmt.getLong(_columnIndexOfSectionIdx));
          final int _tmpSectionSize;
          _tmpSectionSize = (int) (_stmt.getLong(_columnIndexOfSectionSize));
          final long _tmpCurrentMillis;
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final long _tmpDelayMillis;
          _tmpDelayMillis = _stmt.getLong(_columnIndexOfDelayMillis);
          final boolean _tmpIsMiddleAchieve;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsMiddleAchieve));
          _tmpIsMiddleAchieve = _tmp_3 != 0;
          final boolean _tmpIsAlmostGoal;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsAlmostGoal));
          _tmpIsAlmostGoal = _tmp_4 != 0;
          final double _tmpDistanceTravelled;
          _tmpDistanceTravelled = _stmt.getDouble(_columnIndexOfDistanceTravelled);
          final Long _tmpCreated;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated_1;
          _tmpCreated_1 = __converters.fromTimestamp(_tmpCreated);
          final Long _tmpPauseDt;
          if (_stmt.isNull(_columnIndexOfPauseDt)) {
            _tmpPauseDt = null;
          } else {
            _tmpPauseDt = _stmt.getLong(_columnIndexOfPauseDt);
          }
          final DateTime _tmpPauseDt_1;
          _tmpPauseDt_1 = __converters.fromTimestamp(_tmpPauseDt);
          final Long _tmpFinished;
          if (_stmt.isNull(_columnIndexOfFinished)) {
            _tmpFinished = null;
          } else {
            _tmpFinished = _stmt.getLong(_columnIndexOfFinished);
          }
          final DateTime _tmpFinished_1;
          _tmpFinished_1 = __converters.fromTimestamp(_tmpFinished);
          final Long _tmpAchieveDt;
          if (_stmt.isNull(_columnIndexOfAchieveDt)) {
            _tmpAchieveDt = null;
          } else {
            _tmpAchieveDt = _stmt.getLong(_columnIndexOfAchieveDt);
          }
          final DateTime _tmpAchieveDt_1;
          _tmpAchieveDt_1 = __converters.fromTimestamp(_tmpAchieveDt);
          final Long _tmpCallApiDt;
          if (_stmt.isNull(_columnIndexOfCallApiDt)) {
            _tmpCallApiDt = null;
          } else {
            _tmpCallApiDt = _stmt.getLong(_columnIndexOfCallApiDt);
          }
          final DateTime _tmpCallApiDt_1;
          _tmpCallApiDt_1 = __converters.fromTimestamp(_tmpCallApiDt);
          _result = new GoalEntity(_tmpSeq,_tmpType,_tmpGoalValue,_tmpIsFinish,_tmpIsGoal,_tmpIsShow,_tmpRecordId,_tmpAddress,_tmpSectionIdx,_tmpSectionSize,_tmpCurrentMillis,_tmpDelayMillis,_tmpIsMiddleAchieve,_tmpIsAlmostGoal,_tmpDistanceTravelled,_tmpCreated_1,_tmpPauseDt_1,_tmpFinished_1,_tmpAchieveDt_1,_tmpCallApiDt_1);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Sets address on rows with this seq, and a null address clears the column. No row count comes
   * back, so a seq that matches nothing passes silently.
   */
  @Override
  public Object updateAddress(final int seq, final String address,
      final Continuation<? super Unit> $completion) {
    final String _sql = "\n"
            + "        UPDATE running_goal\n"
            + "        SET address = ?\n"
            + "        WHERE seq = ?\n"
            + "    ";
    // These are write flags, not read-only and inside a transaction, the same as the adapter-based
    // writes.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null address binds NULL, which stores SQL NULL in the column.
        if (address == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, address);
        }
        // Arguments follow the placeholders: address first, then seq for the WHERE clause.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, seq);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Same write keyed by record_id, so every row sharing that record id takes the same address.
   * Example: three goals with record_id 42 all get the new address in one statement.
   */
  @Override
  public Object updateAddressFromRecordId(final int recordId, final String address,
      final Continuation<? super Unit> $completion) {
    final String _sql = "\n"
            + "        UPDATE running_goal\n"
            + "        SET address = ?\n"
            + "        WHERE record_id = ?\n"
            + "    ";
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
        _stmt.bindLong(_argIndex, recordId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Adds to the stored value instead of replacing it. Example: a stored delay_millis of 3000 plus
   * 1500 becomes 4500, and a negative delayMillis lowers it. Calling twice with the same value
   * adds it twice.
   */
  @Override
  public Object updateDelayTime(final int seq, final long delayMillis,
      final Continuation<? super Unit> $completion) {
    final String _sql = "\n"
            + "        UPDATE running_goal\n"
            + "        SET delay_millis = delay_millis + ?\n"
            + "        WHERE seq = ?;\n"
            + "    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, delayMillis);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, seq);
        // A single step() runs the UPDATE, since it returns no rows to iterate.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Overwrites current_millis for rows with this seq, unlike updateDelayTime, which accumulates.
   * Example: a stored 9000 with an argument of 12000 leaves 12000.
   */
  @Override
  public Object updateCurrentMillis(final int seq, final long currentMillis,
      final Continuation<? super Unit> $completion) {
    final String _sql = "\n"
            + "        UPDATE running_goal\n"
            + "        SET current_millis = ?\n"
            + "        WHERE seq = ?;\n"
            + "    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, currentMillis);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, seq);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Marks every finished row as shown in one statement and leaves rows with other is_finish values
   * untouched. This is what removes rows from the two is_show = 0 queries above.
   */
  @Override
  public Object updateAllShowingStatus(final Continuation<? super Unit> $completion) {
    final String _sql = "\n"
            + "        UPDATE running_goal\n"
            + "        SET is_show = 1\n"
            + "        WHERE is_finish = 1\n"
            + "    ";
    // No arguments are bound; the statement is fixed text.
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

  /**
   * Writes the flag to every row with is_finish = 1, not to a single goal, while rows with
   * is_finish 0 keep their value. Passing false resets the flag across all finished rows.
   */
  @Override
  public Object updateMiddleAchieveStatus(final boolean isMiddleAchieve,
      final Continuation<? super Unit> $completion) {
    final String _sql = "\n"
            + "        UPDATE running_goal\n"
            + "        SET is_middle_achieve = ?\n"
            + "        WHERE is_finish = 1\n"
            + "    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // true is stored as 1 and false as 0.
        final long _tmp = isMiddleAchieve ? 1L : 0L;
        _stmt.bindLong(_argIndex, _tmp);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Removes every row of running_goal in one write transaction. Afterwards the single-row queries
   * complete with null and selectNotCallApiRecord completes with an empty list.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    final String _sql = "\n"
            + "        DELETE FROM running_goal\n"
            + "    ";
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

  /**
   * Reports no converters that must be supplied from outside; the Converters this class uses is
   * created in its own field.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
