/*
 * Stores and reads location samples for runs in the running_info table, where each row is tied to
 * a goal through goal_seq. Every operation is a suspending call that finishes through a Kotlin
 * Continuation. Writes of whole entities go through three adapters built once in the constructor.
 * The other queries prepare a statement on each call, bind their arguments, step through the rows
 * and rebuild InfoEntity objects column by column. Several reads choose the goal themselves by
 * taking the unfinished running_goal row with the highest seq, so their results depend on that
 * table's is_finish flag. Multi-step operations run the interface's default bodies inside one
 * transaction, and those bodies call back into the single queries here.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.dalritix.dalritix.v2.data.db.runningCrew.InfoEntity.InfoType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import org.joda.time.DateTime;

/**
 * Implements RunningInfoDao on top of a RoomDatabase. One instance holds the three adapters and
 * one converter, and every method hands its work to DBUtil, which provides the connection and
 * completes the continuation.
 */
public final class RunningInfoDao_Impl implements RunningInfoDao {
  /**
   * Database that runs every statement below. The same instance is passed to each DBUtil call,
   * including the transactional ones, so all of them share its connections.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement used by insertInfo. It is built once and reused for
   * every insert.
   */
  private final EntityInsertAdapter<InfoEntity> __insertAdapterOfInfoEntity;

  /**
   * Deletes a single row matched by seq. The entity's other fields play no part in the delete.
   */
  private final EntityDeleteOrUpdateAdapter<InfoEntity> __deleteAdapterOfInfoEntity;

  /**
   * Rewrites all fifteen columns of the row whose seq matches the entity's seq.
   */
  private final EntityDeleteOrUpdateAdapter<InfoEntity> __updateAdapterOfInfoEntity;

  /**
   * Converter for InfoType and DateTime values. The same instance encodes values when binding
   * writes and decodes them when mapping reads, so any change to its encoding affects both
   * directions and rows already stored.
   */
  private final Converters __converters = new Converters();

