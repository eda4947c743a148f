/*
 * Database implementation for the single TABLE_ADVANTAGE table. createOpenDelegate tells the
 * library how to create, drop and check the schema at version 1. The identity string it writes to
 * room_master_table is the same one it passes to the delegate. onOpen sets up the invalidation
 * tracker for the table. advantageDao creates the DAO on first use and returns that same instance
 * afterwards.
 */
package com.dalritix.dalritix.v2.data.db.advantage;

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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdvantageDatabase_Impl extends AdvantageDatabase {
  // volatile, so a DAO published by one thread under the lock is fully visible to other threads on
  // the unlocked path in advantageDao.
  private volatile AdvantageDao _advantageDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1, with the identity string given for both identity arguments. createAllTables
    // records the same string, so a file this code has just created passes the identity check.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "e4a209ec8e2198e6c8998413c8c0f295", "e4a209ec8e2198e6c8998413c8c0f295") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The column types, NOT NULL flags and primary key here match exactly what
        // onValidateSchema expects. IF NOT EXISTS leaves an existing table untouched.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_ADVANTAGE` (`id` INTEGER NOT NULL, `hideCashBadge` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps one row under the fixed id and overwrites any identity written earlier.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e4a209ec8e2198e6c8998413c8c0f295')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only TABLE_ADVANTAGE is dropped here. room_master_table is not touched.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_ADVANTAGE`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up the invalidation tracker on the connection each time the database is opened.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Drops any full-text-search sync triggers before a migration. This schema declares no
        // full-text tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsTableAdvantage = new HashMap<String, TableInfo.Column>(2);
        // The arguments are name, type, not-null, primary-key position, default value and origin.
        // id is key position 1, while 0 for hideCashBadge means it is not part of the key.
        _columnsTableAdvantage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableAdvantage.put("hideCashBadge", new TableInfo.Column("hideCashBadge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTableAdvantage = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTableAdvantage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableAdvantage = new TableInfo("TABLE_ADVANTAGE", _columnsTableAdvantage, _foreignKeysTableAdvantage, _indicesTableAdvantage);
        // Reads the table's actual layout from the open database for comparison.
        final TableInfo _existingTableAdvantage = TableInfo.read(connection, "TABLE_ADVANTAGE");
        // Any difference, such as a missing hideCashBadge column or a nullable id, fails
        // validation, and the message shows both layouts.
        if (!_infoTableAdvantage.equals(_existingTableAdvantage)) {
          return new RoomOpenDelegate.ValidationResult(false, "TABLE_ADVANTAGE(com.dalritix.dalritix.v2.data.db.advantage.AdvantageEntity).\n"
                  + " Expected:\n" + _infoTableAdvantage + "\n"
                  + " Found:\n" + _existingTableAdvantage);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow or view tables, so only TABLE_ADVANTAGE itself is tracked.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTablesMap = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "TABLE_ADVANTAGE");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of TABLE_ADVANTAGE. The false argument states that the schema has no
    // foreign keys.
    super.performClear(false, "TABLE_ADVANTAGE");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to its converter list, which is empty.
    _typeConvertersMap.put(AdvantageDao.class, AdvantageDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migration specs are declared, so this set is empty.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // No auto-migrations are declared, so this list is empty.
    return _autoMigrations;
  }

  @Override
  public AdvantageDao advantageDao() {
    // Once the DAO exists it is returned without taking the lock.
    if (_advantageDao != null) {
      return _advantageDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock, so two threads arriving together still create only one
        // DAO.
        if(_advantageDao == null) {
          _advantageDao = new AdvantageDao_Impl(this);
        }
        return _advantageDao;
      }
    }
  }
}
