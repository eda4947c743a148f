/*
 * Creates and checks the SQLite schema for one table of hint rows, each keyed by an integer id
 * with a watched flag, and hands out the DAO that reads and writes that table. Room calls
 * createOpenDelegate when it opens the database. A new file goes through createAllTables. An
 * existing file is compared with the expected column layout in onValidateSchema, and onOpen then
 * prepares change tracking. The DAO is built the first time it is asked for, and every later
 * caller gets that same instance bound to this database.
 */
package com.dalritix.dalritix.v2.data.db.cqqquiz;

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
public final class CpqQuizDatabase_Impl extends CpqQuizDatabase {
  // Holds the shared DAO. It is volatile so that a thread that reads it as non-null outside the
  // lock also sees a fully built object.
  private volatile CpqQuizHintDao _cpqQuizHintDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1, with the same hash passed as both the identity hash and the legacy hash. The same
    // string is written into room_master_table below. Room compares the stored value on open,
    // which catches a schema that changed without a version bump, so all three copies must stay
    // equal.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "cdc6ddc5c20df951d5ef6c4c613d5b50", "cdc6ddc5c20df951d5ef6c4c613d5b50") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_CPQ_QUIZ_HINT_WATCHED` (`id` INTEGER NOT NULL, `isWatched` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the fixed slot Room reads the identity hash from. OR REPLACE keeps that slot
        // to a single row if table creation runs again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cdc6ddc5c20df951d5ef6c4c613d5b50')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_CPQ_QUIZ_HINT_WATCHED`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Runs on every open so the invalidation tracker is set up on this connection before
        // observers of the hint table depend on write notifications.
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
        final Map<String, TableInfo.Column> _columnsTableCpqQuizHintWatched = new HashMap<String, TableInfo.Column>(2);
        // Primary-key position 1 marks id as the first and only key column. Position 0 on
        // isWatched means it is not part of the key. Both are NOT NULL, to match the CREATE
        // statement above.
        _columnsTableCpqQuizHintWatched.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableCpqQuizHintWatched.put("isWatched", new TableInfo.Column("isWatched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTableCpqQuizHintWatched = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTableCpqQuizHintWatched = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableCpqQuizHintWatched = new TableInfo("TABLE_CPQ_QUIZ_HINT_WATCHED", _columnsTableCpqQuizHintWatched, _foreignKeysTableCpqQuizHintWatched, _indicesTableCpqQuizHintWatched);
        final TableInfo _existingTableCpqQuizHintWatched = TableInfo.read(connection, "TABLE_CPQ_QUIZ_HINT_WATCHED");
        // Any difference in columns, types, nullability, key positions, foreign keys or indices
        // fails the check, and Room rejects the open with the Expected/Found text built here.
        if (!_infoTableCpqQuizHintWatched.equals(_existingTableCpqQuizHintWatched)) {
          return new RoomOpenDelegate.ValidationResult(false, "TABLE_CPQ_QUIZ_HINT_WATCHED(com.dalritix.dalritix.v2.data.db.cqqquiz.CpqQuizHintWatchedEntity).\n"
                  + " Expected:\n" + _infoTableCpqQuizHintWatched + "\n"
                  + " Found:\n" + _existingTableCpqQuizHintWatched);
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
    // There are no FTS shadow tables or views, so both maps are empty and only the hint table is
    // observed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "TABLE_CPQ_QUIZ_HINT_WATCHED");
  }

  @Override
  public void clearAllTables() {
    // false tells the clear routine there are no foreign keys to suspend while it deletes every
    // row.
    super.performClear(false, "TABLE_CPQ_QUIZ_HINT_WATCHED");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CpqQuizHintDao.class, CpqQuizHintDao_Impl.getRequiredConverters());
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
  public CpqQuizHintDao cpqQuizHintDao() {
    // Double-checked locking. The unlocked read is the fast path, and the second null test inside
    // the lock stops two racing threads from each creating a DAO.
    if (_cpqQuizHintDao != null) {
      return _cpqQuizHintDao;
    } else {
      synchronized(this) {
        if(_cpqQuizHintDao == null) {
          _cpqQuizHintDao = new CpqQuizHintDao_Impl(this);
        }
        return _cpqQuizHintDao;
      }
    }
  }
}
