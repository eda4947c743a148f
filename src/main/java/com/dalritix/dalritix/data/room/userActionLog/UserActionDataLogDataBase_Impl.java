/*
 * Room's concrete UserActionDataLogDataBase: an open delegate creates, drops and validates
 * user_action_data_log_table, an invalidation tracker watches that one table, and DAO hands out
 * one lazily built UserActionDataLogDAO_Impl. Room calls createAllTables when the file is new,
 * otherwise checks the stored identity hash and onValidateSchema, then onOpen starts change
 * tracking. A mismatch between the expected and found table makes the open fail with both
 * descriptions in the message.
 */
package com.dalritix.dalritix.data.room.userActionLog;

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
public final class UserActionDataLogDataBase_Impl extends UserActionDataLogDataBase {
  // Volatile so the double-checked lock in DAO hands other threads a fully constructed instance.
  private volatile UserActionDataLogDAO _userActionDataLogDAO;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1 and its identity hash, given as both current and legacy hash;
    // createAllTables writes the same value into room_master_table.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "86ac8af92411431cc78b10e7044f0bc1", "86ac8af92411431cc78b10e7044f0bc1") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // date is the text primary key and userActionData is the only nullable column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `user_action_data_log_table` (`date` TEXT NOT NULL, `userActionData` TEXT, PRIMARY KEY(`date`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '86ac8af92411431cc78b10e7044f0bc1')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the data table; the hash row is rewritten with INSERT OR REPLACE when
        // createAllTables runs again.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `user_action_data_log_table`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts change tracking on each open; without it table changes would not be reported to
        // observers.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // No FTS tables exist in this schema, so this finds no sync triggers to drop.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsUserActionDataLogTable = new HashMap<String, TableInfo.Column>(2);
        // Arguments are name, type, not-null, primary key position (1 is the first key column),
        // default and origin; date is the only key column.
        _columnsUserActionDataLogTable.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // false and 0: userActionData accepts NULL and is not part of the key, matching the CREATE
        // TABLE above.
        _columnsUserActionDataLogTable.put("userActionData", new TableInfo.Column("userActionData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUserActionDataLogTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUserActionDataLogTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserActionDataLogTable = new TableInfo("user_action_data_log_table", _columnsUserActionDataLogTable, _foreignKeysUserActionDataLogTable, _indicesUserActionDataLogTable);
        // Reads the table's actual layout so the two descriptions can be compared with equals.
        final TableInfo _existingUserActionDataLogTable = TableInfo.read(connection, "user_action_data_log_table");
        if (!_infoUserActionDataLogTable.equals(_existingUserActionDataLogTable)) {
          // The message names the table and entity class and prints the expected and found
          // layouts.
          return new RoomOpenDelegate.ValidationResult(false, "user_action_data_log_table(com.dalritix.dalritix.data.room.userActionLog.UserActionDataLog).\n"
                  + " Expected:\n" + _infoUserActionDataLogTable + "\n"
                  + " Found:\n" + _existingUserActionDataLogTable);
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
    // Empty maps because there are no FTS shadow tables or views; only this one table is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "user_action_data_log_table");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row; false says there are no foreign keys to handle.
    super.performClear(false, "user_action_data_log_table");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO uses only text columns, so no converters are required.
    _typeConvertersMap.put(UserActionDataLogDAO.class, UserActionDataLogDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs or migrations: the schema stays at version 1.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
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
  public UserActionDataLogDAO DAO() {
    // Lock-free once set; the synchronized second check keeps concurrent first callers from each
    // building a DAO.
    if (_userActionDataLogDAO != null) {
      return _userActionDataLogDAO;
    } else {
      synchronized(this) {
        if(_userActionDataLogDAO == null) {
          _userActionDataLogDAO = new UserActionDataLogDAO_Impl(this);
        }
        return _userActionDataLogDAO;
      }
    }
  }
}
