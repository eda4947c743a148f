/*
 * Stores per-day player tracking rows in TABLE_PLAYER_TRACKING and reads them back. Each call runs
 * its SQL through DBUtil.performSuspending on the shared RoomDatabase: writes use a writable
 * connection inside a transaction, and the sum query uses a read-only one. Every date passes
 * through the same MindKeyConverter before binding, so a stored day can be matched again by the
 * equality and less-than comparisons in the queries.
 */
package com.dalritix.dalritix.v2.data.db.mindkey.tracking;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.dalritix.dalritix.v2.data.db.mindkey.MindKeyConverter;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.LocalDate;

public final class MindKeyTrackingDao_Impl implements MindKeyTrackingDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<MindKeyTrackingEntity> __insertAdapter;

  /**
   * Shared by the insert binding and both date queries. If a day were converted to millis
   * differently on insert than on lookup, the equality in selectSumPlayTime and the less-than in
   * deletePlayHistories would stop matching.
   */
  private final MindKeyConverter __mindKeyConverter = new MindKeyConverter();

  public MindKeyTrackingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The bind indexes 1 to 7 follow the column order in createQuery, so adding or reordering a
    // column means changing both together.
    this.__insertAdapter = new EntityInsertAdapter<MindKeyTrackingEntity>() {
      @Override
      protected void bind(final SQLiteStatement statement,
          final MindKeyTrackingEntity entity) {
        statement.bindLong(1, entity.getSeq());
        statement.bindLong(2, __mindKeyConverter.localDateToMillis(entity.getDate()));
        statement.bindLong(3, __mindKeyConverter.dateTimeToMillis(entity.getCreatedAt()));
        if (entity.getAudioId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getAudioId());
        }
        statement.bindLong(5, entity.getPlayTime());
        statement.bindLong(6, entity.getPlayPosition());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final int _tmp_2 = entity.isTrackChanged() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
      }

      @Override
      protected String createQuery() {
        // nullif stores a seq of 0 as NULL, leaving the key to the table. With OR IGNORE, a
        // duplicate seq skips that row.
        return "INSERT OR IGNORE INTO `TABLE_PLAYER_TRACKING` (`seq`,`date`,`created_at`,`audio_id`,`play_time`,`play_position`,`track_changed`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }
    };
  }

  /**
   * The whole list is written on one writable connection inside a transaction, which is what the
   * false and true flags request.
   */
  @Override
  public Object insertTrackingEntities(
      final List<MindKeyTrackingEntity> entities,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapter.insert(_connection, entities);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object selectSumPlayTime(final LocalDate date,
      final Continuation<? super Long> $completion) {
    // SUM over no matching rows gives NULL; COALESCE turns that into 0 for a day without tracking.
    final String _sql = "SELECT COALESCE(SUM(play_time), 0) FROM TABLE_PLAYER_TRACKING WHERE date = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, __mindKeyConverter.localDateToMillis(date));
        final Long _result;
        // SUM with no GROUP BY always yields one row, and COALESCE keeps its value from being NULL.
        if (_stmt.step()) {
          // Example: two rows on the same day with play_time 30 and 45 give a single row holding
          // 75, so this method returns 75.
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = (long) (_stmt.getLong(0));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deletePlayHistories(final LocalDate date,
      final Continuation<? super Unit> $completion) {
    // The "<" removes rows for every day before the given day.
    final String _sql = "DELETE FROM TABLE_PLAYER_TRACKING WHERE date < ? ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The cutoff is converted exactly as on insert, so rows for the given day itself are kept
        // and only earlier days go.
        _stmt.bindLong(_argIndex, __mindKeyConverter.localDateToMillis(date));
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deletePlayerTracking(final Continuation<? super Unit> $completion) {
    // No WHERE clause, so this removes every row whatever its date.
    final String _sql = "DELETE FROM TABLE_PLAYER_TRACKING";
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
   * Reports no converter classes to supply, because the converter field is constructed directly in
   * this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
