/*
 * Provides the concrete Room database holding NETWORK_TRAFFIC_TABLE and
 * NETWORK_TRAFFIC_EVENT_TABLE, and hands out its single DAO. When the database opens, the
 * RoomOpenDelegate creates the tables on a fresh file and checks an existing file's schema against
 * the expected columns. It also starts invalidation tracking for both tables on each open. The DAO
 * is built lazily, once per database instance, and runs every query against this database. No
 * migrations or auto-migration specs are declared, and the DAO needs no externally supplied type
 * converters.
 */
package com.dalritix.dalritix.data.room.log.network;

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
public final class NetworkTrafficDatabase_Impl extends NetworkTrafficDatabase {
  // volatile, so the unsynchronized fast-path read in networkTrafficDao sees a fully built
  // instance that another thread published.
  private volatile NetworkTrafficDao _networkTrafficDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first hash string is also the value createAllTables stores in room_master_table, so the
    // two literals must change together.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "da2fa1dacec0e024bf364e9202fe60e7", "59fe369de4df92e5080157bd74d71cb3") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // These column definitions must agree with the TableInfo entries in onValidateSchema and
        // with the DAO's INSERT column lists; otherwise validation reports a mismatch.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `NETWORK_TRAFFIC_TABLE` (`traffic_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rx_bytes` INTEGER NOT NULL, `tx_bytes` INTEGER NOT NULL, `date` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `NETWORK_TRAFFIC_EVENT_TABLE` (`traffic_event_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rx_bytes` INTEGER NOT NULL, `tx_bytes` INTEGER NOT NULL, `date` INTEGER NOT NULL, `event_log` TEXT NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row at id 42 even if this runs against an
        // existing master table.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'da2fa1dacec0e024bf364e9202fe60e7')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the two data tables are dropped; room_master_table is left for createAllTables to
        // overwrite.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `NETWORK_TRAFFIC_TABLE`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `NETWORK_TRAFFIC_EVENT_TABLE`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts invalidation tracking on every open so that observers of the two tables learn
        // about writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Clears FTS sync triggers ahead of any migration step.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Expected columns for the traffic table. In each Column the boolean marks NOT NULL and
        // the int is the primary-key position: 1 for the id, 0 for other columns.
        final Map<String, TableInfo.Column> _columnsNetworkTrafficTable = new HashMap<String, TableInfo.Column>(4);
        _columnsNetworkTrafficTable.put("traffic_id", new TableInfo.Column("traffic_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkTrafficTable.put("rx_bytes", new TableInfo.Column("rx_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkTrafficTable.put("tx_bytes", new TableInfo.Column("tx_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkTrafficTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysNetworkTrafficTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesNetworkTrafficTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetworkTrafficTable = new TableInfo("NETWORK_TRAFFIC_TABLE", _columnsNetworkTrafficTable, _foreignKeysNetworkTrafficTable, _indicesNetworkTrafficTable);
        // Reads the live table through the connection and compares it with the expected one. Any
        // difference in type, nullability, key position, foreign keys or indices fails validation,
        // and the message holds both descriptions.
        final TableInfo _existingNetworkTrafficTable = TableInfo.read(connection, "NETWORK_TRAFFIC_TABLE");
        if (!_infoNetworkTrafficTable.equals(_existingNetworkTrafficTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "NETWORK_TRAFFIC_TABLE(com.dalritix.dalritix.data.room.log.network.NetworkTrafficEntity).\n"
                  + " Expected:\n" + _infoNetworkTrafficTable + "\n"
                  + " Found:\n" + _existingNetworkTrafficTable);
        }
        // Same check for the event table, which has a fifth column, event_log, declared TEXT NOT
        // NULL.
        final Map<String, TableInfo.Column> _columnsNetworkTrafficEventTable = new HashMap<String, TableInfo.Column>(5);
        _columnsNetworkTrafficEventTable.put("traffic_event_id", new TableInfo.Column("traffic_event_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkTrafficEventTable.put("rx_bytes", new TableInfo.Column("rx_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkTrafficEventTable.put("tx_bytes", new TableInfo.Column("tx_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkTrafficEventTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkTrafficEventTable.put("event_log", new TableInfo.Column("event_log", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysNetworkTrafficEventTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesNetworkTrafficEventTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetworkTrafficEventTable = new TableInfo("NETWORK_TRAFFIC_EVENT_TABLE", _columnsNetworkTrafficEventTable, _foreignKeysNetworkTrafficEventTable, _indicesNetworkTrafficEventTable);
        final TableInfo _existingNetworkTrafficEventTable = TableInfo.read(connection, "NETWORK_TRAFFIC_EVENT_TABLE");
        if (!_infoNetworkTrafficEventTable.equals(_existingNetworkTrafficEventTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "NETWORK_TRAFFIC_EVENT_TABLE(com.dalritix.dalritix.data.room.log.network.NetworkTrafficEventEntity).\n"
                  + " Expected:\n" + _infoNetworkTrafficEventTable + "\n"
                  + " Found:\n" + _existingNetworkTrafficEventTable);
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
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks both data tables; there are no shadow tables or views, hence the empty maps.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NETWORK_TRAFFIC_TABLE","NETWORK_TRAFFIC_EVENT_TABLE");
  }

  @Override
  public void clearAllTables() {
    // Passing false means no foreign-key handling is needed, which matches the empty foreign-key
    // sets used in validation.
    super.performClear(false, "NETWORK_TRAFFIC_TABLE","NETWORK_TRAFFIC_EVENT_TABLE");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to its empty converter list, so there are no converter instances to supply.
    _typeConvertersMap.put(NetworkTrafficDao.class, NetworkTrafficDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: the database declares no auto-migration specs.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty: no auto-migrations are registered for schema version 1.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public NetworkTrafficDao networkTrafficDao() {
    // Fast path without a lock once the DAO exists.
    if (_networkTrafficDao != null) {
      return _networkTrafficDao;
    } else {
      // Locking on the database makes two racing threads still create a single DAO; the inner
      // check skips creation when another thread got there first.
      synchronized(this) {
        if(_networkTrafficDao == null) {
          _networkTrafficDao = new NetworkTrafficDao_Impl(this);
        }
        return _networkTrafficDao;
      }
    }
  }
}
