/*
 * Stores and reads two kinds of network-usage rows, traffic totals and traffic events that carry a
 * text log, through suspending Room calls. Each public method wraps its SQL in
 * DBUtil.performSuspending. Reads pass true, false for the read-only and in-transaction flags, and
 * writes pass false, true. Inserts go through two EntityInsertAdapter instances built once in the
 * constructor. Reads map only the newest row back to an entity, and deletes clear a whole table or
 * the rows at or before a cutoff. The date column holds the long from dateTimeToMillis and is read
 * back with millisToDateTime, both on one shared converter.
 */
package com.dalritix.dalritix.data.room.log.network;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

/**
 * Instances are created by the database's networkTrafficDao(), which hands in the database that
 * every query here runs against.
 */
@SuppressWarnings("unchecked")
public final class NetworkTrafficDao_Impl implements NetworkTrafficDao {
  /**
   * Supplies the connection that each performSuspending block receives. It is fixed for the life
   * of this object.
   */
  private final RoomDatabase db;

  private final EntityInsertAdapter<NetworkTrafficEntity> insertAdapterOfNetworkTrafficEntity;

  private final EntityInsertAdapter<NetworkTrafficEventEntity> insertAdapterOfNetworkTrafficEventEntity;

  /**
   * A single converter serves both insert adapters and both select methods, so dates are written
   * and read with the same mapping.
   */
  private final NetworkTrafficConverter networkTrafficConverter = new NetworkTrafficConverter();

