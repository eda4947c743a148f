/*
 * Stores and reads location samples in the running_info table, each tied to a goal through
 * goal_seq, using Room's SQLite connection API. Writes go through three entity adapters built once
 * in the constructor, which bind entity getters to SQL placeholders. Reads prepare a SQL string,
 * bind arguments, step the statement and map each row back into a RunningInfoEntity through the
 * shared Converters instance. Single statements run through DBUtil.performSuspending. Methods
 * whose logic lives in the interface's default bodies run through performInTransactionSuspending,
 * so every DAO call they make shares one transaction. Several queries find the current goal
 * themselves, as the newest running_goal row with is_finish = 0.
 */
package com.dalritix.dalritix.data.room.runningCrew;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.dalritix.dalritix.data.room.runningCrew.entities.RunningInfoEntity;
import com.dalritix.dalritix.data.room.runningCrew.entities.RunningInfoEntity.RunningInfoType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import org.joda.time.DateTime;

/**
 * Every DAO method returns Object, which is the Java view of a Kotlin suspend function: the call
 * either returns its value directly or returns the coroutine suspension marker and later delivers
 * the value through the $completion continuation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RunningInfoDAO_Impl implements RunningInfoDAO {
  // The database every statement runs against; DBUtil uses it to obtain a connection and, for
  // writes, to open a transaction around the work.
  private final RoomDatabase __db;

  // One converter instance is shared by every insert, update and read, so the type and created
  // columns are encoded and decoded by the same pair of methods in both directions.
  private final Converters __converters = new Converters();

  // Built once in the constructor and reused by each insertInfo call; only its SQL text and its
  // bind order are defined here.
  private final EntityInsertAdapter<RunningInfoEntity> __insertAdapterOfRunningInfoEntity;

  // Backs deleteInfo(entity); it matches rows on the entity's seq only.
  private final EntityDeleteOrUpdateAdapter<RunningInfoEntity> __deleteAdapterOfRunningInfoEntity;

  // Backs updateInfo(entity); it rewrites every column of the row whose seq matches the entity.
  private final EntityDeleteOrUpdateAdapter<RunningInfoEntity> __updateAdapterOfRunningInfoEntity;

  // Each adapter pairs a SQL string with a bind method whose parameter positions must match that
  // string's placeholders one for one. Adding or reordering a column means changing both together,
  // or values shift silently into the wrong columns.
  public RunningInfoDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRunningInfoEntity = new EntityInsertAdapter<RunningInfoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) sends NULL instead of an entity seq of 0, so an entity still holding the
        // default seq never writes 0 as its key. OR REPLACE makes a row whose key or other unique
        // value collides with an existing row replace that row rather than fail.
        return "INSERT OR REPLACE INTO `running_info` (`seq`,`goal_seq`,`latitude`,`longitude`,`meter_per_seconds`,`kmeter_per_hour`,`distance`,`accuracy`,`altitude`,`bearing`,`type`,`created`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RunningInfoEntity entity) {
        // Positions 1 to 12 follow the column list of the insert in order; seq is bound first so
        // that it reaches the nullif placeholder.
        statement.bindLong(1, entity.getSeq());
        statement.bindLong(2, entity.getGoalSeq());
        statement.bindDouble(3, entity.getLatitude());
        statement.bindDouble(4, entity.getLongitude());
        statement.bindDouble(5, entity.getMeterPerSeconds());
        statement.bindDouble(6, entity.getKmeterPerHour());
        statement.bindDouble(7, entity.getDistance());
        statement.bindDouble(8, entity.getAccuracy());
        statement.bindDouble(9, entity.getAltitude());
        statement.bindDouble(10, entity.getBearing());
        // The enum is stored as the integer from runningInfoTypeToInt, and every read path turns
        // it back with intToRunningInfoType. The two converter methods must stay inverse to each
        // other, or rows read back with the wrong type.
        statement.bindLong(11, __converters.runningInfoTypeToInt(entity.getType()));
        // The created converter returns a nullable Long. It is bound as SQL NULL when null rather
        // than unboxed, because unboxing a null Long would throw a NullPointerException.
        final Long _tmp = __converters.dateToTimestampe(entity.getCreated());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
      }
    };
    this.__deleteAdapterOfRunningInfoEntity = new EntityDeleteOrUpdateAdapter<RunningInfoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are matched on seq alone, so only the entity's seq matters for deletion and its
        // other fields are ignored.
        return "DELETE FROM `running_info` WHERE `seq` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RunningInfoEntity entity) {
        // The single placeholder takes the key; an entity whose seq matches no row deletes
        // nothing.
        statement.bindLong(1, entity.getSeq());
      }
    };
    this.__updateAdapterOfRunningInfoEntity = new EntityDeleteOrUpdateAdapter<RunningInfoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint failure stop this statement with an error and undo only that
        // statement's own changes.
        return "UPDATE OR ABORT `running_info` SET `seq` = ?,`goal_seq` = ?,`latitude` = ?,`longitude` = ?,`meter_per_seconds` = ?,`kmeter_per_hour` = ?,`distance` = ?,`accuracy` = ?,`altitude` = ?,`bearing` = ?,`type` = ?,`created` = ? WHERE `seq` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RunningInfoEntity entity) {
        // Positions 1 to 12 mirror the insert binding, except that seq is bound as it is here,
        // with no nullif around its placeholder.
        statement.bindLong(1, entity.getSeq());
        statement.bindLong(2, entity.getGoalSeq());
        statement.bindDouble(3, entity.getLatitude());
        statement.bindDouble(4, entity.getLongitude());
        statement.bindDouble(5, entity.getMeterPerSeconds());
        statement.bindDouble(6, entity.getKmeterPerHour());
        statement.bindDouble(7, entity.getDistance());
        statement.bindDouble(8, entity.getAccuracy());
        statement.bindDouble(9, entity.getAltitude());
        statement.bindDouble(10, entity.getBearing());
        // The same int encoding as the insert keeps updated rows readable by the shared read
        // mapping.
        statement.bindLong(11, __converters.runningInfoTypeToInt(entity.getType()));
        final Long _tmp = __converters.dateToTimestampe(entity.getCreated());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
        // Position 13 feeds the WHERE clause from the same getSeq value as position 1, so an
        // update never moves a row to another key; an entity whose seq has no row updates nothing.
        statement.bindLong(13, entity.getSeq());
      }
    };
  }

  // Inserts one sample. The flags false, true ask DBUtil for a writable connection wrapped in a
  // transaction, and Unit is the result because the DAO method returns nothing.
  @Override
  public Object insertInfo(final RunningInfoEntity infoEntity,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The adapter binds the entity through the bind method above and executes the statement on
      // the connection that DBUtil supplies.
      __insertAdapterOfRunningInfoEntity.insert(_connection, infoEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Deletes the row whose seq equals the entity's seq; it runs in a write transaction like the
  // insert.
  @Override
  public Object deleteInfo(final RunningInfoEntity infoEntity,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfRunningInfoEntity.handle(_connection, infoEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Overwrites every stored column of the matching row from the entity, in a write transaction.
  @Override
  public Object updateInfo(final RunningInfoEntity infoEntity,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfRunningInfoEntity.handle(_connection, infoEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Runs the interface's default body for this overload with this instance as its receiver, inside
  // one transaction, so any DAO calls made in that body commit or roll back together. This
  // one-argument overload is distinct from changeInfoType(lastSeq, type) further down, which is a
  // plain UPDATE.
  @Override
  public Object changeInfoType(final RunningInfoType type,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDAO.DefaultImpls.changeInfoType(RunningInfoDAO_Impl.this, type, __cont), $completion);
  }

  // Passes the callback through unchanged to the interface's default body, which runs inside a
  // single transaction against this DAO.
  @Override
  public Object changeLastInfoTypeFromTerminated(final Function0<Unit> callback,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDAO.DefaultImpls.changeLastInfoTypeFromTerminated(RunningInfoDAO_Impl.this, callback, __cont), $completion);
  }

  // Hands goalSeq and maxDistanceLimit to the default body in one transaction; the Boolean it
  // produces comes back through $completion.
  @Override
  public Object checkMaxDistanceLimit(final int goalSeq, final float maxDistanceLimit,
      final Continuation<? super Boolean> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDAO.DefaultImpls.checkMaxDistanceLimit(RunningInfoDAO_Impl.this, goalSeq, maxDistanceLimit, __cont), $completion);
  }

  // The coordinate list is built by the default body inside one transaction, so every read it
  // makes sees the same database state.
  @Override
  public Object getCoordinates(final int goalSeq,
      final Continuation<? super ArrayList<Double[]>> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDAO.DefaultImpls.getCoordinates(RunningInfoDAO_Impl.this, goalSeq, __cont), $completion);
  }

  // Both arguments are passed straight to the default body; the transaction keeps its several
  // reads consistent with one another.
  @Override
  public Object getLastDelayDuration(final int goalSeq, final DateTime now,
      final Continuation<? super Long> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDAO.DefaultImpls.getLastDelayDuration(RunningInfoDAO_Impl.this, goalSeq, now, __cont), $completion);
  }

  // The overload without goalSeq delegates the same way and leaves the choice of goal to the
  // default body.
  @Override
  public Object getLastDelayDuration(final DateTime now,
      final Continuation<? super Long> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDAO.DefaultImpls.getLastDelayDuration(RunningInfoDAO_Impl.this, now, __cont), $completion);
  }

  // Loads one sample by its key. It returns null when no row has that seq, so callers must handle
  // a missing row.
  @Override
  public Object selectInfo(final int seq,
      final Continuation<? super RunningInfoEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM running_info \n"
            + "        WHERE seq = ?\n"
            + "    ";
    // The flags true, false open a read-only connection without a transaction, which is enough for
    // one SELECT.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, seq);
        // Column positions are looked up by name once, before any row is stepped. A missing column
        // throws here rather than yielding wrong values, and the lookups keep the mapping
        // independent of the column order that SELECT * returns.
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfGoalSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_seq");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfMeterPerSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meter_per_seconds");
        final int _columnIndexOfKmeterPerHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kmeter_per_hour");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accuracy");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfBearing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bearing");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final RunningInfoEntity _result;
        // Only the first row is read; seq is compared by equality, so at most one match is
        // expected, and no row gives a null result.
        if (_stmt.step()) {
          final int _tmpSeq;
          // Integer columns come back as long and are narrowed to int, so a stored value beyond
          // the int range would wrap.
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final int _tmpGoalSeq;
          _tmpGoalSeq = (int) (_stmt.getLong(_columnIndexOfGoalSeq));
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final double _tmpMeterPerSeconds;
          _tmpMeterPerSeconds = _stmt.getDouble(_columnIndexOfMeterPerSeconds);
          final double _tmpKmeterPerHour;
          _tmpKmeterPerHour = _stmt.getDouble(_columnIndexOfKmeterPerHour);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          final double _tmpAccuracy;
          _tmpAccuracy = _stmt.getDouble(_columnIndexOfAccuracy);
          final double _tmpAltitude;
          _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude);
          final double _tmpBearing;
          _tmpBearing = _stmt.getDouble(_columnIndexOfBearing);
          final RunningInfoType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          // The stored integer goes back through the same converter instance that encoded it on
          // insert.
          _tmpType = __converters.intToRunningInfoType(_tmp);
          final DateTime _tmpCreated;
          final Long _tmp_1;
          // created is the only column checked for NULL, because only it maps to a nullable Long;
          // a row with no timestamp passes null to fromTimestamp.
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreated);
          }
          _tmpCreated = __converters.fromTimestamp(_tmp_1);
          // The arguments follow the entity constructor's parameter order, which here matches the
          // table's column order.
          _result = new RunningInfoEntity(_tmpSeq,_tmpGoalSeq,_tmpLatitude,_tmpLongitude,_tmpMeterPerSeconds,_tmpKmeterPerHour,_tmpDistance,_tmpAccuracy,_tmpAltitude,_tmpBearing,_tmpType,_tmpCreated);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or a converter
        // throws.
        _stmt.close();
      }
    }, $completion);
  }

  // Returns all samples of one goal, ordered by ascending seq; the list is empty, not null, when
  // the goal has no rows.
  @Override
  public Object selectInfos(final int goalSeq,
      final Continuation<? super List<RunningInfoEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM running_info \n"
            + "        WHERE goal_seq = ? \n"
            + "        ORDER BY seq ASC\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, goalSeq);
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfGoalSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_seq");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfMeterPerSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meter_per_seconds");
        final int _columnIndexOfKmeterPerHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kmeter_per_hour");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accuracy");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfBearing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bearing");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final List<RunningInfoEntity> _result = new ArrayList<RunningInfoEntity>();
        // step() returns true once per row, so the loop builds one entity per sample, with the
        // same field mapping as selectInfo.
        while (_stmt.step()) {
          final RunningInfoEntity _item;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final int _tmpGoalSeq;
          _tmpGoalSeq = (int) (_stmt.getLong(_columnIndexOfGoalSeq));
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final double _tmpMeterPerSeconds;
          _tmpMeterPerSeconds = _stmt.getDouble(_columnIndexOfMeterPerSeconds);
          final double _tmpKmeterPerHour;
          _tmpKmeterPerHour = _stmt.getDouble(_columnIndexOfKmeterPerHour);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          final double _tmpAccuracy;
          _tmpAccuracy = _stmt.getDouble(_columnIndexOfAccuracy);
          final double _tmpAltitude;
          _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude);
          final double _tmpBearing;
          _tmpBearing = _stmt.getDouble(_columnIndexOfBearing);
          final RunningInfoType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToRunningInfoType(_tmp);
          final DateTime _tmpCreated;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreated);
          }
          _tmpCreated = __converters.fromTimestamp(_tmp_1);
          _item = new RunningInfoEntity(_tmpSeq,_tmpGoalSeq,_tmpLatitude,_tmpLongitude,_tmpMeterPerSeconds,_tmpKmeterPerHour,_tmpDistance,_tmpAccuracy,_tmpAltitude,_tmpBearing,_tmpType,_tmpCreated);
          _result.add(_item);
        }
        // The list is created before the loop, so a goal without samples still yields an empty
        // list.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the samples of the current goal in ascending seq order, with no argument needed.
  @Override
  public Object selectInfosOfLastGoal(
      final Continuation<? super List<RunningInfoEntity>> $completion) {
    // The subquery picks the newest running_goal row with is_finish = 0. If no such goal exists,
    // it yields NULL, and goal_seq = NULL is never true in SQL, so the result is an empty list.
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM running_info \n"
            + "        WHERE goal_seq = (\n"
            + "            SELECT seq\n"
            + "            FROM running_goal\n"
            + "            WHERE is_finish = 0\n"
            + "            ORDER BY seq DESC\n"
            + "            LIMIT 1\n"
            + "        ) \n"
            + "        ORDER BY seq ASC\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfGoalSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_seq");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfMeterPerSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meter_per_seconds");
        final int _columnIndexOfKmeterPerHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kmeter_per_hour");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accuracy");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfBearing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bearing");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final List<RunningInfoEntity> _result = new ArrayList<RunningInfoEntity>();
        // Rows are mapped exactly as in selectInfos; only the way the goal is chosen differs.
        while (_stmt.step()) {
          final RunningInfoEntity _item;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final int _tmpGoalSeq;
          _tmpGoalSeq = (int) (_stmt.getLong(_columnIndexOfGoalSeq));
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final double _tmpMeterPerSeconds;
          _tmpMeterPerSeconds = _stmt.getDouble(_columnIndexOfMeterPerSeconds);
          final double _tmpKmeterPerHour;
          _tmpKmeterPerHour = _stmt.getDouble(_columnIndexOfKmeterPerHour);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          final double _tmpAccuracy;
          _tmpAccuracy = _stmt.getDouble(_columnIndexOfAccuracy);
          final double _tmpAltitude;
          _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude);
          final double _tmpBearing;
          _tmpBearing = _stmt.getDouble(_columnIndexOfBearing);
          final RunningInfoType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToRunningInfoType(_tmp);
          final DateTime _tmpCreated;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreated);
          }
          _tmpCreated = __converters.fromTimestamp(_tmp_1);
          _item = new RunningInfoEntity(_tmpSeq,_tmpGoalSeq,_tmpLatitude,_tmpLongitude,_tmpMeterPerSeconds,_tmpKmeterPerHour,_tmpDistance,_tmpAccuracy,_tmpAltitude,_tmpBearing,_tmpType,_tmpCreated);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the newest seq whose stored type code is 0, searched across every goal, or null when
  // no row has that code.
  @Override
  public Object getRunningStartSeq(final Continuation<? super Integer> $completion) {
    final String _sql = "\n"
            + "        SELECT seq \n"
            + "        FROM running_info \n"
            + "        WHERE type = 0 \n"
            + "        ORDER BY seq DESC \n"
            + "        LIMIT 1\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          // The null check covers the single seq column. When nothing matches, step() is false and
          // the outer else gives null instead.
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

  // Returns the newest sample of the current unfinished goal. It gives null when no such goal
  // exists or that goal has no samples yet.
  @Override
  public Object getLastRunningInfo(final Continuation<? super RunningInfoEntity> $completion) {
    // The outer ORDER BY seq DESC with LIMIT 1 picks the highest key within the goal chosen by the
    // subquery.
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM running_info\n"
            + "        WHERE goal_seq = (\n"
            + "            SELECT seq\n"
            + "            FROM running_goal\n"
            + "            WHERE is_finish = 0\n"
            + "            ORDER BY seq DESC\n"
            + "            LIMIT 1\n"
            + "        )\n"
            + "        ORDER BY seq DESC \n"
            + "        LIMIT 1\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfGoalSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_seq");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfMeterPerSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meter_per_seconds");
        final int _columnIndexOfKmeterPerHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kmeter_per_hour");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accuracy");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfBearing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bearing");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final RunningInfoEntity _result;
        if (_stmt.step()) {
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final int _tmpGoalSeq;
          _tmpGoalSeq = (int) (_stmt.getLong(_columnIndexOfGoalSeq));
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final double _tmpMeterPerSeconds;
          _tmpMeterPerSeconds = _stmt.getDouble(_columnIndexOfMeterPerSeconds);
          final double _tmpKmeterPerHour;
          _tmpKmeterPerHour = _stmt.getDouble(_columnIndexOfKmeterPerHour);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          final double _tmpAccuracy;
          _tmpAccuracy = _stmt.getDouble(_columnIndexOfAccuracy);
          final double _tmpAltitude;
          _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude);
          final double _tmpBearing;
          _tmpBearing = _stmt.getDouble(_columnIndexOfBearing);
          final RunningInfoType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToRunningInfoType(_tmp);
          final DateTime _tmpCreated;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreated);
          }
          _tmpCreated = __converters.fromTimestamp(_tmp_1);
          _result = new RunningInfoEntity(_tmpSeq,_tmpGoalSeq,_tmpLatitude,_tmpLongitude,_tmpMeterPerSeconds,_tmpKmeterPerHour,_tmpDistance,_tmpAccuracy,_tmpAltitude,_tmpBearing,_tmpType,_tmpCreated);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Same newest-sample lookup, but for a goal the caller names rather than the current unfinished
  // one.
  @Override
  public Object getLastRunningInfo(final int goalSeq,
      final Continuation<? super RunningInfoEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM running_info \n"
            + "        WHERE goal_seq = ? \n"
            + "        ORDER BY seq DESC \n"
            + "        LIMIT 1\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, goalSeq);
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfGoalSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_seq");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfMeterPerSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meter_per_seconds");
        final int _columnIndexOfKmeterPerHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kmeter_per_hour");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accuracy");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfBearing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bearing");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final RunningInfoEntity _result;
        if (_stmt.step()) {
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final int _tmpGoalSeq;
          _tmpGoalSeq = (int) (_stmt.getLong(_columnIndexOfGoalSeq));
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final double _tmpMeterPerSeconds;
          _tmpMeterPerSeconds = _stmt.getDouble(_columnIndexOfMeterPerSeconds);
          final double _tmpKmeterPerHour;
          _tmpKmeterPerHour = _stmt.getDouble(_columnIndexOfKmeterPerHour);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          final double _tmpAccuracy;
          _tmpAccuracy = _stmt.getDouble(_columnIndexOfAccuracy);
          final double _tmpAltitude;
          _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude);
          final double _tmpBearing;
          _tmpBearing = _stmt.getDouble(_columnIndexOfBearing);
          final RunningInfoType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToRunningInfoType(_tmp);
          final DateTime _tmpCreated;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreated);
          }
          _tmpCreated = __converters.fromTimestamp(_tmp_1);
          _result = new RunningInfoEntity(_tmpSeq,_tmpGoalSeq,_tmpLatitude,_tmpLongitude,_tmpMeterPerSeconds,_tmpKmeterPerHour,_tmpDistance,_tmpAccuracy,_tmpAltitude,_tmpBearing,_tmpType,_tmpCreated);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the smallest seq that is at least startSeq, or null when none exists. For example,
  // with rows 3, 5 and 8 and startSeq 4, the ascending order makes 5 the first row, and 5 is
  // returned.
  @Override
  public Object getRunningInfoStartSeq(final int startSeq,
      final Continuation<? super Integer> $completion) {
    // No goal filter applies here, so the match can belong to any goal.
    final String _sql = "\n"
            + "        SELECT seq \n"
            + "        FROM running_info \n"
            + "        WHERE seq >= ? \n"
            + "        ORDER BY seq\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, startSeq);
        final Integer _result;
        // The query has no LIMIT, but only the first row is stepped before the statement closes.
        if (_stmt.step()) {
          final Integer _tmp;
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

  // Returns the type of the newest sample in the whole table, whatever its goal, or null when the
  // table is empty.
  @Override
  public Object currentRunningStatus(final Continuation<? super RunningInfoType> $completion) {
    final String _sql = "\n"
            + "        SELECT type \n"
            + "        FROM running_info \n"
            + "        ORDER BY seq DESC \n"
            + "        LIMIT 1\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final RunningInfoType _result;
        if (_stmt.step()) {
          final RunningInfoType _tmp;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(0));
          // The single selected column is decoded by the same converter used for full rows.
          _tmp = __converters.intToRunningInfoType(_tmp_1);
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

  // Sums the distance column for one goal and rounds it to three decimals. For example, rows
  // holding 1.2345 and 2.0001 sum to 3.2346, which rounds to 3.235.
  @Override
  public Object getTotalDistance(final int goalSeq, final Continuation<? super Double> $completion) {
    final String _sql = "\n"
            + "        SELECT ROUND(SUM(distance), 3) \n"
            + "        FROM running_info \n"
            + "        WHERE goal_seq = ?\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, goalSeq);
        final Double _result;
        // An aggregate without GROUP BY always returns one row, so step() is true even for a goal
        // with no samples. SUM over no rows is NULL, which the isNull check turns into a null
        // result.
        if (_stmt.step()) {
          final Double _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getDouble(0);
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

  // Same sum for the current unfinished goal. When no such goal exists, the subquery yields NULL,
  // no rows match, and the result is null.
  @Override
  public Object getTotalDistance(final Continuation<? super Double> $completion) {
    final String _sql = "\n"
            + "        SELECT ROUND(SUM(distance), 3) \n"
            + "        FROM running_info \n"
            + "        WHERE goal_seq = (\n"
            + "            SELECT seq\n"
            + "            FROM running_goal\n"
            + "            WHERE is_finish = 0\n"
            + "            ORDER BY seq DESC\n"
            + "            LIMIT 1\n"
            + "        )\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Double _result;
        if (_stmt.step()) {
          final Double _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getDouble(0);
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

  // Returns goalDistance minus the rounded distance sum of one goal. For example, a goal of 5.0
  // with a sum of 3.2346 gives 5.0 - 3.235 = 1.765. The result turns negative once the sum passes
  // the goal.
  @Override
  public Object getRemainingDistance(final int goalSeq, final double goalDistance,
      final Continuation<? super Double> $completion) {
    final String _sql = "\n"
            + "        SELECT ? - ROUND(SUM(distance), 3) \n"
            + "        FROM running_info \n"
            + "        WHERE goal_seq = ?\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // goalDistance fills placeholder 1 because it appears in the SELECT list before the
        // goal_seq placeholder in the WHERE clause; swapping these binds would compare goal_seq
        // against the distance.
        _stmt.bindDouble(_argIndex, goalDistance);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, goalSeq);
        final Double _result;
        if (_stmt.step()) {
          final Double _tmp;
          // With no samples the sum is NULL, so the subtraction is NULL as well and the result is
          // null rather than the whole goalDistance.
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getDouble(0);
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

  // Same remaining-distance calculation for the current unfinished goal; only one placeholder
  // exists, so only goalDistance is bound.
  @Override
  public Object getRemainingDistance(final double goalDistance,
      final Continuation<? super Double> $completion) {
    final String _sql = "\n"
            + "        SELECT ? - ROUND(SUM(distance), 3) \n"
            + "        FROM running_info \n"
            + "        WHERE goal_seq = (\n"
            + "            SELECT seq\n"
            + "            FROM running_goal\n"
            + "            WHERE is_finish = 0\n"
            + "            ORDER BY seq DESC\n"
            + "            LIMIT 1\n"
            + "        )\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, goalDistance);
        final Double _result;
        if (_stmt.step()) {
          final Double _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getDouble(0);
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

  // Returns the newest sample in the whole table, across all goals, unlike getLastRunningInfo,
  // which limits itself to one goal. It gives null when the table is empty.
  @Override
  public Object getLastInfo(final Continuation<? super RunningInfoEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM running_info\n"
            + "        ORDER BY seq DESC LIMIT 1\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfGoalSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_seq");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfMeterPerSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meter_per_seconds");
        final int _columnIndexOfKmeterPerHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kmeter_per_hour");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accuracy");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfBearing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bearing");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final RunningInfoEntity _result;
        if (_stmt.step()) {
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final int _tmpGoalSeq;
          _tmpGoalSeq = (int) (_stmt.getLong(_columnIndexOfGoalSeq));
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final double _tmpMeterPerSeconds;
          _tmpMeterPerSeconds = _stmt.getDouble(_columnIndexOfMeterPerSeconds);
          final double _tmpKmeterPerHour;
          _tmpKmeterPerHour = _stmt.getDouble(_columnIndexOfKmeterPerHour);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          final double _tmpAccuracy;
          _tmpAccuracy = _stmt.getDouble(_columnIndexOfAccuracy);
          final double _tmpAltitude;
          _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude);
          final double _tmpBearing;
          _tmpBearing = _stmt.getDouble(_columnIndexOfBearing);
          final RunningInfoType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToRunningInfoType(_tmp);
          final DateTime _tmpCreated;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreated);
          }
          _tmpCreated = __converters.fromTimestamp(_tmp_1);
          _result = new RunningInfoEntity(_tmpSeq,_tmpGoalSeq,_tmpLatitude,_tmpLongitude,_tmpMeterPerSeconds,_tmpKmeterPerHour,_tmpDistance,_tmpAccuracy,_tmpAltitude,_tmpBearing,_tmpType,_tmpCreated);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the samples of one goal whose seq is strictly greater than startSeq, in ascending
  // order. For example, with rows 3, 5 and 8 and startSeq 5, only row 8 comes back; the row at
  // startSeq itself is excluded, unlike the >= used by getRunningInfoStartSeq.
  @Override
  public Object selectLocationPaths(final int goalSeq, final int startSeq,
      final Continuation<? super List<RunningInfoEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM running_info\n"
            + "        WHERE goal_seq = ?\n"
            + "        AND seq > ?\n"
            + "        ORDER BY seq ASC\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding order follows the placeholders: goalSeq for the WHERE test, then startSeq for
        // the seq bound.
        _stmt.bindLong(_argIndex, goalSeq);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, startSeq);
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfGoalSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_seq");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfMeterPerSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meter_per_seconds");
        final int _columnIndexOfKmeterPerHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kmeter_per_hour");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accuracy");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfBearing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bearing");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final List<RunningInfoEntity> _result = new ArrayList<RunningInfoEntity>();
        while (_stmt.step()) {
          final RunningInfoEntity _item;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final int _tmpGoalSeq;
          _tmpGoalSeq = (int) (_stmt.getLong(_columnIndexOfGoalSeq));
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final double _tmpMeterPerSeconds;
          _tmpMeterPerSeconds = _stmt.getDouble(_columnIndexOfMeterPerSeconds);
          final double _tmpKmeterPerHour;
          _tmpKmeterPerHour = _stmt.getDouble(_columnIndexOfKmeterPerHour);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          final double _tmpAccuracy;
          _tmpAccuracy = _stmt.getDouble(_columnIndexOfAccuracy);
          final double _tmpAltitude;
          _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude);
          final double _tmpBearing;
          _tmpBearing = _stmt.getDouble(_columnIndexOfBearing);
          final RunningInfoType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToRunningInfoType(_tmp);
          final DateTime _tmpCreated;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreated);
          }
          _tmpCreated = __converters.fromTimestamp(_tmp_1);
          _item = new RunningInfoEntity(_tmpSeq,_tmpGoalSeq,_tmpLatitude,_tmpLongitude,_tmpMeterPerSeconds,_tmpKmeterPerHour,_tmpDistance,_tmpAccuracy,_tmpAltitude,_tmpBearing,_tmpType,_tmpCreated);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes by key without needing an entity. A seq with no row changes nothing and reports
  // nothing, because no row count is returned.
  @Override
  public Object deleteInfo(final int seq, final Continuation<? super Unit> $completion) {
    final String _sql = "\n"
            + "        DELETE FROM running_info \n"
            + "        WHERE seq = ?\n"
            + "    ";
    // Runs with write flags, so the delete happens inside a transaction.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, seq);
        // A single step executes a statement that produces no result rows.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes every sample of one goal in one statement, inside a write transaction.
  @Override
  public Object deleteInfos(final int goalSeq, final Continuation<? super Unit> $completion) {
    final String _sql = "\n"
            + "        DELETE FROM running_info \n"
            + "        WHERE goal_seq = ?\n"
            + "    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, goalSeq);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets the type of the single row whose seq equals lastSeq; it has no goal filter, and a seq
  // with no row updates nothing.
  @Override
  public Object changeInfoType(final int lastSeq, final RunningInfoType type,
      final Continuation<? super Unit> $completion) {
    final String _sql = "\n"
            + "        UPDATE running_info\n"
            + "        SET type = ?\n"
            + "        WHERE seq = ?;\n"
            + "    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The enum is encoded with the same converter as inserts, so the stored code stays
        // readable by every read path.
        _stmt.bindLong(_argIndex, __converters.runningInfoTypeToInt(type));
        _argIndex = 2;
        // The key fills placeholder 2 because the SET placeholder comes first in the statement.
        _stmt.bindLong(_argIndex, lastSeq);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empties running_info entirely, across every goal, in one write transaction.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    final String _sql = "\n"
            + "        DELETE FROM running_info\n"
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

  // Returns an empty list, so the database builder does not have to supply any converters; this
  // class creates its Converters instance itself.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
