/*
 * Sets up a Room database with a single table, TABLE_WALLPAPER, holding an auto-increment id, an
 * imageUrl and a path. The open delegate from createOpenDelegate creates, drops and checks that
 * table against the expected schema, and starts change tracking whenever a connection opens.
 * createInvalidationTracker watches the same table. wallpaperDao hands out one WallpaperDao_Impl
 * bound to this database. No auto-migrations are registered, and the only type converters listed
 * are the ones the DAO reports.
 */
package com.dalritix.dalritix.v2.data.db.wallpaper;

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
public final class WallpaperDatabase_Impl extends WallpaperDatabase {
  // Volatile, so the unlocked first read in wallpaperDao never sees a half-built DAO that another
  // thread is still assigning.
  private volatile WallpaperDao _wallpaperDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1. The identity hash given here is the same value that createAllTables writes
    // into room_master_table, which lets Room tell whether the file on disk was built for this
    // schema.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "b8dab93da0f260e6686447801e9b933b", "b8dab93da0f260e6686447801e9b933b") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // AUTOINCREMENT means SQLite never hands out the id of a deleted row again. imageUrl and
        // path are NOT NULL, so inserting a null into either one fails.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_WALLPAPER` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageUrl` TEXT NOT NULL, `path` TEXT NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under this fixed id, so running the creation
        // step again overwrites the hash rather than adding a second row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b8dab93da0f260e6686447801e9b933b')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the wallpaper table is dropped; room_master_table stays in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_WALLPAPER`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Links table change tracking to the opened connection; without this, observers of
        // TABLE_WALLPAPER would not be told about writes.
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
        // Column arguments are name, type, notNull, primary-key position, default value and
        // origin; id has position 1 and the other columns have 0 because they are not part of the
        // key.
        final Map<String, TableInfo.Column> _columnsTableWallpaper = new HashMap<String, TableInfo.Column>(3);
        _columnsTableWallpaper.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableWallpaper.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableWallpaper.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so a foreign key or index on the table on disk also makes
        // validation fail.
        final Set<TableInfo.ForeignKey> _foreignKeysTableWallpaper = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTableWallpaper = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableWallpaper = new TableInfo("TABLE_WALLPAPER", _columnsTableWallpaper, _foreignKeysTableWallpaper, _indicesTableWallpaper);
        final TableInfo _existingTableWallpaper = TableInfo.read(connection, "TABLE_WALLPAPER");
        // Any difference in columns, types, nullability or key position fails the open; the
        // message prints the expected and found forms side by side so the mismatch can be located.
        if (!_infoTableWallpaper.equals(_existingTableWallpaper)) {
          return new RoomOpenDelegate.ValidationResult(false, "TABLE_WALLPAPER(com.dalritix.dalritix.v2.data.db.wallpaper.WallpaperEntity).\n"
                  + " Expected:\n" + _infoTableWallpaper + "\n"
                  + " Found:\n" + _existingTableWallpaper);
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
    // There are no shadow or view tables, so only TABLE_WALLPAPER is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "TABLE_WALLPAPER");
  }

  @Override
  public void clearAllTables() {
    // The false matches the empty foreign-key set checked in onValidateSchema.
    super.performClear(false, "TABLE_WALLPAPER");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by DAO class, so Room can check that the converters WallpaperDao_Impl needs were
    // supplied.
    _typeConvertersMap.put(WallpaperDao.class, WallpaperDao_Impl.getRequiredConverters());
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
  public WallpaperDao wallpaperDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each building one.
    if (_wallpaperDao != null) {
      return _wallpaperDao;
    } else {
      synchronized(this) {
        if(_wallpaperDao == null) {
          _wallpaperDao = new WallpaperDao_Impl(this);
        }
        return _wallpaperDao;
      }
    }
  }
}