  public NetworkTrafficDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    // Binds the four columns in the order of the INSERT column list (id, rx_bytes, tx_bytes,
    // date). Positions 1 to 4 must stay in step with createQuery.
    this.insertAdapterOfNetworkTrafficEntity = new EntityInsertAdapter<NetworkTrafficEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final NetworkTrafficEntity entity) {
        // Suppose ids 1 to 7 have been used. An entity with trafficId 0 is then stored as row 8,
        // while one with trafficId 3 overwrites row 3.
        statement.bindLong(1, entity.getTrafficId());
        statement.bindLong(2, entity.getRxBytes());
        statement.bindLong(3, entity.getTxBytes());
        statement.bindLong(4, networkTrafficConverter.dateTimeToMillis(entity.getDate()));
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so AUTOINCREMENT assigns a fresh traffic_id; any
        // nonzero id is inserted as given, and a duplicate id replaces the existing row.
        return "INSERT OR REPLACE INTO `NETWORK_TRAFFIC_TABLE` (`traffic_id`,`rx_bytes`,`tx_bytes`,`date`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    // Same layout as the traffic adapter, plus event_log bound at position 5.
    this.insertAdapterOfNetworkTrafficEventEntity = new EntityInsertAdapter<NetworkTrafficEventEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final NetworkTrafficEventEntity entity) {
        // The id is handled as in the traffic adapter: 0 asks the table for a new id, and any
        // other value is stored as given.
        statement.bindLong(1, entity.getTrafficEventId());
        statement.bindLong(2, entity.getRxBytes());
        statement.bindLong(3, entity.getTxBytes());
        statement.bindLong(4, networkTrafficConverter.dateTimeToMillis(entity.getDate()));
        // The event_log column is declared NOT NULL, so a null log here makes the insert fail
        // rather than store a NULL.
        if (entity.getEventLog() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getEventLog());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Same rule as the traffic insert: an id of 0 means "assign one", and a repeated nonzero
        // id replaces the existing row.
        return "INSERT OR REPLACE INTO `NETWORK_TRAFFIC_EVENT_TABLE` (`traffic_event_id`,`rx_bytes`,`tx_bytes`,`date`,`event_log`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
  }

  @Override
  public Object insertNetworkTraffic(final NetworkTrafficEntity networkTrafficEntity,
      final Continuation<? super Unit> $completion) {
    // Runs the single insert inside a write transaction. The block returns Unit because the DAO
    // method has no result.
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      insertAdapterOfNetworkTrafficEntity.insert(_connection, networkTrafficEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertNetworkTrafficEvent(final NetworkTrafficEventEntity networkTrafficEventEntity,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      insertAdapterOfNetworkTrafficEventEntity.insert(_connection, networkTrafficEventEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object selectLastTraffic(
      final Continuation<? super NetworkTrafficEntity> $completion) {
    // Returns the last inserted row, the one with the highest traffic_id.
    final String _sql = "SELECT * FROM NETWORK_TRAFFIC_TABLE ORDER BY traffic_id DESC LIMIT 1";
    // Read-only block: the statement is prepared, used and closed on the same borrowed connection.
    return DBUtil.performSuspending(db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are found by name, so the column order of SELECT * does not matter; a missing
        // column throws here, before any row is read.
        final int _columnIndexOfTrafficId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "traffic_id");
        final int _columnIndexOfRxBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rx_bytes");
        final int _columnIndexOfTxBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tx_bytes");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final NetworkTrafficEntity _result;
        // step() is false on an empty table, so the method yields null instead of throwing.
        if (_stmt.step()) {
          final int _tmpTrafficId;
          // The entity holds an int id, so the long column value is cast down.
          _tmpTrafficId = (int) (_stmt.getLong(_columnIndexOfTrafficId));
          final long _tmpRxBytes;
          _tmpRxBytes = _stmt.getLong(_columnIndexOfRxBytes);
          final long _tmpTxBytes;
          _tmpTxBytes = _stmt.getLong(_columnIndexOfTxBytes);
          final DateTime _tmpDate;
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfDate);
          // Turns the stored long back into a DateTime with the same converter that wrote it.
          _tmpDate = networkTrafficConverter.millisToDateTime(_tmp);
          _result = new NetworkTrafficEntity(_tmpTrafficId,_tmpRxBytes,_tmpTxBytes,_tmpDate);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The finally block closes the statement even when a column lookup throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object selectLastEvent(
      final Continuation<? super NetworkTrafficEventEntity> $completion) {
    // Picks the event with the highest traffic_event_id, mirroring selectLastTraffic.
    final String _sql = "SELECT * FROM NETWORK_TRAFFIC_EVENT_TABLE ORDER BY traffic_event_id DESC LIMIT 1";
    return DBUtil.performSuspending(db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfTrafficEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "traffic_event_id");
        final int _columnIndexOfRxBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rx_bytes");
        final int _columnIndexOfTxBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tx_bytes");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfEventLog = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event_log");
        final NetworkTrafficEventEntity _result;
        if (_stmt.step()) {
          final int _tmpTrafficEventId;
          // Cast down to int for the entity, as in selectLastTraffic.
          _tmpTrafficEventId = (int) (_stmt.getLong(_columnIndexOfTrafficEventId));
          final long _tmpRxBytes;
          _tmpRxBytes = _stmt.getLong(_columnIndexOfRxBytes);
          final long _tmpTxBytes;
          _tmpTxBytes = _stmt.getLong(_columnIndexOfTxBytes);
          final DateTime _tmpDate;
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfDate);
          _tmpDate = networkTrafficConverter.millisToDateTime(_tmp);
          final String _tmpEventLog;
          // Checking isNull before getText maps a NULL value to a null log rather than reading it
          // as text.
          if (_stmt.isNull(_columnIndexOfEventLog)) {
            _tmpEventLog = null;
          } else {
            _tmpEventLog = _stmt.getText(_columnIndexOfEventLog);
          }
          _result = new NetworkTrafficEventEntity(_tmpTrafficEventId,_tmpRxBytes,_tmpTxBytes,_tmpDate,_tmpEventLog);
        } else {
          // An empty event table yields null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteNetworkTraffic(final Continuation<? super Unit> $completion) {
    // Removes every traffic row; the AUTOINCREMENT counter is not part of this table, so new ids
    // do not restart from 1.
    final String _sql = "DELETE FROM NETWORK_TRAFFIC_TABLE";
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE returns no rows, so one step() runs it and nothing is read back.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteNetworkTrafficEvent(final Continuation<? super Unit> $completion) {
    // Clears the whole event table in the same way as deleteNetworkTraffic.
    final String _sql = "DELETE FROM NETWORK_TRAFFIC_EVENT_TABLE";
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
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
  public Object deleteExpiredTraffic(final long expiredDate,
      final Continuation<? super Unit> $completion) {
    // The cutoff is inclusive. With expiredDate 1000, rows dated 999 and 1000 are removed and 1001
    // stays. expiredDate is compared raw, so it must be in the units that dateTimeToMillis writes.
    final String _sql = "DELETE FROM NETWORK_TRAFFIC_TABLE WHERE date <= ?";
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Binds to the single placeholder at index 1.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, expiredDate);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteExpiredTrafficEvent(final long expiredDate,
      final Continuation<? super Unit> $completion) {
    // Same inclusive cutoff as deleteExpiredTraffic, applied to the event table.
    final String _sql = "DELETE FROM NETWORK_TRAFFIC_EVENT_TABLE WHERE date <= ?";
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, expiredDate);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Lists no converter classes to be supplied from outside, because the converter used here is
   * created directly in its field.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
