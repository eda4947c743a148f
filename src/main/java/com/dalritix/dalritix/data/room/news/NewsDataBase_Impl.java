/*
 * Room's concrete NewsDataBase: an open delegate creates, drops and validates
 * search_history_table, an invalidation tracker watches that one table so LiveData queries
 * refresh, and searchDAO hands out one lazily built SearchDAO_Impl. On open Room runs
 * createAllTables for a new file or validates the existing one, then onOpen starts change
 * tracking. A validation failure stops the open with an expected-versus-found message.
 */
package com.dalritix.dalritix.data.room.news;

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
public final class NewsDataBase_Impl extends NewsDataBase {
  // Volatile so the double-checked lock in searchDAO gives other threads a fully built DAO.
  private volatile SearchDAO _searchDAO;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1 and its identity hash; createAllTables stores the same hash so Room can
    // tell on later opens whether the file matches this schema.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "8004a2375f6022e99ad06561c3d22b94", "8004a2375f6022e99ad06561c3d22b94") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // word is the primary key, so each word holds one row and a repeat insert conflicts with
        // it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `search_history_table` (`word` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`word`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8004a2375f6022e99ad06561c3d22b94')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Used when the destructive fallback rebuilds the schema; createAllTables then re-creates
        // the table and rewrites the hash row with INSERT OR REPLACE.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `search_history_table`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Must run on every open so table changes reach the LiveData returned by
        // SearchDAO.getHistory.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // This schema defines no FTS tables, so there are no sync triggers to remove.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsSearchHistoryTable = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, SQL type, not-null, position in the primary key (1 is the
        // first key column, 0 is not a key), default and origin; a table with other types,
        // nullability or key layout fails the check below.
        _columnsSearchHistoryTable.put("word", new TableInfo.Column("word", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistoryTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSearchHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSearchHistoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistoryTable = new TableInfo("search_history_table", _columnsSearchHistoryTable, _foreignKeysSearchHistoryTable, _indicesSearchHistoryTable);
        // Reads the live table's columns, foreign keys and indices from SQLite to compare with the
        // expected description.
        final TableInfo _existingSearchHistoryTable = TableInfo.read(connection, "search_history_table");
        if (!_infoSearchHistoryTable.equals(_existingSearchHistoryTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "search_history_table(com.dalritix.dalritix.data.room.news.HistoryEntity).\n"
                  + " Expected:\n" + _infoSearchHistoryTable + "\n"
                  + " Found:\n" + _existingSearchHistoryTable);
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
    // No shadow or view tables, so only search_history_table is watched.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "search_history_table");
  }

  @Override
  public void clearAllTables() {
    // false tells Room there are no foreign keys to handle while it deletes every row.
    super.performClear(false, "search_history_table");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO reads and writes only text and long columns, so its converter list is empty.
    _typeConvertersMap.put(SearchDAO.class, SearchDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs or migrations; a version change relies on the destructive fallback set
  // in NewsDataBase.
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
  public SearchDAO searchDAO() {
    // Lock-free once the DAO exists; the lock and second null check keep concurrent first calls
    // from each building one.
    if (_searchDAO != null) {
      return _searchDAO;
    } else {
      synchronized(this) {
        if(_searchDAO == null) {
          _searchDAO = new SearchDAO_Impl(this);
        }
        return _searchDAO;
      }
    }
  }
}
