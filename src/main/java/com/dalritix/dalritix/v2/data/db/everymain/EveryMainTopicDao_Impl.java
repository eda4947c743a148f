/*
 * Reads and writes subscription rows in the topic table. Each row holds a topic string, a current
 * subscribe flag and a past subscribe flag. Inserts, selects and deletes run here as SQL through
 * DBUtil.performSuspending on the database given to the constructor: writes run in a transaction,
 * and reads run read-only. The batch delete and update methods forward to bodies declared on the
 * EveryMainTopicDao interface, passing this DAO so that those bodies can call the queries below.
 * The three select methods rebuild rows in the same way: the topic text is copied as is, and each
 * flag becomes true when its integer is non-zero.
 */
package com.dalritix.dalritix.v2.data.db.everymain;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EveryMainTopicDao_Impl implements EveryMainTopicDao {
  private final RoomDatabase __db;

  // One adapter is shared by every insert. Its OR REPLACE statement removes any row with the same
  // topic before writing, so inserting an existing topic overwrites both of its flags.
  private final EntityInsertAdapter<EveryMainTopicEntity> __insertAdapterOfEveryMainTopicEntity;

  public EveryMainTopicDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEveryMainTopicEntity = new EntityInsertAdapter<EveryMainTopicEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TABLE_TOPIC` (`topic`,`is_subscribe`,`past_is_subscribe`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EveryMainTopicEntity entity) {
        // When getTopic returns null, SQL NULL is bound. Because topic is NOT NULL and has no
        // default, SQLite aborts that insert rather than replacing the value.
        if (entity.getTopic() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTopic());
        }
        // Both flags are stored as 1 or 0, and the select methods turn any non-zero value back
        // into true.
        final int _tmp = entity.isSubscribe() ? 1 : 0;
        statement.bindLong(2, _tmp);
        final int _tmp_1 = entity.getPastIsSubscribe() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
      }
    };
  }

  @Override
  public Object insertTopic(final EveryMainTopicEntity everyMainTopicEntity,
      final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Returns the SQLite rowid of the written row. Since the key is TEXT, this rowid is a
      // separate number from the topic value.
      return __insertAdapterOfEveryMainTopicEntity.insertAndReturnId(_connection, everyMainTopicEntity);
    }, $completion);
  }

  @Override
  public Object deleteTopics(final List<String> topics,
      final Continuation<? super Boolean> $completion) {
    // Forwards to the default body declared on EveryMainTopicDao, passing this instance so that
    // body runs against the queries in this class. The three update methods below forward in the
    // same way and pass their arguments through unchanged.
    return EveryMainTopicDao.DefaultImpls.deleteTopics(EveryMainTopicDao_Impl.this, topics, $completion);
  }

  @Override
  public Object updateTopics(final List<String> topics, final boolean isSubscribe,
      final boolean pastIsSubscribe, final Continuation<? super Boolean> $completion) {
    return EveryMainTopicDao.DefaultImpls.updateTopics(EveryMainTopicDao_Impl.this, topics, isSubscribe, pastIsSubscribe, $completion);
  }

  @Override
  public Object updateTopicsOnlyIsSubscribe(final List<String> topics, final boolean isSubscribe,
      final Continuation<? super Pair<Boolean, ? extends List<String>>> $completion) {
    return EveryMainTopicDao.DefaultImpls.updateTopicsOnlyIsSubscribe(EveryMainTopicDao_Impl.this, topics, isSubscribe, $completion);
  }

  @Override
  public Object updateTopicsWithPastIsSubscribe(final List<String> topics,
      final Continuation<? super Pair<Boolean, ? extends List<String>>> $completion) {
    return EveryMainTopicDao.DefaultImpls.updateTopicsWithPastIsSubscribe(EveryMainTopicDao_Impl.this, topics, $completion);
  }

  @Override
  public Object selectTopics(final Continuation<? super List<EveryMainTopicEntity>> $completion) {
    // There is no WHERE clause, so every row is returned, and an empty table gives an empty list
    // rather than null.
    final String _sql = "SELECT * FROM TABLE_TOPIC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "topic");
        final int _columnIndexOfIsSubscribe = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_subscribe");
        final int _columnIndexOfPastIsSubscribe = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "past_is_subscribe");
        final List<EveryMainTopicEntity> _result = new ArrayList<EveryMainTopicEntity>();
        // Each step moves to the next row, and the loop stops when step returns false after the
        // last one.
        while (_stmt.step()) {
          final EveryMainTopicEntity _item_1;
          final String _tmpTopic;
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic);
          }
          final boolean _tmpIsSubscribe;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSubscribe));
          _tmpIsSubscribe = _tmp != 0;
          final boolean _tmpPastIsSubscribe;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPastIsSubscribe));
          _tmpPastIsSubscribe = _tmp_1 != 0;
          _item_1 = new EveryMainTopicEntity(_tmpTopic,_tmpIsSubscribe,_tmpPastIsSubscribe);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object selectTopics(final List<String> topics,
      final Continuation<? super List<EveryMainTopicEntity>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // The IN list gets one ? per element. For example, topics ["a","b"] produce ... IN (?,?), with
    // "a" bound to index 1 and "b" to index 2. An empty list gives IN (), which SQLite accepts and
    // which matches no row.
    _stringBuilder.append("SELECT * FROM TABLE_TOPIC WHERE topic IN (");
    final int _inputSize = topics.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The placeholder count is fixed from the list size before the lambda runs. The list must keep
    // that size until binding, or the bind indices will no longer match the placeholders.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (String _item : topics) {
          // A null element binds NULL. topic IN (NULL) is never true, so null entries add nothing
          // to the result.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "topic");
        final int _columnIndexOfIsSubscribe = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_subscribe");
        final int _columnIndexOfPastIsSubscribe = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "past_is_subscribe");
        final List<EveryMainTopicEntity> _result = new ArrayList<EveryMainTopicEntity>();
        while (_stmt.step()) {
          final EveryMainTopicEntity _item_1;
          final String _tmpTopic;
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic);
          }
          final boolean _tmpIsSubscribe;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSubscribe));
          _tmpIsSubscribe = _tmp != 0;
          final boolean _tmpPastIsSubscribe;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPastIsSubscribe));
          _tmpPastIsSubscribe = _tmp_1 != 0;
          _item_1 = new EveryMainTopicEntity(_tmpTopic,_tmpIsSubscribe,_tmpPastIsSubscribe);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object selectTopic(final String topic,
      final Continuation<? super EveryMainTopicEntity> $completion) {
    // In SQLite, == means the same as =. A null topic binds NULL, which never compares equal, so
    // the call returns null.
    final String _sql = "SELECT * FROM TABLE_TOPIC WHERE topic == ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (topic == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, topic);
        }
        final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "topic");
        final int _columnIndexOfIsSubscribe = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_subscribe");
        final int _columnIndexOfPastIsSubscribe = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "past_is_subscribe");
        final EveryMainTopicEntity _result;
        // topic is the primary key, so at most one row matches. When nothing matches the method
        // returns null.
        if (_stmt.step()) {
          final String _tmpTopic;
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic);
          }
          final boolean _tmpIsSubscribe;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSubscribe));
          _tmpIsSubscribe = _tmp != 0;
          final boolean _tmpPastIsSubscribe;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPastIsSubscribe));
          _tmpPastIsSubscribe = _tmp_1 != 0;
          _result = new EveryMainTopicEntity(_tmpTopic,_tmpIsSubscribe,_tmpPastIsSubscribe);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteAllTopic(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_TOPIC";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Removes every row and, unlike deleteTopic, returns no count.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteTopic(final String topic, final Continuation<? super Integer> $completion) {
    final String _sql = "DELETE FROM TABLE_TOPIC WHERE topic == ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (topic == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, topic);
        }
        _stmt.step();
        // After the single step, this reads SQLite's change count, which here is the number of
        // rows the DELETE removed: 1 if the topic existed and 0 otherwise, since topic is the
        // primary key.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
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
