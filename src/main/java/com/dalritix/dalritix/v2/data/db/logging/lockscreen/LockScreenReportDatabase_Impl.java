/*
 * Room database implementation for a single table, TABLE_LOCKSCREEN_REPORT. Room calls
 * createOpenDelegate and createInvalidationTracker while it builds the database. The open delegate
 * creates, drops and validates the table and its two indexes, and records the schema hash in
 * room_master_table. It also starts change tracking each time the database opens.
 * lockScreenReportDao lazily builds one DAO bound to this instance, and clearAllTables empties the
 * table. The schema is version 1 and has no auto-migrations.
 */
package com.dalritix.dalritix.v2.data.db.logging.lockscreen;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LockScreenReportDatabase_Impl extends LockScreenReportDatabase {
  // Cached DAO instance. It is volatile so that a value written inside the synchronized block in
  // lockScreenReportDao is visible to threads that read it without taking the lock.
  private volatile LockScreenReportDao _lockScreenReportDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1, with the same hash passed as both the identity hash and the legacy hash.
    // createAllTables writes this hash into room_master_table so that a later open can check that
    // the stored schema matches this code. Changing a table definition without a new hash and
    // version makes Room reject an existing database file.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "db4edc87fedbbc1e0b2d32bc59f71337", "db4edc87fedbbc1e0b2d32bc59f71337") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Every column is NOT NULL, and the primary key is seq alone.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_LOCKSCREEN_REPORT` (`seq` INTEGER NOT NULL, `date` INTEGER NOT NULL, `type` TEXT NOT NULL, `count` INTEGER NOT NULL, `expiryDate` INTEGER NOT NULL, PRIMARY KEY(`seq`))");
        // These two non-unique indexes on date and expiryDate must match the index set built in
        // onValidateSchema, or validation of a freshly created file fails.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_TABLE_LOCKSCREEN_REPORT_date` ON `TABLE_LOCKSCREEN_REPORT` (`date`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_TABLE_LOCKSCREEN_REPORT_expiryDate` ON `TABLE_LOCKSCREEN_REPORT` (`expiryDate`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 combined with INSERT OR REPLACE keeps exactly one row holding the
        // current hash, overwritten on each create.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db4edc87fedbbc1e0b2d32bc59f71337')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the entity table and leaves room_master_table in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_LOCKSCREEN_REPORT`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts change tracking on this connection so that observers of TABLE_LOCKSCREEN_REPORT
        // are told about writes to it.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Clears any FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Expected shape of the table: five NOT NULL columns, with seq at primary-key position 1
        // and the others at 0, no foreign keys, and two ascending indexes.
        final Map<String, TableInfo.Column> _columnsTableLockscreenReport = new HashMap<String, TableInfo.Column>(5);
        _columnsTableLockscreenReport.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLockscreenReport.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLockscreenReport.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLockscreenReport.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLockscreenReport.put("expiryDate", new TableInfo.Column("expiryDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTableLockscreenReport = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTableLockscreenReport = new HashSet<TableInfo.Index>(2);
        _indicesTableLockscreenReport.add(new TableInfo.Index("index_TABLE_LOCKSCREEN_REPORT_date", false, Arrays.asList("date"), Arrays.asList("ASC")));
        _indicesTableLockscreenReport.add(new TableInfo.Index("index_TABLE_LOCKSCREEN_REPORT_expiryDate", false, Arrays.asList("expiryDate"), Arrays.asList("ASC")));
        final TableInfo _infoTableLockscreenReport = new TableInfo("TABLE_LOCKSCREEN_REPORT", _columnsTableLockscreenReport, _foreignKeysTableLockscreenReport, _indicesTableLockscreenReport);
        final TableInfo _existingTableLockscreenReport = TableInfo.read(connection, "TABLE_LOCKSCREEN_REPORT");
        // Any difference from the schema read from the file yields a failed result, whether in
        // column names, types, nullability, key positions or indexes. The failure message prints
        // both the expected and the found table.
        if (!_infoTableLockscreenReport.equals(_existingTableLockscreenReport)) {
          return new RoomOpenDelegate.ValidationResult(false, "TABLE_LOCKSCREEN_REPORT(com.dalritix.dalritix.v2.data.db.logging.lockscreen.LockScreenReportEntity).\n"
                  + " Expected:\n" + _infoTableLockscreenReport + "\n"
                  + " Found:\n" + _existingTableLockscreenReport);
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
    final Map<String, Set<String>> _viewTablesMap = new HashMap<String, Set<String>>(0);
    // Only the one table is tracked; the empty maps mean there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "TABLE_LOCKSCREEN_REPORT");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row from the table and keeps its schema.
    super.performClear(false, "TABLE_LOCKSCREEN_REPORT");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO class reports the type converters it needs, keyed here by its DAO interface.
    _typeConvertersMap.put(LockScreenReportDao.class, LockScreenReportDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty set, consistent with the empty auto-migration list below.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public LockScreenReportDao lockScreenReportDao() {
    // Double-checked locking. The fast path returns without locking once the field is set. Inside
    // the lock the null check is repeated, so two threads racing on the first call still end up
    // sharing one DAO instance.
    if (_lockScreenReportDao != null) {
      return _lockScreenReportDao;
    } else {
      synchronized(this) {
        if(_lockScreenReportDao == null) {
          _lockScreenReportDao = new LockScreenReportDao_Impl(this);
        }
        return _lockScreenReportDao;
      }
    }
  }
}
