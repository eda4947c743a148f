/*
 * Backs FriendDataBase for Room with two tables. The open delegate creates or drops both together,
 * writes the identity hash into room_master_table, and checks each table's on-disk shape in turn,
 * stopping at the first mismatch. The invalidation tracker and clearAllTables cover both tables.
 * contactsDAO() and recommendDAO() each build their DAO once per database object under the same
 * lock.
 */
package com.dalritix.dalritix.data.room.friend;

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
public final class FriendDataBase_Impl extends FriendDataBase {
  // Volatile fields let the unlocked reads in contactsDAO() and recommendDAO() see fully built
  // DAOs.
  private volatile FriendContactsDAO _contactsDAO;

  private volatile FriendRecommendDAO _recommendDAO;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1 and this hash must match @Database and the hash stamped into room_master_table. A
    // file stamped with a different hash is refused at open.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "cf83ce675edf53b8b3979066a470e973", "cf83ce675edf53b8b3979066a470e973") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // number is a NOT NULL TEXT primary key, so each phone number appears at most once.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `friend_contacts_table` (`number` TEXT NOT NULL, PRIMARY KEY(`number`))");
        // Columns are listed recommend then id. id is the INTEGER NOT NULL key, and recommend is
        // required text.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `friend_recommend_table` (`recommend` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this row 42 back when opening, to compare hashes.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf83ce675edf53b8b3979066a470e973')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Both tables go together under the destructive fallback, then createAllTables rebuilds
        // them empty.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `friend_contacts_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `friend_recommend_table`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts change tracking so getContacts LiveData reruns after writes.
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
        // Expected friend_contacts_table is one TEXT column, NOT NULL, at primary-key position 1.
        final Map<String, TableInfo.Column> _columnsFriendContactsTable = new HashMap<String, TableInfo.Column>(1);
        _columnsFriendContactsTable.put("number", new TableInfo.Column("number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFriendContactsTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFriendContactsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriendContactsTable = new TableInfo("friend_contacts_table", _columnsFriendContactsTable, _foreignKeysFriendContactsTable, _indicesFriendContactsTable);
        final TableInfo _existingFriendContactsTable = TableInfo.read(connection, "friend_contacts_table");
        // A mismatch returns at once, so friend_recommend_table is not checked when the first
        // table already fails.
        if (!_infoFriendContactsTable.equals(_existingFriendContactsTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "friend_contacts_table(com.dalritix.dalritix.data.room.friend.FriendContactsEntity).\n"
                  + " Expected:\n" + _infoFriendContactsTable + "\n"
                  + " Found:\n" + _existingFriendContactsTable);
        }
        final Map<String, TableInfo.Column> _columnsFriendRecommendTable = new HashMap<String, TableInfo.Column>(2);
        _columnsFriendRecommendTable.put("recommend", new TableInfo.Column("recommend", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks id as the only key column, even though it comes second in the table.
        _columnsFriendRecommendTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFriendRecommendTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFriendRecommendTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriendRecommendTable = new TableInfo("friend_recommend_table", _columnsFriendRecommendTable, _foreignKeysFriendRecommendTable, _indicesFriendRecommendTable);
        final TableInfo _existingFriendRecommendTable = TableInfo.read(connection, "friend_recommend_table");
        // For example, an id column read from disk as TEXT fails here, and the message shows both
        // shapes. Room then will not open the database.
        if (!_infoFriendRecommendTable.equals(_existingFriendRecommendTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "friend_recommend_table(com.dalritix.dalritix.data.room.friend.FriendRecommendEntity).\n"
                  + " Expected:\n" + _infoFriendRecommendTable + "\n"
                  + " Found:\n" + _existingFriendRecommendTable);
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
    // Both tables are tracked; the empty maps mean there are no FTS shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "friend_contacts_table", "friend_recommend_table");
  }

  @Override
  public void clearAllTables() {
    // Empties both tables in one call while keeping them. false means there are no foreign keys to
    // defer.
    super.performClear(false, "friend_contacts_table", "friend_recommend_table");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists both DAOs, telling Room which builder-supplied converters each one needs.
    _typeConvertersMap.put(FriendContactsDAO.class, FriendContactsDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(FriendRecommendDAO.class, FriendRecommendDAO_Impl.getRequiredConverters());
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
  public FriendContactsDAO contactsDAO() {
    // Fast path without the lock once set; the recheck inside the lock keeps one DAO when threads
    // race. Both getters lock on this database, so they also wait on each other.
    if (_contactsDAO != null) {
      return _contactsDAO;
    } else {
      synchronized(this) {
        if(_contactsDAO == null) {
          _contactsDAO = new FriendContactsDAO_Impl(this);
        }
        return _contactsDAO;
      }
    }
  }

  @Override
  public FriendRecommendDAO recommendDAO() {
    if (_recommendDAO != null) {
      return _recommendDAO;
    } else {
      synchronized(this) {
        if(_recommendDAO == null) {
          _recommendDAO = new FriendRecommendDAO_Impl(this);
        }
        return _recommendDAO;
      }
    }
  }
}
