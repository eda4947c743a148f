/*
 * Runs the SQL behind StepDao against the `step` table. Each CacheStepEntity becomes a row and
 * back again through one StepFieldConverter: the date as text, the DateTime as a long and the list
 * of step counts as JSON text. Writes and one-shot reads block the calling thread through
 * DBUtil.performBlocking. getStreamStepData instead returns a Flowable that runs its query again
 * when `step` changes. Every read builds entities in __entityOf, which reverses the bind methods
 * of the three adapters.
 */
package com.dalritix.wear_core.cache.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.dalritix.wear_core.cache.converter.StepFieldConverter;
import com.dalritix.wear_core.cache.model.CacheStepEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StepDao_Impl implements StepDao {
  // Every query and write goes through this database's connections.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<CacheStepEntity> __insertAdapterOfCacheStepEntity;

  // Shared by all three adapters and by __entityOf; changing it changes both how rows are written
  // and how they are read back.
  private final StepFieldConverter __stepFieldConverter = new StepFieldConverter();

  // Used by updateStepList.
  private final EntityDeleteOrUpdateAdapter<CacheStepEntity> __updateAdapterOfCacheStepEntity;

  // Used by updateStep; it differs from the adapter above only in its conflict rule.
  private final EntityDeleteOrUpdateAdapter<CacheStepEntity> __updateAdapterOfCacheStepEntity_1;

  public StepDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCacheStepEntity = new EntityInsertAdapter<CacheStepEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE: inserting a day that already has a row replaces that row, so an insert acts
        // as an upsert keyed by `date`.
        return "INSERT OR REPLACE INTO `step` (`date`,`datetime`,`value`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CacheStepEntity entity) {
        // Parameter indexes start at 1 and follow the column order in the query.
        statement.bindText(1, entity.getDate());
        statement.bindLong(2, __stepFieldConverter.dateTimeToMillis(entity.getDatetime()));
        statement.bindText(3, __stepFieldConverter.listValueToJson(entity.getValue()));
      }
    };
    this.__updateAdapterOfCacheStepEntity = new EntityDeleteOrUpdateAdapter<CacheStepEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT: a constraint conflict fails this statement, and the error comes back to the
        // caller.
        return "UPDATE OR ABORT `step` SET `date` = ?,`datetime` = ?,`value` = ? WHERE `date` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CacheStepEntity entity) {
        statement.bindText(1, entity.getDate());
        statement.bindLong(2, __stepFieldConverter.dateTimeToMillis(entity.getDatetime()));
        statement.bindText(3, __stepFieldConverter.listValueToJson(entity.getValue()));
        // The fourth parameter is the WHERE key. Because `date` is also set from the same value,
        // the key never changes, and a day with no row updates nothing.
        statement.bindText(4, entity.getDate());
      }
    };
    this.__updateAdapterOfCacheStepEntity_1 = new EntityDeleteOrUpdateAdapter<CacheStepEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE: on a constraint conflict SQLite deletes the conflicting row and goes on with
        // the update.
        return "UPDATE OR REPLACE `step` SET `date` = ?,`datetime` = ?,`value` = ? WHERE `date` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CacheStepEntity entity) {
        statement.bindText(1, entity.getDate());
        statement.bindLong(2, __stepFieldConverter.dateTimeToMillis(entity.getDatetime()));
        statement.bindText(3, __stepFieldConverter.listValueToJson(entity.getValue()));
        statement.bindText(4, entity.getDate());
      }
    };
  }

  @Override
  public void insertStepList(final List<CacheStepEntity> entities) {
    // The flags ask for a writable connection inside a transaction, so a failure part way through
    // the list leaves none of it written.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCacheStepEntity.insert(_connection, entities);
      return null;
    });
  }

  @Override
  public long insertStep(final CacheStepEntity entity) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Returns SQLite's rowid of the written row, not the date key.
      return __insertAdapterOfCacheStepEntity.insertAndReturnId(_connection, entity);
    });
  }

  @Override
  public void updateStepList(final List<CacheStepEntity> entities) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Runs the UPDATE once for each entity in the list.
      __updateAdapterOfCacheStepEntity.handleMultiple(_connection, entities);
      return null;
    });
  }

  @Override
  public int updateStep(final CacheStepEntity entity) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      int _result = 0;
      // The count of changed rows: 1 when that day has a row, 0 when it has none.
      _result += __updateAdapterOfCacheStepEntity_1.handle(_connection, entity);
      return _result;
    });
  }

  @Override
  public void clearData() {
    final String _sql = "DELETE FROM step";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the DELETE; it yields no rows, so the result is not read.
        _stmt.step();
        return null;
      } finally {
        // Closing in finally frees the statement even when step throws.
        _stmt.close();
      }
    });
  }

  @Override
  public List<CacheStepEntity> selectStepList() {
    final String _sql = "SELECT * FROM step";
    // Read-only and outside a transaction; an empty table gives an empty list, not null.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<CacheStepEntity> _result = new ArrayList<CacheStepEntity>();
        while (_stmt.step()) {
          _result.add(__entityOf(_stmt));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flowable<CacheStepEntity> getStreamStepData(final String date) {
    final String _sql = "SELECT * FROM step WHERE date = ?";
    // Watches the whole `step` table, so a write to any day reruns this query, not only a write to
    // `date`.
    return RxRoom.createFlowable(__db, false, new String[] {"step"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindText(1, date);
        // Reads only the first row, since `date` is the primary key and matches at most one; a day
        // with no row gives null.
        return _stmt.step() ? __entityOf(_stmt) : null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public CacheStepEntity findStepData(final String date) {
    final String _sql = "SELECT * FROM step WHERE date = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindText(1, date);
        // Null when the day has no row, so callers must check for it.
        return _stmt.step() ? __entityOf(_stmt) : null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  private CacheStepEntity __entityOf(@NonNull final SQLiteStatement _stmt) {
    // Columns are found by name rather than by position, so the mapping survives SELECT * column
    // order; a missing column throws.
    final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
    final int _columnIndexOfDatetime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "datetime");
    final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
    final String _tmpDate = _stmt.getText(_columnIndexOfDate);
    // These conversions reverse dateTimeToMillis and listValueToJson in the adapters' bind
    // methods.
    final DateTime _tmpDatetime = __stepFieldConverter.millisToDateTime(_stmt.getLong(_columnIndexOfDatetime));
    final List<Integer> _tmpValue = __stepFieldConverter.jsonToListValue(_stmt.getText(_columnIndexOfValue));
    return new CacheStepEntity(_tmpDate, _tmpDatetime, _tmpValue);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the converter is created in this class rather than supplied from outside.
    return Collections.emptyList();
  }
}
