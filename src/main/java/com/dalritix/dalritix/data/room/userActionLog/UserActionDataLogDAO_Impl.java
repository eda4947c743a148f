/*
 * Runs the daily snapshot queries as blocking calls on the caller's thread through
 * DBUtil.performBlocking: insert and clear as read-write transactions, and the full read as a
 * read-only call without a transaction. Rows are mapped by column name into UserActionDataLog
 * objects through their setters.
 */
package com.dalritix.dalritix.data.room.userActionLog;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserActionDataLogDAO_Impl implements UserActionDataLogDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<UserActionDataLog> __insertAdapterOfUserActionDataLog;

  public UserActionDataLogDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The statement is set up once and reused for every insert; REPLACE makes an existing date's
    // row take the new snapshot.
    this.__insertAdapterOfUserActionDataLog = new EntityInsertAdapter<UserActionDataLog>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `user_action_data_log_table` (`date`,`userActionData`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UserActionDataLog entity) {
        // date is bound unchecked since the entity keeps it non-null, starting as an empty string.
        statement.bindText(1, entity.getDate());
        // The snapshot column is nullable, so NULL is bound explicitly when there is no text.
        if (entity.getUserActionData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUserActionData());
        }
      }
    };
  }

  @Override
  public void insert(final UserActionDataLog userActionDataLog) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfUserActionDataLog.insert(_connection, userActionDataLog);
      return null;
    });
  }

  @Override
  public List<UserActionDataLog> getUserActionDataLog() {
    final String _sql = "SELECT * FROM user_action_data_log_table ORDER BY date";
    // true, false: read-only and outside a transaction; the whole list is built before the call
    // returns.
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfUserActionData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userActionData");
        final List<UserActionDataLog> _result = new ArrayList<UserActionDataLog>();
        while (_stmt.step()) {
          // A new object per row; its empty default date is overwritten right after.
          final UserActionDataLog _item = new UserActionDataLog();
          final String _tmpDate;
          _tmpDate = _stmt.getText(_columnIndexOfDate);
          _item.setDate(_tmpDate);
          final String _tmpUserActionData;
          // isNull is checked first so a missing snapshot comes back as null rather than as text.
          if (_stmt.isNull(_columnIndexOfUserActionData)) {
            _tmpUserActionData = null;
          } else {
            _tmpUserActionData = _stmt.getText(_columnIndexOfUserActionData);
          }
          _item.setUserActionData(_tmpUserActionData);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closes the statement on both normal return and exceptions.
        _stmt.close();
      }
    });
  }

  @Override
  public void clear() {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM user_action_data_log_table";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
