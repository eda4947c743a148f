/*
 * DAO implementation over TABLE_ADVANTAGE, whose rows hold an id and a hideCashBadge flag. Every
 * method does its work through DBUtil.performSuspending, which runs the lambda with a connection
 * inside a suspend call. Reads pass read-only true, and writes pass in-transaction true. Booleans
 * are stored as 1 or 0, and any nonzero value reads back as true. Each prepared statement is
 * closed in a finally block, so it is released even when a step throws.
 */
package com.dalritix.dalritix.v2.data.db.advantage;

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
public final class AdvantageDao_Impl implements AdvantageDao {
  // The database that supplies the connection for every query.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert.
  private final EntityInsertAdapter<AdvantageEntity> __insertAdapterOfAdvantageEntity;

  public AdvantageDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAdvantageEntity = new EntityInsertAdapter<AdvantageEntity>() {
      @Override
      protected String createQuery() {
        // OR REPLACE makes an id that already exists overwrite its row instead of failing, so
        // writing the same list twice leaves one row per id.
        return "INSERT OR REPLACE INTO `TABLE_ADVANTAGE` (`id`,`hideCashBadge`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final AdvantageEntity entity) {
        // Binding indices start at 1 and follow the column order of the query.
        statement.bindLong(1, entity.getId());
        // true is stored as 1 and false as 0.
        final int _tmp = entity.getHideCashBadge() ? 1 : 0;
        statement.bindLong(2, _tmp);
      }
    };
  }

  @Override
  public Object insertAdvantageEntities(final List<AdvantageEntity> entities,
      final Continuation<? super Unit> $completion) {
    // Not read-only and inside a transaction, so the whole list is inserted together and a failure
    // partway rolls all of it back. An empty list writes nothing.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfAdvantageEntity.insert(_connection, entities);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // With no WHERE clause every row is removed, but the table itself stays.
    final String _sql = "DELETE FROM TABLE_ADVANTAGE";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the statement. Nothing is read back.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object selectAll(final Continuation<? super List<AdvantageEntity>> $completion) {
    final String _sql = "SELECT * FROM TABLE_ADVANTAGE";
    // Read-only and outside a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the loop. A missing column throws
        // here.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfHideCashBadge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hideCashBadge");
        final List<AdvantageEntity> _result = new ArrayList<AdvantageEntity>();
        // step returns false when the rows run out, so an empty table gives an empty list, not
        // null.
        while (_stmt.step()) {
          final AdvantageEntity _item;
          final int _tmpId;
          // SQLite returns the integer as a long, which is narrowed to the entity's int id.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final boolean _tmpHideCashBadge;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfHideCashBadge));
          // Any nonzero value reads as true: 1 gives true, 0 gives false.
          _tmpHideCashBadge = _tmp != 0;
          _item = new AdvantageEntity(_tmpId,_tmpHideCashBadge);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateAdvantageCashBadgeVisibility(final int id, final boolean hideCashBadge,
      final Continuation<? super Unit> $completion) {
    // Only the row with that id changes. When none matches, nothing changes and no error is
    // raised.
    final String _sql = "UPDATE TABLE_ADVANTAGE SET hideCashBadge = ? WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Arguments are bound in placeholder order: hideCashBadge first, then id.
        int _argIndex = 1;
        final int _tmp = hideCashBadge ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getAdvantageEntityById(final int id,
      final Continuation<? super AdvantageEntity> $completion) {
    // id is the primary key, so at most one row can match.
    final String _sql = "SELECT * FROM TABLE_ADVANTAGE WHERE id = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfHideCashBadge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hideCashBadge");
        final AdvantageEntity _result;
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final boolean _tmpHideCashBadge;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfHideCashBadge));
          _tmpHideCashBadge = _tmp != 0;
          _result = new AdvantageEntity(_tmpId,_tmpHideCashBadge);
        } else {
          // When no row has that id, the result is null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // This DAO needs no type converters. The database returns this list from
  // getRequiredTypeConverters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
