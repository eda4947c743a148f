/*
 * Creates, opens and checks the Room database of one table, `step`, and hands out its StepDao. On
 * a fresh file the open delegate creates `step` and the master table and stores the schema hash
 * there. On every open it checks that the table on disk still matches the shape CacheStepEntity
 * expects. The invalidation tracker watches `step` so that stream queries run again after writes.
 * stepDao() builds the DAO on first use and then returns that same instance.
 */
package com.dalritix.wear_core.cache;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.dalritix.wear_core.cache.dao.StepDao;
import com.dalritix.wear_core.cache.dao.StepDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DalriTixDataBase_Impl extends DalriTixDataBase {
  // Assigned once, under the lock in stepDao(); volatile, so a thread that reads it without the
  // lock sees a fully built DAO.
  private volatile StepDao _stepDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1. The hash given here is the one written into room_master_table, so Room can
    // tell whether the file on disk was made from this schema.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "acf7d319500c2f5bd61fafd6603f9bf8", "acf7d319500c2f5bd61fafd6603f9bf8") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // `date` is the primary key, so there is at most one row per day. `datetime` and `value`
        // hold whatever StepFieldConverter turns the entity's DateTime and step list into.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `step` (`date` TEXT NOT NULL, `datetime` INTEGER NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`date`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row in the master table however often this runs.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'acf7d319500c2f5bd61fafd6603f9bf8')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only `step` is dropped; createAllTables must be able to rebuild it afterwards.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `step`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts change tracking on this connection; the Flowable from getStreamStepData relies on
        // it to emit again after writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsStep = new HashMap<String, TableInfo.Column>(3);
        // The arguments are the name, the type affinity, not-null, the column's position in the
        // primary key (1 for `date`, 0 for the others) and the default value.
        _columnsStep.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStep.put("datetime", new TableInfo.Column("datetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStep.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysStep = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesStep = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStep = new TableInfo("step", _columnsStep, _foreignKeysStep, _indicesStep);
        // Reads the columns, keys and indices of `step` as they exist in the file.
        final TableInfo _existingStep = TableInfo.read(connection, "step");
        // Any difference in columns, types, nullability or keys fails validation, and the message
        // shows both the expected and the found shape.
        if (!_infoStep.equals(_existingStep)) {
          return new RoomOpenDelegate.ValidationResult(false, "step(com.dalritix.wear_core.cache.model.CacheStepEntity).\n"
                  + " Expected:\n" + _infoStep + "\n"
                  + " Found:\n" + _existingStep);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables and no views, so `step` is the only table watched.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "step");
  }

  @Override
  public void clearAllTables() {
    // Empties `step` but keeps the table.
    super.performClear(false, "step");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // StepDao needs no converter supplied from outside, since StepDao_Impl creates its own
    // StepFieldConverter and returns an empty list.
    _typeConvertersMap.put(StepDao.class, StepDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty: there are no auto-migration specs at schema version 1.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist for a single-version schema.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public StepDao stepDao() {
    // Fast path with no locking once the DAO exists; the second check inside the lock stops two
    // threads from each building one.
    if (_stepDao != null) {
      return _stepDao;
    } else {
      synchronized(this) {
        if(_stepDao == null) {
          _stepDao = new StepDao_Impl(this);
        }
        return _stepDao;
      }
    }
  }
}
