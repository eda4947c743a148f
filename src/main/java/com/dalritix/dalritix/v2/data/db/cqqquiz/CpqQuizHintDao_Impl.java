/*
 * Runs the queries on the hint table: saving one or many watched flags, reading the flag for one
 * id, and emptying the table. Each method is a suspending call that hands a lambda to
 * DBUtil.performSuspending, which runs the lambda on a connection of the database given to the
 * constructor. Writes run inside a transaction and the read runs read-only. Both insert methods
 * share one adapter, whose statement replaces any existing row with the same id.
 */
package com.dalritix.dalritix.v2.data.db.cqqquiz;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CpqQuizHintDao_Impl implements CpqQuizHintDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<CpqQuizHintWatchedEntity> __insertAdapterOfCpqQuizHintWatchedEntity;

  public CpqQuizHintDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter holds the INSERT text and the binding logic, so the single-entity insert and the
    // list insert write rows in exactly the same way.
    this.__insertAdapterOfCpqQuizHintWatchedEntity = new EntityInsertAdapter<CpqQuizHintWatchedEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TABLE_CPQ_QUIZ_HINT_WATCHED` (`id`,`isWatched`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CpqQuizHintWatchedEntity entity) {
        statement.bindLong(1, entity.getId());
        // The boolean is stored as 1 or 0. selectCpqQuizHintWatched reads any non-zero value back
        // as true.
        final int _tmp = entity.isWatched() ? 1 : 0;
        statement.bindLong(2, _tmp);
      }
    };
  }

  @Override
  public Object insertCpqQuizHintWatchedEntities(final List<CpqQuizHintWatchedEntity> entities,
      final Continuation<? super Unit> $completion) {
    // The flags are isReadOnly=false and inTransaction=true, so every entity in the list is
    // written together, or none is if the lambda throws.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfCpqQuizHintWatchedEntity.insert(_connection, entities);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertCpqQuizHintWatchedEntity(final CpqQuizHintWatchedEntity entity,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfCpqQuizHintWatchedEntity.insert(_connection, entity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object selectCpqQuizHintWatched(final long id,
      final Continuation<? super CpqQuizHintWatchedEntity> $completion) {
    final String _sql = "SELECT * FROM TABLE_CPQ_QUIZ_HINT_WATCHED WHERE id = ?";
    // Read-only and outside a transaction, because only a single SELECT runs.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIsWatched = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isWatched");
        final CpqQuizHintWatchedEntity _result;
        // id is the primary key, so at most one row comes back. When no row is found the method
        // returns null, not an entity with a default flag.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final boolean _tmpIsWatched;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsWatched));
          _tmpIsWatched = _tmp != 0;
          _result = new CpqQuizHintWatchedEntity(_tmpId,_tmpIsWatched);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when binding or reading throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteCpqQuizHintWatched(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_CPQ_QUIZ_HINT_WATCHED";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
