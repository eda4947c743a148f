/*
 * Creates and checks the SQLite schema for a table of topic subscriptions, and hands out the DAO
 * that works on it. Each row holds a topic string as its key plus two integer flags, one for the
 * current subscription and one for the past one. When Room opens the database it calls the
 * delegate built in createOpenDelegate. A new file gets its tables from createAllTables. An
 * existing file must match the layout described in onValidateSchema, and onOpen then prepares
 * change tracking. The DAO is created once, on first request, and shared by every caller after
 * that.
 */
package com.dalritix.dalritix.v2.data.db.everymain;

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
public final class EveryMainDatabase_Impl extends EveryMainDatabase {
  // Holds the shared DAO. volatile makes a non-null value read outside the lock point to a fully
  // constructed object.
  private volatile EveryMainTopicDao _everyMainTopicDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1, with identical identity and legacy hashes. The same value is written into
    // room_master_table below, and Room compares it on each open to detect a schema change that
    // has no new version.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "5480cd24d0154c30b479b69304eef098", "5480cd24d0154c30b479b69304eef098") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // topic is a TEXT primary key declared NOT NULL, so there is one row per distinct topic
        // string. Both flag columns are NOT NULL integers that hold 1 or 0.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_TOPIC` (`topic` TEXT NOT NULL, `is_subscribe` INTEGER NOT NULL, `past_is_subscribe` INTEGER NOT NULL, PRIMARY KEY(`topic`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps the identity hash in row 42. OR REPLACE keeps that row unique if creation
        // runs again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5480cd24d0154c30b479b69304eef098')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_TOPIC`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Prepares the invalidation tracker on each opened connection, so that writes to the topic
        // table reach its observers.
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
        final Map<String, TableInfo.Column> _columnsTableTopic = new HashMap<String, TableInfo.Column>(3);
        // Key position 1 makes topic the sole primary-key column. The two flag columns use 0,
        // meaning they are outside the key.
        _columnsTableTopic.put("topic", new TableInfo.Column("topic", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableTopic.put("is_subscribe", new TableInfo.Column("is_subscribe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableTopic.put("past_is_subscribe", new TableInfo.Column("past_is_subscribe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTableTopic = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTableTopic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableTopic = new TableInfo("TABLE_TOPIC", _columnsTableTopic, _foreignKeysTableTopic, _indicesTableTopic);
        final TableInfo _existingTableTopic = TableInfo.read(connection, "TABLE_TOPIC");
        // A mismatch in any column attribute, foreign key or index fails validation, and Room
        // refuses to open the database, showing the expected and found layouts side by side.
        if (!_infoTableTopic.equals(_existingTableTopic)) {
          return new RoomOpenDelegate.ValidationResult(false, "TABLE_TOPIC(com.dalritix.dalritix.v2.data.db.everymain.EveryMainTopicEntity).\n"
                  + " Expected:\n" + _infoTableTopic + "\n"
                  + " Found:\n" + _existingTableTopic);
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
    // There are no FTS shadow tables or views to map, so only the topic table is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "TABLE_TOPIC");
  }

  @Override
  public void clearAllTables() {
    // false means there are no foreign keys, so the clear routine does not need to suspend key
    // checks while it empties the table.
    super.performClear(false, "TABLE_TOPIC");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EveryMainTopicDao.class, EveryMainTopicDao_Impl.getRequiredConverters());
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
  public EveryMainTopicDao everyMainTopicDao() {
    // The lock-free read serves callers once the DAO exists. The re-check inside synchronized
    // makes sure that only one instance is ever assigned, even when threads race on the first
    // call.
    if (_everyMainTopicDao != null) {
      return _everyMainTopicDao;
    } else {
      synchronized(this) {
        if(_everyMainTopicDao == null) {
          _everyMainTopicDao = new EveryMainTopicDao_Impl(this);
        }
        return _everyMainTopicDao;
      }
    }
  }
}
