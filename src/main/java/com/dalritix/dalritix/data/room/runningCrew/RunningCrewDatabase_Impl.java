/*
 * Defines the Room database behind two tables: running_goal, and running_info, whose rows point at
 * a goal through goal_seq. The open delegate built in createOpenDelegate creates the schema, turns
 * on foreign keys and starts change tracking each time a connection opens, and before use checks
 * that the tables on disk match the expected columns, keys and indexes. The invalidation tracker
 * and clearAllTables both act on the same two table names. The two DAO accessors each build their
 * implementation once, on first call, and hand the same instance back afterwards.
 */
package com.dalritix.dalritix.data.room.runningCrew;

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
public final class RunningCrewDatabase_Impl extends RunningCrewDatabase {
  // Null until runningGoalDAO() first runs, then holds one shared instance; volatile so a thread
  // that sees it non-null also sees the finished object.
  private volatile RunningGoalDAO _runningGoalDAO;

  private volatile RunningInfoDAO _runningInfoDAO;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The delegate carries schema version 2 and two hash strings; the first must stay equal to the
    // value stored in room_master_table by createAllTables, because Room compares the stored hash
    // with this one when it opens an existing file.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "f09ad9133e23bcab1f891872b696911f", "9c052f253b1799eb7f3a8363750ba6c4") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Every column is NOT NULL, so any insert must supply all of them, including the text
        // address. AUTOINCREMENT makes SQLite hand out seq values that keep rising and are not
        // reused after a delete.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `running_goal` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `goal_value` REAL NOT NULL, `is_finish` INTEGER NOT NULL, `is_goal` INTEGER NOT NULL, `is_show` INTEGER NOT NULL, `recordId` INTEGER NOT NULL, `address` TEXT NOT NULL, `delayMillis` INTEGER NOT NULL, `created` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `achieve_dt` INTEGER NOT NULL, `call_api_dt` INTEGER NOT NULL)");
        // IF NOT EXISTS on each table and index lets this sequence run against a file that already
        // holds some of them without failing.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_goal_seq` ON `running_goal` (`seq`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_goal_type` ON `running_goal` (`type`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_goal_is_goal` ON `running_goal` (`is_goal`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_goal_is_show` ON `running_goal` (`is_show`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_goal_is_finish` ON `running_goal` (`is_finish`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_goal_recordId` ON `running_goal` (`recordId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_goal_finished` ON `running_goal` (`finished`)");
        // ON DELETE CASCADE removes a goal's running_info rows when that goal is deleted, but
        // SQLite only enforces it on connections where foreign keys are switched on, which onOpen
        // does.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `running_info` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `goal_seq` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `meter_per_seconds` REAL NOT NULL, `kmeter_per_hour` REAL NOT NULL, `distance` REAL NOT NULL, `accuracy` REAL NOT NULL, `altitude` REAL NOT NULL, `bearing` REAL NOT NULL, `type` INTEGER NOT NULL, `created` INTEGER NOT NULL, FOREIGN KEY(`goal_seq`) REFERENCES `running_goal`(`seq`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_info_seq` ON `running_info` (`seq`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_info_goal_seq` ON `running_info` (`goal_seq`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_info_type` ON `running_info` (`type`)");
        // INSERT OR REPLACE on a fixed id keeps this table at a single row, overwriting the stored
        // hash instead of adding rows.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f09ad9133e23bcab1f891872b696911f')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the two entity tables are dropped; room_master_table stays, and its row is
        // overwritten when createAllTables runs again.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `running_goal`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `running_info`");
      }

      // Nothing extra runs after a fresh database is created.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection so that writes to the two tables can reach
        // observers.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // No work is needed after a migration completes.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Builds the expected layout of running_goal, compares it with what the file holds, and
        // returns a failed result at the first table that differs. running_goal is checked before
        // running_info, so when both differ only running_goal is reported.
        final Map<String, TableInfo.Column> _columnsRunningGoal = new HashMap<String, TableInfo.Column>(13);
        // The arguments are name, SQL type, not-null, primary key position (1 marks seq as the
        // only key column, 0 means not part of the key) and default value (none).
        _columnsRunningGoal.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("goal_value", new TableInfo.Column("goal_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("is_finish", new TableInfo.Column("is_finish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("is_goal", new TableInfo.Column("is_goal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("is_show", new TableInfo.Column("is_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("delayMillis", new TableInfo.Column("delayMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("achieve_dt", new TableInfo.Column("achieve_dt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("call_api_dt", new TableInfo.Column("call_api_dt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // running_goal declares no foreign keys, so the expected set is empty and any key found on
        // disk causes a mismatch.
        final Set<TableInfo.ForeignKey> _foreignKeysRunningGoal = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRunningGoal = new HashSet<TableInfo.Index>(7);
        // Each index is non-unique, covers one column and sorts it ascending, matching the CREATE
        // INDEX statements in createAllTables.
        _indicesRunningGoal.add(new TableInfo.Index("index_running_goal_seq", false, Arrays.asList("seq"), Arrays.asList("ASC")));
        _indicesRunningGoal.add(new TableInfo.Index("index_running_goal_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        _indicesRunningGoal.add(new TableInfo.Index("index_running_goal_is_goal", false, Arrays.asList("is_goal"), Arrays.asList("ASC")));
        _indicesRunningGoal.add(new TableInfo.Index("index_running_goal_is_show", false, Arrays.asList("is_show"), Arrays.asList("ASC")));
        _indicesRunningGoal.add(new TableInfo.Index("index_running_goal_is_finish", false, Arrays.asList("is_finish"), Arrays.asList("ASC")));
        _indicesRunningGoal.add(new TableInfo.Index("index_running_goal_recordId", false, Arrays.asList("recordId"), Arrays.asList("ASC")));
        _indicesRunningGoal.add(new TableInfo.Index("index_running_goal_finished", false, Arrays.asList("finished"), Arrays.asList("ASC")));
        final TableInfo _infoRunningGoal = new TableInfo("running_goal", _columnsRunningGoal, _foreignKeysRunningGoal, _indicesRunningGoal);
        // Reads the live columns, foreign keys and indexes of the table through the connection;
        // equals compares that description with the expected one.
        final TableInfo _existingRunningGoal = TableInfo.read(connection, "running_goal");
        if (!_infoRunningGoal.equals(_existingRunningGoal)) {
          // The message prints both descriptions, so a changed column type or a missing index
          // shows up as a difference between the Expected and Found text.
          return new RoomOpenDelegate.ValidationResult(false, "running_goal(com.dalritix.dalritix.data.room.runningCrew.entities.RunningGoalEntity).\n"
                  + " Expected:\n" + _infoRunningGoal + "\n"
                  + " Found:\n" + _existingRunningGoal);
        }
        final Map<String, TableInfo.Column> _columnsRunningInfo = new HashMap<String, TableInfo.Column>(12);
        _columnsRunningInfo.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningInfo.put("goal_seq", new TableInfo.Column("goal_seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningInfo.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningInfo.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningInfo.put("meter_per_seconds", new TableInfo.Column("meter_per_seconds", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningInfo.put("kmeter_per_hour", new TableInfo.Column("kmeter_per_hour", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningInfo.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningInfo.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningInfo.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningInfo.put("bearing", new TableInfo.Column("bearing", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningInfo.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRunningInfo = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are referenced table, on-delete action, on-update action, local columns
        // and referenced columns; they must match the FOREIGN KEY clause in createAllTables or
        // validation fails.
        _foreignKeysRunningInfo.add(new TableInfo.ForeignKey("running_goal", "CASCADE", "NO ACTION", Arrays.asList("goal_seq"), Arrays.asList("seq")));
        final Set<TableInfo.Index> _indicesRunningInfo = new HashSet<TableInfo.Index>(3);
        _indicesRunningInfo.add(new TableInfo.Index("index_running_info_seq", false, Arrays.asList("seq"), Arrays.asList("ASC")));
        _indicesRunningInfo.add(new TableInfo.Index("index_running_info_goal_seq", false, Arrays.asList("goal_seq"), Arrays.asList("ASC")));
        _indicesRunningInfo.add(new TableInfo.Index("index_running_info_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        final TableInfo _infoRunningInfo = new TableInfo("running_info", _columnsRunningInfo, _foreignKeysRunningInfo, _indicesRunningInfo);
        final TableInfo _existingRunningInfo = TableInfo.read(connection, "running_info");
        if (!_infoRunningInfo.equals(_existingRunningInfo)) {
          return new RoomOpenDelegate.ValidationResult(false, "running_info(com.dalritix.dalritix.data.room.runningCrew.entities.RunningInfoEntity).\n"
                  + " Expected:\n" + _infoRunningInfo + "\n"
                  + " Found:\n" + _existingRunningInfo);
        }
        // Reached only when both tables match their expected layout.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no shadow tables or views; the tracker watches
    // only the two tables named after them.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "running_goal","running_info");
  }

  @Override
  public void clearAllTables() {
    // true tells the clear path that the schema contains foreign keys, which running_info has;
    // both tables are emptied but keep their structure.
    super.performClear(true, "running_goal","running_info");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports it needs.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RunningGoalDAO.class, RunningGoalDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(RunningInfoDAO.class, RunningInfoDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the set is always empty.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Always empty: no automatic migrations are provided for moving between schema versions.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public RunningGoalDAO runningGoalDAO() {
    // Double-checked locking: the unlocked read is the fast path after the first call, and the
    // second null check inside the lock stops two threads that both saw null from building two
    // instances. The lock is the database object itself, shared with runningInfoDAO.
    if (_runningGoalDAO != null) {
      return _runningGoalDAO;
    } else {
      synchronized(this) {
        if(_runningGoalDAO == null) {
          _runningGoalDAO = new RunningGoalDAO_Impl(this);
        }
        return _runningGoalDAO;
      }
    }
  }

  @Override
  public RunningInfoDAO runningInfoDAO() {
    // Same lazy pattern as runningGoalDAO, with the same lock, so the first calls to the two
    // accessors wait on each other.
    if (_runningInfoDAO != null) {
      return _runningInfoDAO;
    } else {
      synchronized(this) {
        if(_runningInfoDAO == null) {
          _runningInfoDAO = new RunningInfoDAO_Impl(this);
        }
        return _runningInfoDAO;
      }
    }
  }
}
