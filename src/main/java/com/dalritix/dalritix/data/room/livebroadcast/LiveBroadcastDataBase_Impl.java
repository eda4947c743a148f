/*
 * Room's concrete database class for the three live broadcast tables. Its open delegate creates
 * the tables in a fresh file and drops them during destructive fallback. After migrations it
 * compares each table's on-disk layout with the expected entity layout, and the first mismatch
 * makes opening fail. The invalidation tracker watches all three tables and clearAllTables empties
 * them. Each DAO accessor lazily builds one implementation per database object, passing this
 * database so every DAO shares its connections. No auto-migrations are declared, so upgrades rely
 * only on the migrations registered in the builder.
 */
package com.dalritix.dalritix.data.room.livebroadcast;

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
public final class LiveBroadcastDataBase_Impl extends LiveBroadcastDataBase {
  // volatile lets the unsynchronized check in each accessor see a fully built DAO once another
  // thread has assigned it.
  private volatile LiveBroadcastScheduleDAO _liveBroadcastScheduleDAO;

  private volatile LiveBroadcastViewTimeDAO _liveBroadcastViewTimeDAO;

  private volatile LiveBroadcastAlarmDAO _liveBroadcastAlarmDAO;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 4 matches the @Database annotation; the first string is also the value that
    // createAllTables writes into room_master_table.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(4, "61e33f84f8556b4a263056ca4e6a9eb0", "6c4246917a1bdd5bff8db6a396de4e1b") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Column types and NOT NULL flags here must agree with the expected layout in
        // onValidateSchema; IF NOT EXISTS means the call does nothing when the table is already
        // present.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `live_broadcast_schedule_table` (`id` TEXT NOT NULL, `title` TEXT, `imageUrl` TEXT, `type` TEXT, `jamEpisodeStatus` INTEGER NOT NULL, `jamEpisodeId` TEXT, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `clicked` INTEGER NOT NULL, `broadcastType` TEXT, `tpsRate` INTEGER NOT NULL, `tpsEndDate` INTEGER NOT NULL, `url` TEXT, `tpsRandomValue` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The composite primary key is code followed by liveId, so a row is unique per pair, not
        // per code.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `live_broadcast_view_time_table` (`code` TEXT NOT NULL, `liveId` TEXT NOT NULL, `time` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, PRIMARY KEY(`code`, `liveId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `live_broadcast_alarm_table` (`requestCode` INTEGER NOT NULL, `content` TEXT, `broadcastTime` INTEGER NOT NULL, `id` TEXT, `jamEpisodeId` TEXT, PRIMARY KEY(`requestCode`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps a single row under a fixed id, and OR REPLACE overwrites it each
        // time this runs, so it always holds the current schema hash.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '61e33f84f8556b4a263056ca4e6a9eb0')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Used when Room falls back to destructive migration; it removes only the three entity
        // tables, which createAllTables then rebuilds empty.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `live_broadcast_schedule_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `live_broadcast_view_time_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `live_broadcast_alarm_table`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up change tracking on each opened connection, so observers of the three tables are
        // told about writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Drops full-text-search sync triggers before migrating; this database declares no FTS
        // tables, as the empty shadow-table map below shows.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each Column gives the name, type, NOT NULL flag, position in the primary key (0 if not a
        // key column) and default. For example, tpsRate is NOT NULL INTEGER, which is exactly what
        // MIGRATION_2_3 adds, while broadcastType is nullable TEXT.
        final Map<String, TableInfo.Column> _columnsLiveBroadcastScheduleTable = new HashMap<String, TableInfo.Column>(14);
        _columnsLiveBroadcastScheduleTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastScheduleTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastScheduleTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastScheduleTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastScheduleTable.put("jamEpisodeStatus", new TableInfo.Column("jamEpisodeStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastScheduleTable.put("jamEpisodeId", new TableInfo.Column("jamEpisodeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastScheduleTable.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastScheduleTable.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastScheduleTable.put("clicked", new TableInfo.Column("clicked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastScheduleTable.put("broadcastType", new TableInfo.Column("broadcastType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastScheduleTable.put("tpsRate", new TableInfo.Column("tpsRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastScheduleTable.put("tpsEndDate", new TableInfo.Column("tpsEndDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastScheduleTable.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastScheduleTable.put("tpsRandomValue", new TableInfo.Column("tpsRandomValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLiveBroadcastScheduleTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLiveBroadcastScheduleTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveBroadcastScheduleTable = new TableInfo("live_broadcast_schedule_table", _columnsLiveBroadcastScheduleTable, _foreignKeysLiveBroadcastScheduleTable, _indicesLiveBroadcastScheduleTable);
        // TableInfo.read inspects the schema actually on disk; a migration that adds a column with
        // another type or nullability makes this comparison fail.
        final TableInfo _existingLiveBroadcastScheduleTable = TableInfo.read(connection, "live_broadcast_schedule_table");
        if (!_infoLiveBroadcastScheduleTable.equals(_existingLiveBroadcastScheduleTable)) {
          // Returning here stops validation at the first bad table, and Room then refuses to open
          // the database; the message names the table and entity and prints both layouts.
          return new RoomOpenDelegate.ValidationResult(false, "live_broadcast_schedule_table(com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastScheduleEntity).\n"
                  + " Expected:\n" + _infoLiveBroadcastScheduleTable + "\n"
                  + " Found:\n" + _existingLiveBroadcastScheduleTable);
        }
        final Map<String, TableInfo.Column> _columnsLiveBroadcastViewTimeTable = new HashMap<String, TableInfo.Column>(4);
        // code is key column 1 and liveId is key column 2, so a table keyed in the other order
        // would not match.
        _columnsLiveBroadcastViewTimeTable.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastViewTimeTable.put("liveId", new TableInfo.Column("liveId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastViewTimeTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastViewTimeTable.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLiveBroadcastViewTimeTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLiveBroadcastViewTimeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveBroadcastViewTimeTable = new TableInfo("live_broadcast_view_time_table", _columnsLiveBroadcastViewTimeTable, _foreignKeysLiveBroadcastViewTimeTable, _indicesLiveBroadcastViewTimeTable);
        final TableInfo _existingLiveBroadcastViewTimeTable = TableInfo.read(connection, "live_broadcast_view_time_table");
        if (!_infoLiveBroadcastViewTimeTable.equals(_existingLiveBroadcastViewTimeTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "live_broadcast_view_time_table(com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastViewTimeEntity).\n"
                  + " Expected:\n" + _infoLiveBroadcastViewTimeTable + "\n"
                  + " Found:\n" + _existingLiveBroadcastViewTimeTable);
        }
        final Map<String, TableInfo.Column> _columnsLiveBroadcastAlarmTable = new HashMap<String, TableInfo.Column>(5);
        _columnsLiveBroadcastAlarmTable.put("requestCode", new TableInfo.Column("requestCode", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastAlarmTable.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastAlarmTable.put("broadcastTime", new TableInfo.Column("broadcastTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id and jamEpisodeId are nullable TEXT, matching the columns MIGRATION_1_2 adds to older
        // alarm tables.
        _columnsLiveBroadcastAlarmTable.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveBroadcastAlarmTable.put("jamEpisodeId", new TableInfo.Column("jamEpisodeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLiveBroadcastAlarmTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLiveBroadcastAlarmTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveBroadcastAlarmTable = new TableInfo("live_broadcast_alarm_table", _columnsLiveBroadcastAlarmTable, _foreignKeysLiveBroadcastAlarmTable, _indicesLiveBroadcastAlarmTable);
        final TableInfo _existingLiveBroadcastAlarmTable = TableInfo.read(connection, "live_broadcast_alarm_table");
        if (!_infoLiveBroadcastAlarmTable.equals(_existingLiveBroadcastAlarmTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "live_broadcast_alarm_table(com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastAlarmEntity).\n"
                  + " Expected:\n" + _infoLiveBroadcastAlarmTable + "\n"
                  + " Found:\n" + _existingLiveBroadcastAlarmTable);
        }
        // Reached only when all three tables match.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, so the tracker
    // watches only the three named tables.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTablesMap = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "live_broadcast_schedule_table", "live_broadcast_view_time_table", "live_broadcast_alarm_table");
  }

  @Override
  public void clearAllTables() {
    // The false flag means no foreign keys, consistent with the empty foreign-key sets above; rows
    // are deleted, but the tables are kept.
    super.performClear(false, "live_broadcast_schedule_table", "live_broadcast_view_time_table", "live_broadcast_alarm_table");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converters it needs; LiveBroadcastAlarmDAO_Impl contributes
    // an empty list.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LiveBroadcastScheduleDAO.class, LiveBroadcastScheduleDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(LiveBroadcastViewTimeDAO.class, LiveBroadcastViewTimeDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(LiveBroadcastAlarmDAO.class, LiveBroadcastAlarmDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations exist, so schema upgrades depend only on the
    // migrations passed to the builder.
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
  public LiveBroadcastScheduleDAO liveBroadcastScheduleDAO() {
    // Double-checked locking: the fast path returns an existing DAO without locking, and the
    // synchronized re-check means two racing threads still create only one
    // LiveBroadcastScheduleDAO_Impl.
    if (_liveBroadcastScheduleDAO != null) {
      return _liveBroadcastScheduleDAO;
    } else {
      synchronized(this) {
        if(_liveBroadcastScheduleDAO == null) {
          _liveBroadcastScheduleDAO = new LiveBroadcastScheduleDAO_Impl(this);
        }
        return _liveBroadcastScheduleDAO;
      }
    }
  }

  @Override
  public LiveBroadcastViewTimeDAO liveBroadcastViewTimeDAO() {
    // Uses the same lazy, create-once pattern as the schedule DAO accessor.
    if (_liveBroadcastViewTimeDAO != null) {
      return _liveBroadcastViewTimeDAO;
    } else {
      synchronized(this) {
        if(_liveBroadcastViewTimeDAO == null) {
          _liveBroadcastViewTimeDAO = new LiveBroadcastViewTimeDAO_Impl(this);
        }
        return _liveBroadcastViewTimeDAO;
      }
    }
  }

  @Override
  public LiveBroadcastAlarmDAO liveBroadcastAlarmDAO() {
    // Uses the same pattern; this is the alarm DAO that getInstance().liveBroadcastAlarmDAO()
    // hands out for the shared database.
    if (_liveBroadcastAlarmDAO != null) {
      return _liveBroadcastAlarmDAO;
    } else {
      synchronized(this) {
        if(_liveBroadcastAlarmDAO == null) {
          _liveBroadcastAlarmDAO = new LiveBroadcastAlarmDAO_Impl(this);
        }
        return _liveBroadcastAlarmDAO;
      }
    }
  }
}
