/*
 * Implements the Room database that holds two watch tables: the synced ranges of history records
 * and the RR-interval records. Room calls createOpenDelegate when it opens the file. There,
 * createAllTables builds both tables and room_master_table, which holds the schema identity hash,
 * onValidateSchema compares each live table with its expected shape, and onOpen starts change
 * tracking. The same two table names appear in createAllTables, dropAllTables, the schema check,
 * createInvalidationTracker and clearAllTables, so a new table must be added to every one of them.
 * The DAO is built lazily, once per database instance, and then shared.
 */
package com.dalritix.dalritix.data.room.cashwatch2;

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
public final class Cashwatch2DataBase_Impl extends Cashwatch2DataBase {
  // Volatile so that a DAO built under the lock in cashWatch2DAO is seen fully built by threads
  // that read it without taking the lock.
  private volatile CashWatch2DAO _cashWatch2DAO;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1 with the same identity hash for both checks; this hash must equal the one
    // written into room_master_table below, or Room treats the schema as changed.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "6b26df4c9a835c8178a7cc0630cd57d8", "6b26df4c9a835c8178a7cc0630cd57d8") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The columns and their nullability must stay equal to the map in onValidateSchema;
        // data_from is the only nullable column here, being TEXT without NOT NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CASH_WATCH_2_PROTOBUF_INDEX_80` (`uid` INTEGER NOT NULL, `data_from` TEXT, `start_idx` INTEGER NOT NULL, `end_idx` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `min` INTEGER NOT NULL, `second` INTEGER NOT NULL, `time` INTEGER NOT NULL, `indexType` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CASH_WATCH_2_TB_RRI_DATA` (`uid` INTEGER NOT NULL, `data_from` TEXT, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `second` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `rawData` TEXT, `date` TEXT, PRIMARY KEY(`uid`))");
        // room_master_table keeps one row with id 42, and Room compares that row's hash on each
        // open to catch a schema change made without a version bump.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row even when this runs on a file that already has it.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b26df4c9a835c8178a7cc0630cd57d8')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the two entity tables and leaves room_master_table; a destructive migration
        // calls this and then createAllTables again.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CASH_WATCH_2_PROTOBUF_INDEX_80`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CASH_WATCH_2_TB_RRI_DATA`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts the invalidation tracker on this connection so that observers of the two tables
        // are told about writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Drops full-text-search sync triggers before any migration runs; neither table here uses
        // full-text search.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each Column gives the name, type affinity, not-null flag, primary-key position (1 for
        // uid, 0 for all others) and default value, which is none here.
        final Map<String, TableInfo.Column> _columnsCASHWATCH2PROTOBUFINDEX80 = new HashMap<String, TableInfo.Column>(12);
        _columnsCASHWATCH2PROTOBUFINDEX80.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2PROTOBUFINDEX80.put("data_from", new TableInfo.Column("data_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2PROTOBUFINDEX80.put("start_idx", new TableInfo.Column("start_idx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2PROTOBUFINDEX80.put("end_idx", new TableInfo.Column("end_idx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2PROTOBUFINDEX80.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2PROTOBUFINDEX80.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2PROTOBUFINDEX80.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2PROTOBUFINDEX80.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2PROTOBUFINDEX80.put("min", new TableInfo.Column("min", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2PROTOBUFINDEX80.put("second", new TableInfo.Column("second", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2PROTOBUFINDEX80.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2PROTOBUFINDEX80.put("indexType", new TableInfo.Column("indexType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCASHWATCH2PROTOBUFINDEX80 = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCASHWATCH2PROTOBUFINDEX80 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCASHWATCH2PROTOBUFINDEX80 = new TableInfo("CASH_WATCH_2_PROTOBUF_INDEX_80", _columnsCASHWATCH2PROTOBUFINDEX80, _foreignKeysCASHWATCH2PROTOBUFINDEX80, _indicesCASHWATCH2PROTOBUFINDEX80);
        // Reads the live table's columns, foreign keys and indices from SQLite; equals compares
        // all of them, so an extra index or a changed nullability fails the check.
        final TableInfo _existingCASHWATCH2PROTOBUFINDEX80 = TableInfo.read(connection, "CASH_WATCH_2_PROTOBUF_INDEX_80");
        if (!_infoCASHWATCH2PROTOBUFINDEX80.equals(_existingCASHWATCH2PROTOBUFINDEX80)) {
          // A false result makes Room stop the open with this message, which shows both the
          // expected and the found table and names the entity class behind it.
          return new RoomOpenDelegate.ValidationResult(false, "CASH_WATCH_2_PROTOBUF_INDEX_80(com.dalritix.dalritix.data.room.cashwatch2.ProtoBuf_index_80).\n"
                  + " Expected:\n" + _infoCASHWATCH2PROTOBUFINDEX80 + "\n"
                  + " Found:\n" + _existingCASHWATCH2PROTOBUFINDEX80);
        }
        // The same check for the RR-interval table, whose nullable columns are data_from, rawData
        // and date.
        final Map<String, TableInfo.Column> _columnsCASHWATCH2TBRRIDATA = new HashMap<String, TableInfo.Column>(12);
        _columnsCASHWATCH2TBRRIDATA.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2TBRRIDATA.put("data_from", new TableInfo.Column("data_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2TBRRIDATA.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2TBRRIDATA.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2TBRRIDATA.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2TBRRIDATA.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2TBRRIDATA.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2TBRRIDATA.put("second", new TableInfo.Column("second", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2TBRRIDATA.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2TBRRIDATA.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2TBRRIDATA.put("rawData", new TableInfo.Column("rawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCASHWATCH2TBRRIDATA.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCASHWATCH2TBRRIDATA = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCASHWATCH2TBRRIDATA = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCASHWATCH2TBRRIDATA = new TableInfo("CASH_WATCH_2_TB_RRI_DATA", _columnsCASHWATCH2TBRRIDATA, _foreignKeysCASHWATCH2TBRRIDATA, _indicesCASHWATCH2TBRRIDATA);
        final TableInfo _existingCASHWATCH2TBRRIDATA = TableInfo.read(connection, "CASH_WATCH_2_TB_RRI_DATA");
        if (!_infoCASHWATCH2TBRRIDATA.equals(_existingCASHWATCH2TBRRIDATA)) {
          return new RoomOpenDelegate.ValidationResult(false, "CASH_WATCH_2_TB_RRI_DATA(com.dalritix.dalritix.data.room.cashwatch2.TB_rri_data).\n"
                  + " Expected:\n" + _infoCASHWATCH2TBRRIDATA + "\n"
                  + " Found:\n" + _existingCASHWATCH2TBRRIDATA);
        }
        // Reached only when both tables match; the checks stop at the first mismatch, so a failure
        // report names one table.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text-search shadow tables and no views, so both maps are empty and the
    // tracker watches only the two named tables.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CASH_WATCH_2_PROTOBUF_INDEX_80", "CASH_WATCH_2_TB_RRI_DATA");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row from both tables but keeps their schema; false means foreign-key checks
    // are not deferred, and neither table has foreign keys.
    super.performClear(false, "CASH_WATCH_2_PROTOBUF_INDEX_80", "CASH_WATCH_2_TB_RRI_DATA");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO class to the converter classes its implementation needs, so Room can check that
    // each one was supplied.
    _typeConvertersMap.put(CashWatch2DAO.class, CashWatch2DAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto migrations are declared, so both methods return empty
    // collections, and a move past version 1 depends on migrations given to the database builder.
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
  public CashWatch2DAO cashWatch2DAO() {
    // Double-checked locking: the unlocked read skips synchronizing once the DAO exists, and the
    // second check under the lock stops two threads from each building one.
    if (_cashWatch2DAO != null) {
      return _cashWatch2DAO;
    } else {
      synchronized(this) {
        if(_cashWatch2DAO == null) {
          _cashWatch2DAO = new CashWatch2DAO_Impl(this);
        }
        return _cashWatch2DAO;
      }
    }
  }
}
