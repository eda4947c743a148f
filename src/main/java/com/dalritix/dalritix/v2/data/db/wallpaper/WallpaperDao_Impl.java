/*
 * Room DAO implementation for TABLE_WALLPAPER, which stores an id, an image URL and a path per
 * row. Both insert methods share one adapter: the list insert returns nothing, and the single
 * insert returns the row id. selectAll maps every row to a WallpaperEntity, and deleteAll empties
 * the table. Writes run through DBUtil.performSuspending in a transaction, and selectAll runs
 * read-only.
 */
package com.dalritix.dalritix.v2.data.db.wallpaper;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WallpaperDao_Impl implements WallpaperDao {
  private final RoomDatabase __db;

  // Insert adapter shared by the single and list insert methods.
  private final EntityInsertAdapter<WallpaperEntity> __insertAdapterOfWallpaperEntity;

  public WallpaperDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfWallpaperEntity = new EntityInsertAdapter<WallpaperEntity>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) lets an id of 0 receive a new key from SQLite. For example, id 0 gets the
        // next key and id 3 is stored as 3. OR REPLACE means an entity whose id is already present
        // overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `TABLE_WALLPAPER` (`id`,`imageUrl`,`path`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final WallpaperEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getImageUrl());
        statement.bindText(3, entity.getPath());
      }
    };
  }

  @Override
  public Object insertWallpaperEntities(final List<WallpaperEntity> entities,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // All entities are written inside one transaction. Within the list, a later entity with a
      // repeated id replaces the earlier one.
      __insertAdapterOfWallpaperEntity.insert(_connection, entities);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertWallpaperEntity(final WallpaperEntity entity,
      final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Returns the row id SQLite assigned or kept, so a caller that passed id 0 learns the new
      // key.
      return __insertAdapterOfWallpaperEntity.insertAndReturnId(_connection, entity);
    }, $completion);
  }

  @Override
  public Object selectAll(final Continuation<? super List<WallpaperEntity>> $completion) {
    final String _sql = "SELECT * FROM TABLE_WALLPAPER";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final List<WallpaperEntity> _result = new ArrayList<WallpaperEntity>();
        // Builds one entity per row, and the result is empty when the table has no rows.
        while (_stmt.step()) {
          final WallpaperEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpImageUrl;
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
          final String _tmpPath;
          _tmpPath = _stmt.getText(_columnIndexOfPath);
          _item = new WallpaperEntity(_tmpId,_tmpImageUrl,_tmpPath);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_WALLPAPER";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the DELETE and removes every row.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps directly to a long or a string.
    return Collections.emptyList();
  }
}
