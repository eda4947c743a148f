/*
 * Defines the Room database behind the running data: seven tables, how they are created, dropped
 * and checked, and lazily built DAO instances. When Room opens the database, createOpenDelegate
 * supplies the delegate it calls back. That delegate creates all tables on a fresh file, turns on
 * foreign keys on every open, and checks the live schema against the expected one, stopping at the
 * first table that differs. The running_goal table is the parent: running_info, normal_free_voice
 * and running_log each point at its seq column with cascading deletes. The invalidation tracker
 * and clearAllTables both work on the same seven table names. Each DAO accessor builds its DAO
 * once and then returns that same object.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew;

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

/**
 * Silences unchecked and deprecation warnings for every member of this class; it changes no
 * behaviour.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RunningDatabase_Impl extends RunningDatabase {
  // Cached DAO for running_goal. It stays null until goalDao() first runs. volatile lets the
  // unlocked null check in the accessor see an instance that another thread stored under the lock.
  private volatile RunningGoalDao _runningGoalDao;

  // Cached DAO returned by infoDao(). It is filled on first use under the same lock pattern as the
  // other DAO fields.
  private volatile RunningInfoDao _runningInfoDao;

  // Cached DAO returned by freeVoiceDao(). It stays null until the first call.
  private volatile FreeVoiceDao _freeVoiceDao;

  // Cached DAO returned by logDao(). It stays null until the first call.
  private volatile RunningLogDao _runningLogDao;

  // Cached DAO returned by freeVoiceTempDao(). It stays null until the first call.
  private volatile FreeVoiceTempDao _freeVoiceTempDao;

  // Cached DAO returned by planSectionDao(). It stays null until the first call.
  private volatile PlanSectionDao _planSectionDao;

  // Cached DAO returned by planSectionMuteDao(). It stays null until the first call.
  private volatile PlanSectionMuteDao _planSectionMuteDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first argument is the schema version, 2. The second is the identity hash that
    // createAllTables also writes into room_master_table, and Room compares the stored value with
    // it. Changing any table, column or index here without changing both the version and this hash
    // makes Room treat the file as mismatched.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "3a4609a1cd5cec0e2f9fefbd6b34e81b", "187a9ec1c7b17f2588965f0f3c0d9e26") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Parent table for a run goal. seq is AUTOINCREMENT, so SQLite never reuses a deleted seq,
        // and child rows in other tables cannot end up attached to a recycled id. Every column is
        // NOT NULL, so inserts must supply all twenty values.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `running_goal` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `goal_value` TEXT NOT NULL, `is_finish` INTEGER NOT NULL, `is_goal` INTEGER NOT NULL, `is_show` INTEGER NOT NULL, `record_id` INTEGER NOT NULL, `address` TEXT NOT NULL, `section_idx` INTEGER NOT NULL, `section_size` INTEGER NOT NULL, `current_millis` INTEGER NOT NULL, `delay_millis` INTEGER NOT NULL, `is_middle_achieve` INTEGER NOT NULL, `is_almost_goal` INTEGER NOT NULL, `distance_travelled` REAL NOT NULL, `created` INTEGER NOT NULL, `pause_dt` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `achieve_dt` INTEGER NOT NULL, `call_api_dt` INTEGER NOT NULL)");
        // These seven single-column, non-unique indexes must match the seven Index entries that
        // onValidateSchema builds for running_goal, one for one. Adding one here without adding it
        // there makes validation fail.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_goal_seq` ON `running_goal` (`seq`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_goal_type` ON `running_goal` (`type`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_goal_is_goal` ON `running_goal` (`is_goal`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_goal_is_show` ON `running_goal` (`is_show`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_goal_is_finish` ON `running_goal` (`is_finish`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_goal_record_id` ON `running_goal` (`record_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_goal_finished` ON `running_goal` (`finished`)");
        // Child of running_goal through goal_seq. ON DELETE CASCADE removes these rows when their
        // goal row is deleted, but only while foreign keys are on, which onOpen ensures. Inserting
        // a goal_seq that has no running_goal row fails under that same setting.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `running_info` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `goal_seq` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `meter_per_seconds` REAL NOT NULL, `kmeter_per_hour` REAL NOT NULL, `distance` REAL NOT NULL, `accuracy` REAL NOT NULL, `altitude` REAL NOT NULL, `bearing` REAL NOT NULL, `current_position` INTEGER NOT NULL, `current_millis` INTEGER NOT NULL, `satellite_count` INTEGER NOT NULL, `type` INTEGER NOT NULL, `created` INTEGER NOT NULL, FOREIGN KEY(`goal_seq`) REFERENCES `running_goal`(`seq`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_info_seq` ON `running_info` (`seq`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_info_goal_seq` ON `running_info` (`goal_seq`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_info_type` ON `running_info` (`type`)");
        // Child of running_goal with the same cascading foreign key. Only goal_seq gets an extra
        // index, which speeds up both cascade lookups and queries by goal.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `normal_free_voice` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `goal_seq` INTEGER NOT NULL, `topic` TEXT NOT NULL, `mixable` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `created` INTEGER NOT NULL, FOREIGN KEY(`goal_seq`) REFERENCES `running_goal`(`seq`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_normal_free_voice_goal_seq` ON `normal_free_voice` (`goal_seq`)");
        // Standalone table with no foreign key and no index. Its rows outlive any goal deletion,
        // and validation expects both its foreign-key set and its index set to be empty.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `temp_free_voice` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `cheer` INTEGER NOT NULL, `topic` TEXT NOT NULL, `mixable` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `created` INTEGER NOT NULL)");
        // Standalone table, not linked to running_goal. It is indexed on seq and plan_type.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `plan_section` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `plan_type` TEXT NOT NULL, `type` TEXT NOT NULL, `target` TEXT NOT NULL, `file_name` TEXT NOT NULL, `created` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_plan_section_seq` ON `plan_section` (`seq`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_plan_section_plan_type` ON `plan_section` (`plan_type`)");
        // Standalone table with five indexes. Its start, end and duration columns are plain NOT
        // NULL integers, and nothing in this schema ties duration to end minus start.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `plan_section_mute_info` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type_detail` TEXT NOT NULL, `type` TEXT NOT NULL, `file_name` TEXT NOT NULL, `is_woman` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `created` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_plan_section_mute_info_type_detail` ON `plan_section_mute_info` (`type_detail`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_plan_section_mute_info_type` ON `plan_section_mute_info` (`type`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_plan_section_mute_info_file_name` ON `plan_section_mute_info` (`file_name`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_plan_section_mute_info_is_woman` ON `plan_section_mute_info` (`is_woman`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_plan_section_mute_info_created` ON `plan_section_mute_info` (`created`)");
        // Third child of running_goal, with the same cascading foreign key. Deleting goal seq 5
        // also removes every running_log row whose goal_seq is 5, together with the matching
        // running_info and normal_free_voice rows.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `running_log` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `goal_seq` INTEGER NOT NULL, `start_date_time` INTEGER NOT NULL, `status` TEXT NOT NULL, `running_time` INTEGER NOT NULL, `distance` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `goal_id` INTEGER NOT NULL, `target` REAL NOT NULL, `is_call_api` INTEGER NOT NULL, `call_api_dt` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, FOREIGN KEY(`goal_seq`) REFERENCES `running_goal`(`seq`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_log_seq` ON `running_log` (`seq`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_running_log_goal_seq` ON `running_log` (`goal_seq`)");
        // Bookkeeping table Room reads to compare the stored identity hash with the one passed to
        // the delegate.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed primary key 42 keeps a single row. Running
        // createAllTables again overwrites that row instead of adding a second one.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a4609a1cd5cec0e2f9fefbd6b34e81b')");
      }

      // Removes the seven schema tables but not room_master_table. IF EXISTS lets this run on a
      // partly created file without raising an error.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // running_goal is dropped before its three child tables. Any reordering must keep every
        // table listed here in step with createAllTables.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `running_goal`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `running_info`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `normal_free_voice`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `temp_free_voice`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `plan_section`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `plan_section_mute_info`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `running_log`");
      }

      // Left empty: all creation work happens in createAllTables, so there are no extra rows to
      // seed after the tables are made.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      // Runs on each open. The steps run in order so that the connection has foreign keys enabled
      // before the tracker starts observing tables.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        // Starts change tracking on this connection for the seven tables named in
        // createInvalidationTracker, so observers of those tables get notified after writes.
        internalInitInvalidationTracker(connection);
      }

      // Called before migrations run. It drops Room's full-text sync triggers so a migration can
      // alter tables without those triggers firing.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Nothing needs rebuilding after a migration. No full-text tables or views are registered in
      // createInvalidationTracker.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // For each table, builds the expected TableInfo from the declared columns, foreign keys and
      // indexes. It then reads the live one with TableInfo.read and compares the two. The first
      // mismatch returns a failure naming the table, its entity class and both descriptions.
      // Tables are checked in a fixed order, so when several differ only running_goal's problem,
      // if any, is reported.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The capacity 20 equals the number of running_goal columns. Column arguments are name,
        // SQL type, not-null flag, position in the primary key (0 means not part of it), default
        // value and origin.
        final Map<String, TableInfo.Column> _columnsRunningGoal = new HashMap<String, TableInfo.Column>(20);
        // seq is the only key column, at primary key position 1. If a second column ever joined
        // the key, it would take position 2.
        _columnsRunningGoal.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("goal_value", new TableInfo.Column("goal_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("is_finish", new TableInfo.Column("is_finish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("is_goal", new TableInfo.Column("is_goal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("is_show", new TableInfo.Column("is_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("record_id", new TableInfo.Column("record_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("section_idx", new TableInfo.Column("section_idx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("section_size", new TableInfo.Column("section_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("current_millis", new TableInfo.Column("current_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("delay_millis", new TableInfo.Column("delay_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("is_middle_achieve", new TableInfo.Column("is_middle_achieve", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("is_almost_goal", new TableInfo.Column("is_almost_goal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("distance_travelled", new TableInfo.Column("distance_travelled", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("pause_dt", new TableInfo.Column("pause_dt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("achieve_dt", new TableInfo.Column("achieve_dt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningGoal.put("call_api_dt", new TableInfo.Column("call_api_dt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // running_goal references no other table, so the expected foreign-key set is empty. A
        // foreign key added to the live table would therefore fail validation.
        final Set<TableInfo.ForeignKey> _foreignKeysRunningGoal = new HashSet<TableInfo.ForeignKey>(0);
        // The Index arguments are name, unique flag, column list and sort order per column. All
        // seven are non-unique and ascending, which matches CREATE INDEX without UNIQUE or DESC.
        final Set<TableInfo.Index> _indicesRunningGoal = new HashSet<TableInfo.Index>(7);
        _indicesRunningGoal.add(new TableInfo.Index("index_running_goal_seq", false, Arrays.asList("seq"), Arrays.asList("ASC")));
        _indicesRunningGoal.add(new TableInfo.Index("index_running_goal_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        _indicesRunningGoal.add(new TableInfo.Index("index_running_goal_is_goal", false, Arrays.asList("is_goal"), Arrays.asList("ASC")));
        _indicesRunningGoal.add(new TableInfo.Index("index_running_goal_is_show", false, Arrays.asList("is_show"), Arrays.asList("ASC")));
        _indicesRunningGoal.add(new TableInfo.Index("index_running_goal_is_finish", false, Arrays.asList("is_finish"), Arrays.asList("ASC")));
        _indicesRunningGoal.add(new TableInfo.Index("index_running_goal_record_id", false, Arrays.asList("record_id"), Arrays.asList("ASC")));
        _indicesRunningGoal.add(new TableInfo.Index("index_running_goal_finished", false, Arrays.asList("finished"), Arrays.asList("ASC")));
        // Expected description of running_goal, assembled from the map and sets above.
        final TableInfo _infoRunningGoal = new TableInfo("running_goal", _columnsRunningGoal, _foreignKeysRunningGoal, _indicesRunningGoal);
        // Reads columns, foreign keys and indexes from the open file. If the table is absent, the
        // result has no columns and cannot equal the expected value.
        final TableInfo _existingRunningGoal = TableInfo.read(connection, "running_goal");
        // Equality covers the table name, columns, foreign keys and indexes. For example, a file
        // whose running_goal lacks call_api_dt fails here, and the remaining six tables are never
        // checked.
        if (!_infoRunningGoal.equals(_existingRunningGoal)) {
          // The message joins the table name, its entity class, and the expected and found
          // descriptions, so a mismatch log shows both sides.
          return new RoomOpenDelegate.ValidationResult(false, "running_goal(com.dalritix.dalritix.v2.data.db.runningCrew.GoalEntity).\n"
                  + " Expected:\n" + _infoRunningGoal + "\n"
                  + " Found:\n" + _existingRunningGoal);
        }
        // Fifteen columns for running_info. Its type column is INTEGER, unlike the TEXT type
        // columns in other tables, and validation checks that exact affinity.
        final Map<String, TableInfo.Column> _columnsRunningInfo = new HashMap<String, TableInfo.Column>(15);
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
        _columnsRunningInfo.put("current_position", new TableInfo.Column("current_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningInfo.put("current_millis", new TableInfo.Column("current_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningInfo.put("satellite_count", new TableInfo.Column("satellite_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningInfo.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRunningInfo = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, on-delete action, on-update action, local
        // columns and referenced columns. Here that is CASCADE then NO ACTION, in the same order
        // as the CREATE TABLE clause.
        _foreignKeysRunningInfo.add(new TableInfo.ForeignKey("running_goal", "CASCADE", "NO ACTION", Arrays.asList("goal_seq"), Arrays.asList("seq")));
        // Capacity 3 matches the three running_info indexes created in createAllTables.
        final Set<TableInfo.Index> _indicesRunningInfo = new HashSet<TableInfo.Index>(3);
        _indicesRunningInfo.add(new TableInfo.Index("index_running_info_seq", false, Arrays.asList("seq"), Arrays.asList("ASC")));
        _indicesRunningInfo.add(new TableInfo.Index("index_running_info_goal_seq", false, Arrays.asList("goal_seq"), Arrays.asList("ASC")));
        _indicesRunningInfo.add(new TableInfo.Index("index_running_info_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        final TableInfo _infoRunningInfo = new TableInfo("running_info", _columnsRunningInfo, _foreignKeysRunningInfo, _indicesRunningInfo);
        final TableInfo _existingRunningInfo = TableInfo.read(connection, "running_info");
        if (!_infoRunningInfo.equals(_existingRunningInfo)) {
          return new RoomOpenDelegate.ValidationResult(false, "running_info(com.dalritix.dalritix.v2.data.db.runningCrew.InfoEntity).\n"
                  + " Expected:\n" + _infoRunningInfo + "\n"
                  + " Found:\n" + _existingRunningInfo);
        }
        // Six columns for normal_free_voice. Its single foreign key and single goal_seq index
        // follow below.
        final Map<String, TableInfo.Column> _columnsNormalFreeVoice = new HashMap<String, TableInfo.Column>(6);
        _columnsNormalFreeVoice.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNormalFreeVoice.put("goal_seq", new TableInfo.Column("goal_seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNormalFreeVoice.put("topic", new TableInfo.Column("topic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNormalFreeVoice.put("mixable", new TableInfo.Column("mixable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNormalFreeVoice.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNormalFreeVoice.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysNormalFreeVoice = new HashSet<TableInfo.ForeignKey>(1);
        // Same cascade rule as running_info: deleting a running_goal row also deletes the
        // normal_free_voice rows that point at it.
        _foreignKeysNormalFreeVoice.add(new TableInfo.ForeignKey("running_goal", "CASCADE", "NO ACTION", Arrays.asList("goal_seq"), Arrays.asList("seq")));
        final Set<TableInfo.Index> _indicesNormalFreeVoice = new HashSet<TableInfo.Index>(1);
        _indicesNormalFreeVoice.add(new TableInfo.Index("index_normal_free_voice_goal_seq", false, Arrays.asList("goal_seq"), Arrays.asList("ASC")));
        final TableInfo _infoNormalFreeVoice = new TableInfo("normal_free_voice", _columnsNormalFreeVoice, _foreignKeysNormalFreeVoice, _indicesNormalFreeVoice);
        final TableInfo _existingNormalFreeVoice = TableInfo.read(connection, "normal_free_voice");
        if (!_infoNormalFreeVoice.equals(_existingNormalFreeVoice)) {
          return new RoomOpenDelegate.ValidationResult(false, "normal_free_voice(com.dalritix.dalritix.v2.data.db.runningCrew.FreeVoiceEntity).\n"
                  + " Expected:\n" + _infoNormalFreeVoice + "\n"
                  + " Found:\n" + _existingNormalFreeVoice);
        }
        // Seven columns for temp_free_voice. The cheer and mixable columns are stored as INTEGER,
        // not as a boolean type.
        final Map<String, TableInfo.Column> _columnsTempFreeVoice = new HashMap<String, TableInfo.Column>(7);
        _columnsTempFreeVoice.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempFreeVoice.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempFreeVoice.put("cheer", new TableInfo.Column("cheer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempFreeVoice.put("topic", new TableInfo.Column("topic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempFreeVoice.put("mixable", new TableInfo.Column("mixable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempFreeVoice.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempFreeVoice.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets stay empty because temp_free_voice has no foreign key and no index. An index
        // added to the live file would therefore fail validation.
        final Set<TableInfo.ForeignKey> _foreignKeysTempFreeVoice = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTempFreeVoice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTempFreeVoice = new TableInfo("temp_free_voice", _columnsTempFreeVoice, _foreignKeysTempFreeVoice, _indicesTempFreeVoice);
        final TableInfo _existingTempFreeVoice = TableInfo.read(connection, "temp_free_voice");
        if (!_infoTempFreeVoice.equals(_existingTempFreeVoice)) {
          return new RoomOpenDelegate.ValidationResult(false, "temp_free_voice(com.dalritix.dalritix.v2.data.db.runningCrew.FreeVoiceTempEntity).\n"
                  + " Expected:\n" + _infoTempFreeVoice + "\n"
                  + " Found:\n" + _existingTempFreeVoice);
        }
        // Six columns for plan_section, whose target column is TEXT.
        final Map<String, TableInfo.Column> _columnsPlanSection = new HashMap<String, TableInfo.Column>(6);
        _columnsPlanSection.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanSection.put("plan_type", new TableInfo.Column("plan_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanSection.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanSection.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanSection.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanSection.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPlanSection = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 2 matches the seq and plan_type indexes.
        final Set<TableInfo.Index> _indicesPlanSection = new HashSet<TableInfo.Index>(2);
        _indicesPlanSection.add(new TableInfo.Index("index_plan_section_seq", false, Arrays.asList("seq"), Arrays.asList("ASC")));
        _indicesPlanSection.add(new TableInfo.Index("index_plan_section_plan_type", false, Arrays.asList("plan_type"), Arrays.asList("ASC")));
        final TableInfo _infoPlanSection = new TableInfo("plan_section", _columnsPlanSection, _foreignKeysPlanSection, _indicesPlanSection);
        final TableInfo _existingPlanSection = TableInfo.read(connection, "plan_section");
        if (!_infoPlanSection.equals(_existingPlanSection)) {
          return new RoomOpenDelegate.ValidationResult(false, "plan_section(com.dalritix.dalritix.v2.data.db.runningCrew.SectionEntity).\n"
                  + " Expected:\n" + _infoPlanSection + "\n"
                  + " Found:\n" + _existingPlanSection);
        }
        // Nine columns for plan_section_mute_info. start and end are plain column names here,
        // quoted with backticks in the CREATE statement.
        final Map<String, TableInfo.Column> _columnsPlanSectionMuteInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsPlanSectionMuteInfo.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanSectionMuteInfo.put("type_detail", new TableInfo.Column("type_detail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanSectionMuteInfo.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanSectionMuteInfo.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanSectionMuteInfo.put("is_woman", new TableInfo.Column("is_woman", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanSectionMuteInfo.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanSectionMuteInfo.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanSectionMuteInfo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanSectionMuteInfo.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPlanSectionMuteInfo = new HashSet<TableInfo.ForeignKey>(0);
        // Five non-unique ascending indexes, one for each of type_detail, type, file_name,
        // is_woman and created.
        final Set<TableInfo.Index> _indicesPlanSectionMuteInfo = new HashSet<TableInfo.Index>(5);
        _indicesPlanSectionMuteInfo.add(new TableInfo.Index("index_plan_section_mute_info_type_detail", false, Arrays.asList("type_detail"), Arrays.asList("ASC")));
        _indicesPlanSectionMuteInfo.add(new TableInfo.Index("index_plan_section_mute_info_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        _indicesPlanSectionMuteInfo.add(new TableInfo.Index("index_plan_section_mute_info_file_name", false, Arrays.asList("file_name"), Arrays.asList("ASC")));
        _indicesPlanSectionMuteInfo.add(new TableInfo.Index("index_plan_section_mute_info_is_woman", false, Arrays.asList("is_woman"), Arrays.asList("ASC")));
        _indicesPlanSectionMuteInfo.add(new TableInfo.Index("index_plan_section_mute_info_created", false, Arrays.asList("created"), Arrays.asList("ASC")));
        final TableInfo _infoPlanSectionMuteInfo = new TableInfo("plan_section_mute_info", _columnsPlanSectionMuteInfo, _foreignKeysPlanSectionMuteInfo, _indicesPlanSectionMuteInfo);
        final TableInfo _existingPlanSectionMuteInfo = TableInfo.read(connection, "plan_section_mute_info");
        if (!_infoPlanSectionMuteInfo.equals(_existingPlanSectionMuteInfo)) {
          return new RoomOpenDelegate.ValidationResult(false, "plan_section_mute_info(com.dalritix.dalritix.v2.data.db.runningCrew.SectionMuteEntity).\n"
                  + " Expected:\n" + _infoPlanSectionMuteInfo + "\n"
                  + " Found:\n" + _existingPlanSectionMuteInfo);
        }
        // Thirteen columns for running_log. Its timestamp column is named created_at, while other
        // tables use created, and validation matches on the exact name.
        final Map<String, TableInfo.Column> _columnsRunningLog = new HashMap<String, TableInfo.Column>(13);
        _columnsRunningLog.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningLog.put("goal_seq", new TableInfo.Column("goal_seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningLog.put("start_date_time", new TableInfo.Column("start_date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningLog.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningLog.put("running_time", new TableInfo.Column("running_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningLog.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningLog.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningLog.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningLog.put("goal_id", new TableInfo.Column("goal_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningLog.put("target", new TableInfo.Column("target", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningLog.put("is_call_api", new TableInfo.Column("is_call_api", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningLog.put("call_api_dt", new TableInfo.Column("call_api_dt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningLog.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRunningLog = new HashSet<TableInfo.ForeignKey>(1);
        // Third foreign key into running_goal, with CASCADE on delete and NO ACTION on update.
        _foreignKeysRunningLog.add(new TableInfo.ForeignKey("running_goal", "CASCADE", "NO ACTION", Arrays.asList("goal_seq"), Arrays.asList("seq")));
        // Capacity 2 matches the seq and goal_seq indexes.
        final Set<TableInfo.Index> _indicesRunningLog = new HashSet<TableInfo.Index>(2);
        _indicesRunningLog.add(new TableInfo.Index("index_running_log_seq", false, Arrays.asList("seq"), Arrays.asList("ASC")));
        _indicesRunningLog.add(new TableInfo.Index("index_running_log_goal_seq", false, Arrays.asList("goal_seq"), Arrays.asList("ASC")));
        final TableInfo _infoRunningLog = new TableInfo("running_log", _columnsRunningLog, _foreignKeysRunningLog, _indicesRunningLog);
        final TableInfo _existingRunningLog = TableInfo.read(connection, "running_log");
        if (!_infoRunningLog.equals(_existingRunningLog)) {
          return new RoomOpenDelegate.ValidationResult(false, "running_log(com.dalritix.dalritix.v2.data.db.runningCrew.LogEntity).\n"
                  + " Expected:\n" + _infoRunningLog + "\n"
                  + " Found:\n" + _existingRunningLog);
        }
        // Reached only when all seven tables matched. The message is null because there is nothing
        // to report.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  // Builds the tracker that turns writes to the listed tables into change notifications.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no full-text shadow tables or views exist. Only the seven base
    // table names are tracked.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These are the same seven names, in the same order, that clearAllTables passes. A new table
    // must be added to both lists, as well as to createAllTables, dropAllTables and
    // onValidateSchema.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "running_goal","running_info","normal_free_voice","temp_free_voice","plan_section","plan_section_mute_info","running_log");
  }

  // Deletes every row from the seven tables while keeping their structure.
  @Override
  public void clearAllTables() {
    // The true flag tells the base class that some tables carry foreign keys, which here means the
    // three children of running_goal. The base class uses it so that clearing parent and child
    // tables together is not blocked by those constraints.
    super.performClear(true, "running_goal", "running_info", "normal_free_voice", "temp_free_voice", "plan_section", "plan_section_mute_info", "running_log");
  }

  // Maps each DAO interface to the converter classes its implementation reports needing. Room uses
  // this map to check that those converters were registered when the database was built.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Holds one entry for each of the seven DAOs exposed by the accessors below.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RunningGoalDao.class, RunningGoalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RunningInfoDao.class, RunningInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FreeVoiceDao.class, FreeVoiceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RunningLogDao.class, RunningLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FreeVoiceTempDao.class, FreeVoiceTempDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlanSectionDao.class, PlanSectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlanSectionMuteDao.class, PlanSectionMuteDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, so no auto-migration spec class has to be supplied when the database is
  // built.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list because this class declares no automatic migrations. Any upgrade path
  // has to come from migrations given to the builder.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Uses double-checked locking. The first read of the volatile field needs no lock. The second
  // check inside synchronized(this) stops two racing threads from each creating a DAO: if both see
  // null, the second thread into the lock finds the first thread's instance and returns it.
  @Override
  public RunningGoalDao goalDao() {
    if (_runningGoalDao != null) {
      return _runningGoalDao;
    } else {
      // Locks on this database instance. All seven accessors share this lock, so creating one DAO
      // briefly blocks first-time creation of the others.
      synchronized(this) {
        // Re-checks under the lock because another thread may have stored an instance between the
        // unlocked read and taking the lock.
        if(_runningGoalDao == null) {
          // The DAO receives this database, and every DAO here shares it.
          _runningGoalDao = new RunningGoalDao_Impl(this);
        }
        return _runningGoalDao;
      }
    }
  }

  // Returns the single running_info DAO, using the same lazy double-checked pattern as goalDao.
  @Override
  public RunningInfoDao infoDao() {
    if (_runningInfoDao != null) {
      return _runningInfoDao;
    } else {
      synchronized(this) {
        if(_runningInfoDao == null) {
          _runningInfoDao = new RunningInfoDao_Impl(this);
        }
        return _runningInfoDao;
      }
    }
  }

  // Returns the single normal_free_voice DAO, using the same lazy double-checked pattern.
  @Override
  public FreeVoiceDao freeVoiceDao() {
    if (_freeVoiceDao != null) {
      return _freeVoiceDao;
    } else {
      synchronized(this) {
        if(_freeVoiceDao == null) {
          _freeVoiceDao = new FreeVoiceDao_Impl(this);
        }
        return _freeVoiceDao;
      }
    }
  }

  // Returns the single running_log DAO. It is created on first call and reused afterwards.
  @Override
  public RunningLogDao logDao() {
    if (_runningLogDao != null) {
      return _runningLogDao;
    } else {
      synchronized(this) {
        if(_runningLogDao == null) {
          _runningLogDao = new RunningLogDao_Impl(this);
        }
        return _runningLogDao;
      }
    }
  }

  // Returns the single temp_free_voice DAO. It is created on first call and reused afterwards.
  @Override
  public FreeVoiceTempDao freeVoiceTempDao() {
    if (_freeVoiceTempDao != null) {
      return _freeVoiceTempDao;
    } else {
      synchronized(this) {
        if(_freeVoiceTempDao == null) {
          _freeVoiceTempDao = new FreeVoiceTempDao_Impl(this);
        }
        return _freeVoiceTempDao;
      }
    }
  }

  // Returns the single plan_section DAO, created lazily under this instance's lock.
  @Override
  public PlanSectionDao planSectionDao() {
    if (_planSectionDao != null) {
      return _planSectionDao;
    } else {
      synchronized(this) {
        if(_planSectionDao == null) {
          _planSectionDao = new PlanSectionDao_Impl(this);
        }
        return _planSectionDao;
      }
    }
  }

  // Returns the single plan_section_mute_info DAO, created lazily under this instance's lock.
  // Later calls return the same instance without locking.
  @Override
  public PlanSectionMuteDao planSectionMuteDao() {
    if (_planSectionMuteDao != null) {
      return _planSectionMuteDao;
    } else {
      synchronized(this) {
        if(_planSectionMuteDao == null) {
          _planSectionMuteDao = new PlanSectionMuteDao_Impl(this);
        }
        return _planSectionMuteDao;
      }
    }
  }
}
