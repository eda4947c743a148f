/*
 * Backs BoxScheduleDataBase for Room. The open delegate creates or drops box_schedule_table,
 * stamps room_master_table with the identity hash, and checks the on-disk columns against the
 * BoxSchedule shape. onOpen starts the invalidation tracker over that one table, clearAllTables
 * empties it, and DAO() lazily builds a single BoxScheduleDAO_Impl bound to this database.
 */
package com.dalritix.dalritix.data.room.coinbox.schedule;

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
public final class BoxScheduleDataBase_Impl extends BoxScheduleDataBase {
  // Volatile, so the lock-free read in DAO() sees a fully constructed DAO.
  private volatile BoxScheduleDAO _boxScheduleDAO;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version and identity hash must equal the values in @Database and in room_master_table. A
    // file stamped with another hash is refused at open.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "068de625e9fab32c4d83408c4e7ec1bd", "068de625e9fab32c4d83408c4e7ec1bd") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // click is an INTEGER NOT NULL primary key. type, sspList (JSON text) and data allow null,
        // matching onValidateSchema.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `box_schedule_table` (`click` INTEGER NOT NULL, `type` TEXT, `sspList` TEXT, `data` TEXT, PRIMARY KEY(`click`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads row 42 back when opening, to compare hashes.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '068de625e9fab32c4d83408c4e7ec1bd')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Used by the destructive fallback before the table is recreated, so every schedule row is
        // lost on an upgrade.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `box_schedule_table`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts the tracker that tells observers of box_schedule_table about writes.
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
        // Four expected columns. Primary-key position 1 marks click as the sole key column, and 0
        // marks columns outside the key.
        final Map<String, TableInfo.Column> _columnsBoxScheduleTable = new HashMap<String, TableInfo.Column>(4);
        _columnsBoxScheduleTable.put("click", new TableInfo.Column("click", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxScheduleTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxScheduleTable.put("sspList", new TableInfo.Column("sspList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxScheduleTable.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysBoxScheduleTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBoxScheduleTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoxScheduleTable = new TableInfo("box_schedule_table", _columnsBoxScheduleTable, _foreignKeysBoxScheduleTable, _indicesBoxScheduleTable);
        final TableInfo _existingBoxScheduleTable = TableInfo.read(connection, "box_schedule_table");
        // A mismatch, such as type declared NOT NULL on disk, returns failure with both shapes in
        // the message, and Room will not use the database.
        if (!_infoBoxScheduleTable.equals(_existingBoxScheduleTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "box_schedule_table(com.dalritix.dalritix.data.room.coinbox.schedule.BoxSchedule).\n"
                  + " Expected:\n" + _infoBoxScheduleTable + "\n"
                  + " Found:\n" + _existingBoxScheduleTable);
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
    // Only box_schedule_table is tracked; there are no FTS shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "box_schedule_table");
  }

  @Override
  public void clearAllTables() {
    // Removes every row while keeping the table. false says there are no foreign keys to defer.
    super.performClear(false, "box_schedule_table");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // BoxScheduleDAO_Impl reports an empty list, so this database needs no converters from the
    // builder.
    _typeConvertersMap.put(BoxScheduleDAO.class, BoxScheduleDAO_Impl.getRequiredConverters());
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
  public BoxScheduleDAO DAO() {
    // The fast path skips the lock once the DAO is set. The recheck under the lock keeps it to one
    // instance when threads race.
    if (_boxScheduleDAO != null) {
      return _boxScheduleDAO;
    } else {
      synchronized(this) {
        if(_boxScheduleDAO == null) {
          _boxScheduleDAO = new BoxScheduleDAO_Impl(this);
        }
        return _boxScheduleDAO;
      }
    }
  }
}
