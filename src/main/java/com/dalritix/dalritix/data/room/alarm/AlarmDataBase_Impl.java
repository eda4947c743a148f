/*
 * Room's concrete AlarmDataBase. Its open delegate creates, drops and checks the two tables when
 * the file is opened. Its invalidation tracker watches both tables so the DAO's LiveData
 * refreshes. alarmDAO hands out one shared AlarmDAO_Impl. The remaining overrides report no type
 * converters, auto-migrations or migration specs.
 */
package com.dalritix.dalritix.data.room.alarm;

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
public final class AlarmDataBase_Impl extends AlarmDataBase {
  // volatile, so a DAO published by one thread is seen fully built by others during the
  // unsynchronized first check.
  private volatile AlarmDAO _alarmDAO;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1 matches the @Database annotation. The identity hash is written into
    // room_master_table on creation and compared on later opens to detect a changed schema.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "ea814be9a48698560cbc99db840a132e", "ea814be9a48698560cbc99db840a132e") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // sender plus date is the primary key, so one sender can have many alarms at different
        // dates but never two at the same date. read is NOT NULL with no default, so it must
        // always be bound.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `alarm_table` (`sender` TEXT NOT NULL, `topic` TEXT, `nickname` TEXT, `date` INTEGER NOT NULL, `read` INTEGER NOT NULL, PRIMARY KEY(`sender`, `date`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `alarm_read_table` (`id` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's own bookkeeping table keeps the schema hash in a single row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea814be9a48698560cbc99db840a132e')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Used when the database is rebuilt destructively; room_master_table is not dropped here.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `alarm_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `alarm_read_table`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up change tracking on every open, so writes made through this connection reach the
        // LiveData queries.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Drops full-text-search sync triggers before a migration. No table here uses full-text
        // search, so there is nothing for it to remove.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Describes alarm_table as the entity expects it. The fourth Column argument is the
        // column's place in the primary key: 1 for sender, 2 for date, and 0 for columns outside
        // the key.
        final Map<String, TableInfo.Column> _columnsAlarmTable = new HashMap<String, TableInfo.Column>(5);
        _columnsAlarmTable.put("sender", new TableInfo.Column("sender", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmTable.put("topic", new TableInfo.Column("topic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmTable.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmTable.put("date", new TableInfo.Column("date", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmTable.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysAlarmTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAlarmTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarmTable = new TableInfo("alarm_table", _columnsAlarmTable, _foreignKeysAlarmTable, _indicesAlarmTable);
        final TableInfo _existingAlarmTable = TableInfo.read(connection, "alarm_table");
        // Any difference from the table found on disk, in columns, types, nullability, keys or
        // indices, fails validation with both descriptions in the message, and Room refuses to
        // open the database.
        if (!_infoAlarmTable.equals(_existingAlarmTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "alarm_table(com.dalritix.dalritix.data.room.alarm.AlarmEntity).\n"
                  + " Expected:\n" + _infoAlarmTable + "\n"
                  + " Found:\n" + _existingAlarmTable);
        }
        final Map<String, TableInfo.Column> _columnsAlarmReadTable = new HashMap<String, TableInfo.Column>(2);
        _columnsAlarmReadTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReadTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysAlarmReadTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAlarmReadTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarmReadTable = new TableInfo("alarm_read_table", _columnsAlarmReadTable, _foreignKeysAlarmReadTable, _indicesAlarmReadTable);
        final TableInfo _existingAlarmReadTable = TableInfo.read(connection, "alarm_read_table");
        // The read table is checked only after alarm_table has passed.
        if (!_infoAlarmReadTable.equals(_existingAlarmReadTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "alarm_read_table(com.dalritix.dalritix.data.room.alarm.AlarmReadEntity).\n"
                  + " Expected:\n" + _infoAlarmReadTable + "\n"
                  + " Found:\n" + _existingAlarmReadTable);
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
    // Both tables are tracked, with no shadow or view tables, so a write to either one notifies
    // the observers of that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "alarm_table", "alarm_read_table");
  }

  @Override
  public void clearAllTables() {
    // false skips foreign-key handling, since neither table declares a foreign key.
    super.performClear(false, "alarm_table", "alarm_read_table");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to its converter list, which is empty.
    _typeConvertersMap.put(AlarmDAO.class, AlarmDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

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
  public AlarmDAO alarmDAO() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock keeps two threads from building two instances.
    if (_alarmDAO != null) {
      return _alarmDAO;
    } else {
      synchronized(this) {
        if(_alarmDAO == null) {
          _alarmDAO = new AlarmDAO_Impl(this);
        }
        return _alarmDAO;
      }
    }
  }
}
