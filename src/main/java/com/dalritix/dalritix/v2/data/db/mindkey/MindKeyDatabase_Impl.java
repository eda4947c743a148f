/*
 * Room database implementation for three tables: TABLE_PLAYER_TRACKING, TABLE_HEALING_NOTIFICATION
 * and TABLE_HEALING_NOTIFICATION_ALARM. The open delegate creates the tables, stores the schema
 * hash, drops them for destructive rebuilds, and checks each table against its expected shape in
 * the order listed. Change tracking covers all three tables and is started whenever the database
 * opens. Two DAOs are built lazily and cached per instance, each behind its own double-checked
 * lock on this object. clearAllTables empties all three tables.
 */
package com.dalritix.dalritix.v2.data.db.mindkey;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationDao;
import com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationDao_Impl;
import com.dalritix.dalritix.v2.data.db.mindkey.tracking.MindKeyTrackingDao;
import com.dalritix.dalritix.v2.data.db.mindkey.tracking.MindKeyTrackingDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MindKeyDatabase_Impl extends MindKeyDatabase {
  // Cached tracking DAO. It is volatile so that the instance written under the lock in
  // mindKeyTrackingDao is visible to lock-free readers.
  private volatile MindKeyTrackingDao _mindKeyTrackingDao;

  // Cached notification DAO, published the same way as the tracking DAO.
  private volatile MindKeyHealingNotificationDao _mindKeyHealingNotificationDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1. The hash passed here is the one written to room_master_table in
    // createAllTables; editing any of the three CREATE statements without a new version and hash
    // makes Room reject an existing database file.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "1a3db790bb70c81f3b0111b72a6e7633", "1a3db790bb70c81f3b0111b72a6e7633") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // seq uses AUTOINCREMENT, so SQLite never reuses the key of a deleted row. New keys always
        // exceed every key ever used in this table. No indexes are created, which matches the
        // empty index set in validation.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_PLAYER_TRACKING` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `audio_id` TEXT NOT NULL, `play_time` INTEGER NOT NULL, `play_position` INTEGER NOT NULL, `track_changed` INTEGER NOT NULL)");
        // Eleven NOT NULL columns: a name, an on/off integer, a fastest time, and one time column
        // per weekday. seq auto-increments as in the tracking table.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_HEALING_NOTIFICATION` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `turned_on` INTEGER NOT NULL, `fastest_time` INTEGER NOT NULL, `monday_time` INTEGER NOT NULL, `tuesday_time` INTEGER NOT NULL, `wednesday_time` INTEGER NOT NULL, `thursday_time` INTEGER NOT NULL, `friday_time` INTEGER NOT NULL, `saturday_time` INTEGER NOT NULL, `sunday_time` INTEGER NOT NULL)");
        // Unlike the other two tables, seq here has no AUTOINCREMENT. It is declared through a
        // separate PRIMARY KEY clause, so SQLite may reuse the key of a deleted row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_HEALING_NOTIFICATION_ALARM` (`seq` INTEGER NOT NULL, `name` TEXT NOT NULL, `fastest_time` INTEGER NOT NULL, PRIMARY KEY(`seq`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps a single hash row, overwritten on each
        // create.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a3db790bb70c81f3b0111b72a6e7633')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops the three entity tables in the same order they were created. room_master_table is
        // left untouched.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_PLAYER_TRACKING`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_HEALING_NOTIFICATION`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_HEALING_NOTIFICATION_ALARM`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts change tracking for all three tables on this connection.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes any FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The map is sized for the seven tracking columns. seq has primary-key position 1 and the
        // other six have 0; all seven are NOT NULL.
        final Map<String, TableInfo.Column> _columnsTablePlayerTracking = new HashMap<String, TableInfo.Column>(7);
        _columnsTablePlayerTracking.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTablePlayerTracking.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTablePlayerTracking.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTablePlayerTracking.put("audio_id", new TableInfo.Column("audio_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTablePlayerTracking.put("play_time", new TableInfo.Column("play_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTablePlayerTracking.put("play_position", new TableInfo.Column("play_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTablePlayerTracking.put("track_changed", new TableInfo.Column("track_changed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTablePlayerTracking = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTablePlayerTracking = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTablePlayerTracking = new TableInfo("TABLE_PLAYER_TRACKING", _columnsTablePlayerTracking, _foreignKeysTablePlayerTracking, _indicesTablePlayerTracking);
        final TableInfo _existingTablePlayerTracking = TableInfo.read(connection, "TABLE_PLAYER_TRACKING");
        // A mismatch returns at once, so the notification tables are only checked once the
        // tracking table matches. The message names the entity class and prints both the expected
        // and the found table.
        if (!_infoTablePlayerTracking.equals(_existingTablePlayerTracking)) {
          return new RoomOpenDelegate.ValidationResult(false, "TABLE_PLAYER_TRACKING(com.dalritix.dalritix.v2.data.db.mindkey.tracking.MindKeyTrackingEntity).\n"
                  + " Expected:\n" + _infoTablePlayerTracking + "\n"
                  + " Found:\n" + _existingTablePlayerTracking);
        }
        // The map is sized for the eleven notification columns, each NOT NULL, with seq alone at
        // primary-key position 1.
        final Map<String, TableInfo.Column> _columnsTableHealingNotification = new HashMap<String, TableInfo.Column>(11);
        _columnsTableHealingNotification.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHealingNotification.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHealingNotification.put("turned_on", new TableInfo.Column("turned_on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHealingNotification.put("fastest_time", new TableInfo.Column("fastest_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHealingNotification.put("monday_time", new TableInfo.Column("monday_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHealingNotification.put("tuesday_time", new TableInfo.Column("tuesday_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHealingNotification.put("wednesday_time", new TableInfo.Column("wednesday_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHealingNotification.put("thursday_time", new TableInfo.Column("thursday_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHealingNotification.put("friday_time", new TableInfo.Column("friday_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHealingNotification.put("saturday_time", new TableInfo.Column("saturday_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHealingNotification.put("sunday_time", new TableInfo.Column("sunday_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTableHealingNotification = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTableHealingNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableHealingNotification = new TableInfo("TABLE_HEALING_NOTIFICATION", _columnsTableHealingNotification, _foreignKeysTableHealingNotification, _indicesTableHealingNotification);
        final TableInfo _existingTableHealingNotification = TableInfo.read(connection, "TABLE_HEALING_NOTIFICATION");
        // A mismatch here stops validation before the alarm table is read.
        if (!_infoTableHealingNotification.equals(_existingTableHealingNotification)) {
          return new RoomOpenDelegate.ValidationResult(false, "TABLE_HEALING_NOTIFICATION(com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationEntity).\n"
                  + " Expected:\n" + _infoTableHealingNotification + "\n"
                  + " Found:\n" + _existingTableHealingNotification);
        }
        // Three columns for the alarm table. TableInfo compares primary-key positions rather than
        // the AUTOINCREMENT keyword, so this map has the same form as the other two tables.
        final Map<String, TableInfo.Column> _columnsTableHealingNotificationAlarm = new HashMap<String, TableInfo.Column>(3);
        _columnsTableHealingNotificationAlarm.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHealingNotificationAlarm.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHealingNotificationAlarm.put("fastest_time", new TableInfo.Column("fastest_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTableHealingNotificationAlarm = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTableHealingNotificationAlarm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableHealingNotificationAlarm = new TableInfo("TABLE_HEALING_NOTIFICATION_ALARM", _columnsTableHealingNotificationAlarm, _foreignKeysTableHealingNotificationAlarm, _indicesTableHealingNotificationAlarm);
        final TableInfo _existingTableHealingNotificationAlarm = TableInfo.read(connection, "TABLE_HEALING_NOTIFICATION_ALARM");
        // This is the last table checked. A mismatch here is reported only after the first two
        // tables have matched.
        if (!_infoTableHealingNotificationAlarm.equals(_existingTableHealingNotificationAlarm)) {
          return new RoomOpenDelegate.ValidationResult(false, "TABLE_HEALING_NOTIFICATION_ALARM(com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationAlarmEntity).\n"
                  + " Expected:\n" + _infoTableHealingNotificationAlarm + "\n"
                  + " Found:\n" + _existingTableHealingNotificationAlarm);
        }
        // Reached only when all three tables match their expected shape.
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
    // Tracks all three tables, so observers of any of them are notified of writes. The empty maps
    // mean there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "TABLE_PLAYER_TRACKING", "TABLE_HEALING_NOTIFICATION", "TABLE_HEALING_NOTIFICATION_ALARM");
  }

  @Override
  public void clearAllTables() {
    // Deletes all rows from the three tables and keeps their schemas.
    super.performClear(false, "TABLE_PLAYER_TRACKING", "TABLE_HEALING_NOTIFICATION", "TABLE_HEALING_NOTIFICATION_ALARM");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Converter needs are collected per DAO interface from each DAO's static
    // getRequiredConverters.
    _typeConvertersMap.put(MindKeyTrackingDao.class, MindKeyTrackingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MindKeyHealingNotificationDao.class, MindKeyHealingNotificationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migration specs, consistent with the empty auto-migration list below.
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
  public MindKeyTrackingDao mindKeyTrackingDao() {
    // Lock-free fast path once the DAO exists.
    if (_mindKeyTrackingDao != null) {
      return _mindKeyTrackingDao;
    } else {
      synchronized(this) {
        // The null check is repeated under the lock so that racing first callers all get one
        // shared instance.
        if(_mindKeyTrackingDao == null) {
          _mindKeyTrackingDao = new MindKeyTrackingDao_Impl(this);
        }
        return _mindKeyTrackingDao;
      }
    }
  }

  @Override
  public MindKeyHealingNotificationDao mindKeyHealingNotificationDao() {
    // Same double-checked pattern as mindKeyTrackingDao. Both methods lock on this object, so a
    // first call to one can briefly block a first call to the other.
    if (_mindKeyHealingNotificationDao != null) {
      return _mindKeyHealingNotificationDao;
    } else {
      synchronized(this) {
        if(_mindKeyHealingNotificationDao == null) {
          _mindKeyHealingNotificationDao = new MindKeyHealingNotificationDao_Impl(this);
        }
        return _mindKeyHealingNotificationDao;
      }
    }
  }
}
