/*
 * Room database implementation for four tables: programs, their ordered movements, per-movement
 * file paths and per-program training records. createOpenDelegate supplies the steps Room runs
 * when opening the file: create or drop tables, initialise the invalidation tracker, and validate
 * that each on-disk table matches the expected columns. The invalidation tracker and
 * clearAllTables both name the same four tables. The two DAO accessors each build their
 * implementation once, on first use, guarded so that concurrent callers share one instance.
 */
package com.dalritix.cashhomt.core.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.dalritix.cashhomt.core.database.exercise.CashHomtProgramDao;
import com.dalritix.cashhomt.core.database.exercise.CashHomtProgramDao_Impl;
import com.dalritix.cashhomt.core.database.training.dao.CashHomtTrainingDao;
import com.dalritix.cashhomt.core.database.training.dao.CashHomtTrainingDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CashHomtDatabase_Impl extends CashHomtDatabase {
  // Volatile so that a thread reading it outside the lock in cashHomtProgramDao sees a fully
  // constructed object once another thread has assigned it.
  private volatile CashHomtProgramDao _cashHomtProgramDao;

  private volatile CashHomtTrainingDao _cashHomtTrainingDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1 with two hashes. The first string is the same one createAllTables writes
    // into room_master_table, so the two must always change together.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "f17c99459d797648cc6067eb0aab906b", "3e468ae049422b14894c0bcbcdaabce9") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Each program is a single row keyed by id, and every column is NOT NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `cash_homt_program` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `calories` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The composite key (programId, order) allows one movement per position within a program.
        // order is backtick-quoted because ORDER is an SQL keyword.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `cash_homt_movement` (`programId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `movementId` INTEGER NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `zipUrl` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `isRest` INTEGER NOT NULL, `isOpposite` INTEGER NOT NULL, PRIMARY KEY(`programId`, `order`))");
        // Keyed by movementId alone, so movements with the same movementId in different programs
        // share one path row. The three path columns may be NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `cash_homt_movement_path` (`movementId` INTEGER NOT NULL, `downloadAt` INTEGER NOT NULL, `actionImagePath` TEXT, `namePath` TEXT, `descriptionPath` TEXT, PRIMARY KEY(`movementId`))");
        // At most one training row per program, since programId is the whole primary key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `cash_homt_training` (`programId` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, `savedAt` INTEGER NOT NULL, `trainingStates` TEXT NOT NULL, PRIMARY KEY(`programId`))");
        // room_master_table holds one row with a fixed id. INSERT OR REPLACE rewrites that row
        // rather than adding another, so it always holds a single identity hash.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f17c99459d797648cc6067eb0aab906b')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the four entity tables are dropped; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `cash_homt_program`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `cash_homt_movement`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `cash_homt_movement_path`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `cash_homt_training`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Runs on every open, so change notifications to observers work for each connection's
        // lifetime.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Runs before any migration step.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Checks the four tables in turn and stops at the first mismatch. That failure's message
      // names the table and its entity class, and prints the expected and the found layouts.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsCashHomtProgram = new HashMap<String, TableInfo.Column>(4);
        // Arguments are name, SQL type, notNull, position in the primary key (1-based, 0 for not
        // part of the key), default value and origin. Here id is the sole key column.
        _columnsCashHomtProgram.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtProgram.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtProgram.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtProgram.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected layout declares no foreign keys and no indices, matching the CREATE TABLE
        // statement above.
        final TableInfo _infoCashHomtProgram = new TableInfo("cash_homt_program", _columnsCashHomtProgram, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the columns actually present in the database file so they can be compared with the
        // expected layout.
        final TableInfo _existingCashHomtProgram = TableInfo.read(connection, "cash_homt_program");
        // Any difference in a column's name, type, nullability or key position makes the tables
        // unequal and fails validation for the whole database.
        if (!_infoCashHomtProgram.equals(_existingCashHomtProgram)) {
          return new RoomOpenDelegate.ValidationResult(false, "cash_homt_program(com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtProgramEntity).\n"
                  + " Expected:\n" + _infoCashHomtProgram + "\n"
                  + " Found:\n" + _existingCashHomtProgram);
        }
        final Map<String, TableInfo.Column> _columnsCashHomtMovement = new HashMap<String, TableInfo.Column>(9);
        _columnsCashHomtMovement.put("programId", new TableInfo.Column("programId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 2 puts order second in the composite key, after programId at position 1, as
        // in PRIMARY KEY(programId, order).
        _columnsCashHomtMovement.put("order", new TableInfo.Column("order", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtMovement.put("movementId", new TableInfo.Column("movementId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtMovement.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtMovement.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtMovement.put("zipUrl", new TableInfo.Column("zipUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtMovement.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtMovement.put("isRest", new TableInfo.Column("isRest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtMovement.put("isOpposite", new TableInfo.Column("isOpposite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCashHomtMovement = new TableInfo("cash_homt_movement", _columnsCashHomtMovement, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCashHomtMovement = TableInfo.read(connection, "cash_homt_movement");
        if (!_infoCashHomtMovement.equals(_existingCashHomtMovement)) {
          return new RoomOpenDelegate.ValidationResult(false, "cash_homt_movement(com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementEntity).\n"
                  + " Expected:\n" + _infoCashHomtMovement + "\n"
                  + " Found:\n" + _existingCashHomtMovement);
        }
        final Map<String, TableInfo.Column> _columnsCashHomtMovementPath = new HashMap<String, TableInfo.Column>(5);
        _columnsCashHomtMovementPath.put("movementId", new TableInfo.Column("movementId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtMovementPath.put("downloadAt", new TableInfo.Column("downloadAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false mirrors the nullable TEXT path columns; marking them true would make an
        // existing database fail validation.
        _columnsCashHomtMovementPath.put("actionImagePath", new TableInfo.Column("actionImagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtMovementPath.put("namePath", new TableInfo.Column("namePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtMovementPath.put("descriptionPath", new TableInfo.Column("descriptionPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCashHomtMovementPath = new TableInfo("cash_homt_movement_path", _columnsCashHomtMovementPath, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCashHomtMovementPath = TableInfo.read(connection, "cash_homt_movement_path");
        if (!_infoCashHomtMovementPath.equals(_existingCashHomtMovementPath)) {
          return new RoomOpenDelegate.ValidationResult(false, "cash_homt_movement_path(com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementPathEntity).\n"
                  + " Expected:\n" + _infoCashHomtMovementPath + "\n"
                  + " Found:\n" + _existingCashHomtMovementPath);
        }
        final Map<String, TableInfo.Column> _columnsCashHomtTraining = new HashMap<String, TableInfo.Column>(4);
        // programId alone forms the training key, at position 1.
        _columnsCashHomtTraining.put("programId", new TableInfo.Column("programId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtTraining.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtTraining.put("savedAt", new TableInfo.Column("savedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCashHomtTraining.put("trainingStates", new TableInfo.Column("trainingStates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCashHomtTraining = new TableInfo("cash_homt_training", _columnsCashHomtTraining, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCashHomtTraining = TableInfo.read(connection, "cash_homt_training");
        if (!_infoCashHomtTraining.equals(_existingCashHomtTraining)) {
          return new RoomOpenDelegate.ValidationResult(false, "cash_homt_training(com.dalritix.cashhomt.core.database.training.model.CashHomtTrainingEntity).\n"
                  + " Expected:\n" + _infoCashHomtTraining + "\n"
                  + " Found:\n" + _existingCashHomtTraining);
        }
        // Reached only when all four tables matched.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified of writes to these four tables only; room_master_table is not
    // tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cash_homt_program","cash_homt_movement","cash_homt_movement_path","cash_homt_training");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of all four tables. The false flag matches the fact that none of the CREATE
    // TABLE statements declares a foreign key.
    super.performClear(false, "cash_homt_program", "cash_homt_movement", "cash_homt_movement_path", "cash_homt_training");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing; the
    // program DAO reports an empty list.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CashHomtProgramDao.class, CashHomtProgramDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CashHomtTrainingDao.class, CashHomtTrainingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, as there are no auto-migration specs for this version-1 schema.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are provided.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked initialisation: the unlocked read serves the common case, and the second null
  // check inside synchronized(this) stops two racing threads from each creating a DAO.
  @Override
  public CashHomtProgramDao cashHomtProgramDao() {
    if (_cashHomtProgramDao != null) {
      return _cashHomtProgramDao;
    } else {
      synchronized(this) {
        if(_cashHomtProgramDao == null) {
          _cashHomtProgramDao = new CashHomtProgramDao_Impl(this);
        }
        return _cashHomtProgramDao;
      }
    }
  }

  // Same double-checked pattern as cashHomtProgramDao, guarded by the same lock object.
  @Override
  public CashHomtTrainingDao cashHomtTrainingDao() {
    if (_cashHomtTrainingDao != null) {
      return _cashHomtTrainingDao;
    } else {
      synchronized(this) {
        if(_cashHomtTrainingDao == null) {
          _cashHomtTrainingDao = new CashHomtTrainingDao_Impl(this);
        }
        return _cashHomtTrainingDao;
      }
    }
  }
}