  /**
   * The adapter bodies read the converter field, which its initializer sets before this
   * constructor body runs.
   */
  public RunningInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Column order in the INSERT and placeholder positions in bind must stay in step. A shift on
    // either side would store values in the wrong columns without raising an error.
    this.__insertAdapterOfInfoEntity = new EntityInsertAdapter<InfoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, if the new row collides with an existing key, the old row is removed
        // and the new one takes its place, so inserting an entity with an existing seq overwrites
        // that row instead of failing. The first value passes through nullif, so a seq of 0
        // reaches the table as NULL, while any other seq is stored as given.
        return "INSERT OR REPLACE INTO `running_info` (`seq`,`goal_seq`,`latitude`,`longitude`,`meter_per_seconds`,`kmeter_per_hour`,`distance`,`accuracy`,`altitude`,`bearing`,`current_position`,`current_millis`,`satellite_count`,`type`,`created`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final InfoEntity entity) {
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
        // The entity's audio position is stored in the current_position column. Every read below
        // maps that column back into the audio position.
        statement.bindLong(11, entity.getAudioPosition());
        statement.bindLong(12, entity.getCurrentMillis());
        statement.bindLong(13, entity.getSatelliteCount());
        // The type is stored as the integer the converter returns. The type = 0 filter in
        // getRunningStartSeq compares against this same integer.
        statement.bindLong(14, __converters.infoTypeToInt(entity.getType()));
        // A null from the converter, for example when created is absent, is bound as NULL because
        // bindLong cannot take a null.
        final Long _tmp = __converters.dateToTimestamp(entity.getCreated());
        if (_tmp == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp);
        }
      }
    };
    // Uses the same kind of adapter as the update below, but its statement and its binding touch
    // only the key.
    this.__deleteAdapterOfInfoEntity = new EntityDeleteOrUpdateAdapter<InfoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the key is compared, so any entity carrying the right seq deletes the row, whatever
        // its other fields hold. A seq with no matching row deletes nothing.
        return "DELETE FROM `running_info` WHERE `seq` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final InfoEntity entity) {
        statement.bindLong(1, entity.getSeq());
      }
    };
    // Every column is bound again here, so an update replaces the whole row with the entity's
    // current values.
    this.__updateAdapterOfInfoEntity = new EntityDeleteOrUpdateAdapter<InfoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT stops the statement on a constraint violation and undoes that statement's
        // changes. The entity's seq is used twice: once to set the seq column and once to select
        // the row, so the key keeps its value.
        return "UPDATE OR ABORT `running_info` SET `seq` = ?,`goal_seq` = ?,`latitude` = ?,`longitude` = ?,`meter_per_seconds` = ?,`kmeter_per_hour` = ?,`distance` = ?,`accuracy` = ?,`altitude` = ?,`bearing` = ?,`current_position` = ?,`current_millis` = ?,`satellite_count` = ?,`type` = ?,`created` = ? WHERE `seq` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final InfoEntity entity) {
        // Positions 1 to 15 follow the SET list in order, and position 16 is the key in the WHERE
        // clause.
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
        statement.bindLong(11, entity.getAudioPosition());
        statement.bindLong(12, entity.getCurrentMillis());
        statement.bindLong(13, entity.getSatelliteCount());
        statement.bindLong(14, __converters.infoTypeToInt(entity.getType()));
        // A null timestamp clears the created column to NULL, the same way the insert adapter
        // handles it.
        final Long _tmp = __converters.dateToTimestamp(entity.getCreated());
        if (_tmp == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp);
        }
        // The seq is bound a second time for the WHERE clause. An entity whose seq matches no row
        // leaves the table unchanged and raises no error.
        statement.bindLong(16, entity.getSeq());
      }
    };
  }

  /**
   * Runs the insert adapter on a writing connection inside a transaction and returns Unit. The new
   * row's key is not passed back to the caller, so a caller that needs it must read the row again.
   */
  @Override
  public Object insertInfo(final InfoEntity infoEntity, final Continuation<? super Unit> $completion) {
    // The flags mark this work as a write that runs inside a transaction.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfInfoEntity.insert(_connection, infoEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Deletes through the delete adapter, so only the entity's seq decides which row is removed.
   */
  @Override
  public Object deleteInfo(final InfoEntity infoEntity, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfInfoEntity.handle(_connection, infoEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Replaces every column of the row that has the entity's seq. The entity should therefore carry
   * a seq that is already stored, such as one returned by the select methods.
   */
  @Override
  public Object updateInfo(final InfoEntity infoEntity, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfInfoEntity.handle(_connection, infoEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * The logic lives in the interface's default body. This override runs it inside one transaction
   * and passes this instance, so the queries that body calls go through this class, and all its
   * reads and writes commit together or roll back together.
   */
  @Override
  public Object changeInfoType(final InfoType type, final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDao.DefaultImpls.changeInfoType(RunningInfoDao_Impl.this, type, __cont), $completion);
  }

  /**
   * Uses the same transactional wrapping. The callback is passed unchanged to the default body,
   * which alone decides whether and when it runs.
   */
  @Override
  public Object changeLastInfoTypeFromTerminated(final Function0<Unit> callback,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDao.DefaultImpls.changeLastInfoTypeFromTerminated(RunningInfoDao_Impl.this, callback, __cont), $completion);
  }

  /**
   * Passes the location sample, its time, satellite count and audio position to the default body
   * inside one transaction. Other connections see whatever that body reads and writes on the table
   * as a single unit.
   */
  @Override
  public Object insertInfoWithLocationTypeCheck(final int goalSeq, final Location location,
      final long currentMillis, final int satelliteCount, final long audioPosition,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDao.DefaultImpls.insertInfoWithLocationTypeCheck(RunningInfoDao_Impl.this, goalSeq, location, currentMillis, satelliteCount, audioPosition, __cont), $completion);
  }

  /**
   * Runs the default body for one goal inside a transaction. This wrapper adds no logic of its
   * own.
   */
  @Override
  public Object checkRunningInfoType(final int goalSeq, final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDao.DefaultImpls.checkRunningInfoType(RunningInfoDao_Impl.this, goalSeq, __cont), $completion);
  }

  /**
   * Unlike most goal arguments in this class, goalSeq is a nullable Integer here. It is passed to
   * the default body as it is.
   */
  @Override
  public Object initAudioPosition(final Integer goalSeq, final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDao.DefaultImpls.initAudioPosition(RunningInfoDao_Impl.this, goalSeq, __cont), $completion);
  }

  /**
   * The Boolean result comes from the default body. This wrapper only adds the transaction around
   * it.
   */
  @Override
  public Object checkMaxDistanceLimit(final int goalSeq, final double maxDistanceLimit,
      final Continuation<? super Boolean> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDao.DefaultImpls.checkMaxDistanceLimit(RunningInfoDao_Impl.this, goalSeq, maxDistanceLimit, __cont), $completion);
  }

  /**
   * The ArrayList of Double arrays is built by the default body. The transaction makes all its
   * reads see one consistent state of the table.
   */
  @Override
  public Object getCoordinates(final int goalSeq, final Continuation<? super ArrayList<Double[]>> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDao.DefaultImpls.getCoordinates(RunningInfoDao_Impl.this, goalSeq, __cont), $completion);
  }

  /**
   * Overload that takes an explicit goal; the one below leaves the choice of goal to the default
   * body. Both take the current time as a DateTime argument, so the result depends on the value
   * passed rather than on when the query runs.
   */
  @Override
  public Object getLastDelayDuration(final int goalSeq, final DateTime now,
      final Continuation<? super Long> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDao.DefaultImpls.getLastDelayDuration(RunningInfoDao_Impl.this, goalSeq, now, __cont), $completion);
  }

  /**
   * Goal-free variant of the method above, also wrapped in a transaction.
   */
  @Override
  public Object getLastDelayDuration(final DateTime now, final Continuation<? super Long> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDao.DefaultImpls.getLastDelayDuration(RunningInfoDao_Impl.this, now, __cont), $completion);
  }

  /**
   * Takes a goal and the caller's current time, and wraps the default body in a transaction like
   * the methods above.
   */
  @Override
  public Object getDurationFromLastInfo(final int goalSeq, final DateTime now,
      final Continuation<? super Long> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDao.DefaultImpls.getDurationFromLastInfo(RunningInfoDao_Impl.this, goalSeq, now, __cont), $completion);
  }

  /**
   * Goal-free variant of the method above. The default body decides which rows it reads.
   */
  @Override
  public Object getDurationFromLastInfo(final DateTime now, final Continuation<? super Long> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> RunningInfoDao.DefaultImpls.getDurationFromLastInfo(RunningInfoDao_Impl.this, now, __cont), $completion);
  }

  /**
   * Prepares the statement on each call, binds seq and reads at most one row. When no row has that
   * seq the result is null rather than an exception.
   */
  @Override
  public Object selectInfo(final int seq, final Continuation<? super InfoEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM running_info \n"
            + "        WHERE seq = ?\n"
            + "    ";
    // The flags mark this as read-only work that does not open an explicit transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, seq);
        // Column positions are looked up by name before stepping, so the mapping does not depend
        // on the column order of SELECT *. A missing column throws before any row is read.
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
        final int _columnIndexOfAudioPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_position");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfSatelliteCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "satellite_count");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final InfoEntity _result;
        // step returns false when the query yields no row, which leads to the null result.
        if (_stmt.step()) {
          final int _tmpSeq;
          // Integer columns are read as long and narrowed to int. A stored value beyond the int
          // range would wrap.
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
          final long _tmpAudioPosition;
          _tmpAudioPosition = _stmt.getLong(_columnIndexOfAudioPosition);
          final long _tmpCurrentMillis;
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final int _tmpSatelliteCount;
          _tmpSatelliteCount = (int) (_stmt.getLong(_columnIndexOfSatelliteCount));
          final InfoType _tmpType;
          final int _tmp;
          // The stored integer goes back through the converter that produced it on write, so read
          // and write agree only while the converter's mapping stays the same.
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToInfoType(_tmp);
          final Long _tmpCreated;
          // created may be NULL, so it is checked before reading. getLong on a NULL column gives
          // 0, which would look like a real timestamp.
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated_1;
          // The nullable timestamp is passed to the converter, which decides what a missing
          // created becomes.
          _tmpCreated_1 = __converters.fromTimestamp(_tmpCreated);
          _result = new InfoEntity(_tmpSeq,_tmpGoalSeq,_tmpLatitude,_tmpLongitude,_tmpMeterPerSeconds,_tmpKmeterPerHour,_tmpDistance,_tmpAccuracy,_tmpAltitude,_tmpBearing,_tmpAudioPosition,_tmpCurrentMillis,_tmpSatelliteCount,_tmpType,_tmpCreated_1);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or the mapping
        // throws.
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Returns the row with the highest seq for the goal, or null when the goal has no rows. Only the
   * first row after the descending sort is ever read.
   */
  @Override
  public Object selectLastInfo(final Integer goalSeq, final Continuation<? super InfoEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM running_info \n"
            + "        WHERE goal_seq = ?\n"
            + "        ORDER BY seq DESC\n"
            + "        LIMIT 1\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null goalSeq is bound as NULL. Because goal_seq = NULL is never true in SQL, the query
        // then matches no row and the method returns null.
        if (goalSeq == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, goalSeq);
        }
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
        final int _columnIndexOfAudioPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_position");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfSatelliteCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "satellite_count");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final InfoEntity _result;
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
          final long _tmpAudioPosition;
          _tmpAudioPosition = _stmt.getLong(_columnIndexOfAudioPosition);
          final long _tmpCurrentMillis;
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final int _tmpSatelliteCount;
          _tmpSatelliteCount = (int) (_stmt.getLong(_columnIndexOfSatelliteCount));
          final InfoType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToInfoType(_tmp);
          final Long _tmpCreated;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated_1;
          _tmpCreated_1 = __converters.fromTimestamp(_tmpCreated);
          _result = new InfoEntity(_tmpSeq,_tmpGoalSeq,_tmpLatitude,_tmpLongitude,_tmpMeterPerSeconds,_tmpKmeterPerHour,_tmpDistance,_tmpAccuracy,_tmpAltitude,_tmpBearing,_tmpAudioPosition,_tmpCurrentMillis,_tmpSatelliteCount,_tmpType,_tmpCreated_1);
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
   * Returns all rows of one goal in ascending seq order. A goal with no rows gives an empty list,
   * never null.
   */
  @Override
  public Object selectInfos(final int goalSeq, final Continuation<? super List<InfoEntity>> $completion) {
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
        final int _columnIndexOfAudioPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_position");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfSatelliteCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "satellite_count");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        // The list is created before stepping, so a goal without rows still returns an empty list.
        final List<InfoEntity> _result = new ArrayList<InfoEntity>();
        // Each step maps one row into a new entity, and entities are added in the order the query
        // returns them.
        while (_stmt.step()) {
          final InfoEntity _item;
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
          final long _tmpAudioPosition;
          _tmpAudioPosition = _stmt.getLong(_columnIndexOfAudioPosition);
          final long _tmpCurrentMillis;
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final int _tmpSatelliteCount;
          _tmpSatelliteCount = (int) (_stmt.getLong(_columnIndexOfSatelliteCount));
          final InfoType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToInfoType(_tmp);
          final DateTime _tmpCreated;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreated);
          }
          _tmpCreated = __converters.fromTimestamp(_tmp_1);
          _item = new InfoEntity(_tmpSeq,_tmpGoalSeq,_tmpLatitude,_tmpLongitude,_tmpMeterPerSeconds,_tmpKmeterPerHour,_tmpDistance,_tmpAccuracy,_tmpAltitude,_tmpBearing,_tmpAudioPosition,_tmpCurrentMillis,_tmpSatelliteCount,_tmpType,_tmpCreated);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * The subquery picks the running_goal row with is_finish = 0 and the highest seq, and all
   * samples of that goal are returned in ascending seq order. For example, with unfinished goals 4
   * and 6, only rows with goal_seq 6 come back. With no unfinished goal the subquery yields NULL,
   * nothing matches and the list is empty.
   */
  @Override
  public Object selectInfosOfLastGoal(final Continuation<? super List<InfoEntity>> $completion) {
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
        // There is no argument to bind, because the goal comes from the subquery.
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
        final int _columnIndexOfAudioPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_position");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfSatelliteCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "satellite_count");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final List<InfoEntity> _result = new ArrayList<InfoEntity>();
        while (_stmt.step()) {
          final InfoEntity _item;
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
          final long _tmpAudioPosition;
          _tmpAudioPosition = _stmt.getLong(_columnIndexOfAudioPosition);
          final long _tmpCurrentMillis;
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final int _tmpSatelliteCount;
          _tmpSatelliteCount = (int) (_stmt.getLong(_columnIndexOfSatelliteCount));
          final InfoType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToInfoType(_tmp);
          final DateTime _tmpCreated;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreated);
          }
          _tmpCreated = __converters.fromTimestamp(_tmp_1);
          _item = new InfoEntity(_tmpSeq,_tmpGoalSeq,_tmpLatitude,_tmpLongitude,_tmpMeterPerSeconds,_tmpKmeterPerHour,_tmpDistance,_tmpAccuracy,_tmpAltitude,_tmpBearing,_tmpAudioPosition,_tmpCurrentMillis,_tmpSatelliteCount,_tmpType,_tmpCreated);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Returns the highest seq whose stored type integer is 0, searched across all goals because the
   * query has no goal filter. For example, with type-0 rows at seq 2 and 40, the result is 40. The
   * result is null when no row has that type.
   */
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
          // Column 0 is read directly because the query selects only seq. The isNull check turns a
          // NULL into null instead of 0.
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

  /**
   * Returns the newest sample, by seq, of the newest unfinished goal. The result is null when
   * there is no unfinished goal or when that goal has no rows yet.
   */
  @Override
  public Object getLastRunningInfo(final Continuation<? super InfoEntity> $completion) {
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
    // Like the other reads, this runs read-only and outside an explicit transaction, so it sees
    // whatever has been committed when it runs.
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
        final int _columnIndexOfAudioPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_position");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfSatelliteCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "satellite_count");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final InfoEntity _result;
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
          final long _tmpAudioPosition;
          _tmpAudioPosition = _stmt.getLong(_columnIndexOfAudioPosition);
          final long _tmpCurrentMillis;
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final int _tmpSatelliteCount;
          _tmpSatelliteCount = (int) (_stmt.getLong(_columnIndexOfSatelliteCount));
          final InfoType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToInfoType(_tmp);
          final Long _tmpCreated;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated_1;
          _tmpCreated_1 = __converters.fromTimestamp(_tmpCreated);
          _result = new InfoEntity(_tmpSeq,_tmpGoalSeq,_tmpLatitude,_tmpLongitude,_tmpMeterPerSeconds,_tmpKmeterPerHour,_tmpDistance,_tmpAccuracy,_tmpAltitude,_tmpBearing,_tmpAudioPosition,_tmpCurrentMillis,_tmpSatelliteCount,_tmpType,_tmpCreated_1);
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
   * Uses the same SQL and mapping as selectLastInfo. A null goalSeq matches no row and returns
   * null.
   */
  @Override
  public Object getLastRunningInfo(final Integer goalSeq, final Continuation<? super InfoEntity> $completion) {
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
        if (goalSeq == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, goalSeq);
        }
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
        final int _columnIndexOfAudioPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_position");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfSatelliteCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "satellite_count");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final InfoEntity _result;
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
          final long _tmpAudioPosition;
          _tmpAudioPosition = _stmt.getLong(_columnIndexOfAudioPosition);
          final long _tmpCurrentMillis;
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final int _tmpSatelliteCount;
          _tmpSatelliteCount = (int) (_stmt.getLong(_columnIndexOfSatelliteCount));
          final InfoType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToInfoType(_tmp);
          final Long _tmpCreated;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated_1;
          _tmpCreated_1 = __converters.fromTimestamp(_tmpCreated);
          _result = new InfoEntity(_tmpSeq,_tmpGoalSeq,_tmpLatitude,_tmpLongitude,_tmpMeterPerSeconds,_tmpKmeterPerHour,_tmpDistance,_tmpAccuracy,_tmpAltitude,_tmpBearing,_tmpAudioPosition,_tmpCurrentMillis,_tmpSatelliteCount,_tmpType,_tmpCreated_1);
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
   * Only the first step is read, so the result is the smallest seq not below startSeq, across all
   * goals. For example, with seqs 3, 7 and 9, a startSeq of 5 gives 7, a startSeq of 7 also gives
   * 7, and a startSeq of 10 gives null.
   */
  @Override
  public Object getRunningInfoStartSeq(final int startSeq, final Continuation<? super Integer> $completion) {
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
        // startSeq is bound as the lower bound of the seq >= comparison, so the seq equal to
        // startSeq is included.
        _stmt.bindLong(_argIndex, startSeq);
        final Integer _result;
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

  /**
   * Returns the type of the newest row in the whole table by seq, whatever its goal. The result is
   * null only when the table has no rows.
   */
  @Override
  public Object currentRunningStatus(final Continuation<? super InfoType> $completion) {
    final String _sql = "\n"
            + "        SELECT type \n"
            + "        FROM running_info \n"
            + "        ORDER BY seq DESC \n"
            + "        LIMIT 1\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final InfoType _result;
        if (_stmt.step()) {
          final int _tmp;
          // Column 0 holds the stored type integer, which the shared converter turns back into an
          // InfoType.
          _tmp = (int) (_stmt.getLong(0));
          _result = __converters.intToInfoType(_tmp);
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
   * Sums distance over the goal's rows and rounds to three decimals, so 1.2 + 0.03456 = 1.23456
   * becomes 1.235. An aggregate without GROUP BY always returns one row, so a goal with no rows,
   * or a null goalSeq, gives a NULL sum and the method returns null rather than 0.
   */
  @Override
  public Object getTotalDistance(final Integer goalSeq, final Continuation<? super Double> $completion) {
    final String _sql = "\n"
            + "        SELECT ROUND(SUM(distance), 3) \n"
            + "        FROM running_info \n"
            + "        WHERE goal_seq = ?\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (goalSeq == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, goalSeq);
        }
        final Double _result;
        if (_stmt.step()) {
          final Double _tmp;
          // A NULL sum is returned as null, so callers must handle null separately from a total of
          // zero.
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

  /**
   * Same sum and rounding as above, but for the newest unfinished goal chosen by the subquery.
   * With no unfinished goal the sum is NULL and the result is null.
   */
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

  /**
   * Subtracts the rounded sum from goalDistance inside SQL. For example, a goalDistance of 5.0
   * with distances 1.25 and 2.5 gives 5.0 - 3.75 = 1.25. The result turns negative once the sum
   * passes the goal, and with no rows the subtraction involves NULL, so the result is null rather
   * than the full goal distance.
   */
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
        // Placeholder 1 is the goal distance and placeholder 2 is goal_seq, matching the order in
        // which they appear in the SQL text.
        _stmt.bindDouble(_argIndex, goalDistance);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, goalSeq);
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

  /**
   * Same subtraction for the newest unfinished goal. Only the goal distance is bound, because the
   * goal comes from the subquery.
   */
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
        // goalDistance fills the only placeholder, the left operand of the subtraction.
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

  /**
   * Returns the newest row across all goals, finished or not. By contrast, getLastRunningInfo
   * without arguments looks only at the newest unfinished goal.
   */
  @Override
  public Object getLastInfo(final Continuation<? super InfoEntity> $completion) {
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
        final int _columnIndexOfAudioPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_position");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfSatelliteCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "satellite_count");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final InfoEntity _result;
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
          final long _tmpAudioPosition;
          _tmpAudioPosition = _stmt.getLong(_columnIndexOfAudioPosition);
          final long _tmpCurrentMillis;
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final int _tmpSatelliteCount;
          _tmpSatelliteCount = (int) (_stmt.getLong(_columnIndexOfSatelliteCount));
          final InfoType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToInfoType(_tmp);
          final Long _tmpCreated;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated_1;
          _tmpCreated_1 = __converters.fromTimestamp(_tmpCreated);
          _result = new InfoEntity(_tmpSeq,_tmpGoalSeq,_tmpLatitude,_tmpLongitude,_tmpMeterPerSeconds,_tmpKmeterPerHour,_tmpDistance,_tmpAccuracy,_tmpAltitude,_tmpBearing,_tmpAudioPosition,_tmpCurrentMillis,_tmpSatelliteCount,_tmpType,_tmpCreated_1);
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
   * Returns rows of one goal whose seq is strictly greater than startSeq, in ascending order. For
   * example, with rows at 10, 11 and 12 and a startSeq of 10, rows 11 and 12 come back. Passing
   * the last seq already read fetches only the rows that came after it.
   */
  @Override
  public Object selectLocationPaths(final int goalSeq, final int startSeq,
      final Continuation<? super List<InfoEntity>> $completion) {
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
        // goal_seq takes placeholder 1 and the seq bound takes placeholder 2, matching their order
        // in the WHERE clause.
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
        final int _columnIndexOfAudioPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_position");
        final int _columnIndexOfCurrentMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_millis");
        final int _columnIndexOfSatelliteCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "satellite_count");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final List<InfoEntity> _result = new ArrayList<InfoEntity>();
        while (_stmt.step()) {
          final InfoEntity _item;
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
          final long _tmpAudioPosition;
          _tmpAudioPosition = _stmt.getLong(_columnIndexOfAudioPosition);
          final long _tmpCurrentMillis;
          _tmpCurrentMillis = _stmt.getLong(_columnIndexOfCurrentMillis);
          final int _tmpSatelliteCount;
          _tmpSatelliteCount = (int) (_stmt.getLong(_columnIndexOfSatelliteCount));
          final InfoType _tmpType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfType));
          _tmpType = __converters.intToInfoType(_tmp);
          final DateTime _tmpCreated;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreated);
          }
          _tmpCreated = __converters.fromTimestamp(_tmp_1);
          _item = new InfoEntity(_tmpSeq,_tmpGoalSeq,_tmpLatitude,_tmpLongitude,_tmpMeterPerSeconds,_tmpKmeterPerHour,_tmpDistance,_tmpAccuracy,_tmpAltitude,_tmpBearing,_tmpAudioPosition,_tmpCurrentMillis,_tmpSatelliteCount,_tmpType,_tmpCreated);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Deletes one row by key in a writing transaction, like the entity-based deleteInfo. A seq with
   * no row changes nothing and raises no error.
   */
  @Override
  public Object deleteInfo(final int seq, final Continuation<? super Unit> $completion) {
    final String _sql = "\n"
            + "        DELETE FROM running_info \n"
            + "        WHERE seq = ?\n"
            + "    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, seq);
        // A single step runs a statement that returns no rows. The number of deleted rows is not
        // reported.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Removes every row of one goal. The running_goal table is not touched here.
   */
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

  /**
   * Changes only type and created of one row and leaves the location and distance values alone.
   * updateInfo, by contrast, rewrites every column.
   */
  @Override
  public Object changeInfoType(final int lastSeq, final InfoType type, final DateTime created,
      final Continuation<? super Unit> $completion) {
    final String _sql = "\n"
            + "        UPDATE running_info\n"
            + "        SET type = ?,\n"
            + "        created = ?\n"
            + "        WHERE seq = ?;\n"
            + "    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, __converters.infoTypeToInt(type));
        _argIndex = 2;
        // A created that the converter turns into null clears the column to NULL.
        final Long _tmp = __converters.dateToTimestamp(created);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 3;
        // lastSeq fills the third placeholder, the key in the WHERE clause. An unknown seq updates
        // no row.
        _stmt.bindLong(_argIndex, lastSeq);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Empties running_info for every goal in one writing transaction.
   */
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

  /**
   * Reports no converters that must be supplied from outside, since Converters is created directly
   * in a field of this class.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
