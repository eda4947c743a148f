/*
 * Saves, changes, removes and looks up rows of normal_free_voice, each tied to a goal through
 * goal_seq. Single statements run through DBUtil.performSuspending, using a read-only connection
 * for selects and a transaction for writes. isFreeVoicesEmpty, insertFreeVoicesWithSafety and
 * deleteFreeVoices instead pass this DAO to the interface's default implementations inside
 * performInTransactionSuspending, so each of those composed operations runs in one transaction.
 * One Converters instance turns the created DateTime into a nullable Long and back, and mixable is
 * stored as 0 or 1.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew;

import androidx.room.EntityDeleteOrUpdateAdapter;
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

import org.joda.time.DateTime;

public final class FreeVoiceDao_Impl implements FreeVoiceDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<FreeVoiceEntity> __insertAdapter;

  /**
   * Deletes a row by its seq; no other field of the entity is used.
   */
  private final EntityDeleteOrUpdateAdapter<FreeVoiceEntity> __deleteAdapter;

  /**
   * Rewrites every column of the row whose seq equals the entity's seq.
   */
  private final EntityDeleteOrUpdateAdapter<FreeVoiceEntity> __updateAdapter;

  /**
   * Used in both directions: dateToTimestamp when binding and fromTimestamp when reading, so
   * created round-trips through the same conversion.
   */
  private final Converters __converters = new Converters();

  public FreeVoiceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapter = new EntityInsertAdapter<FreeVoiceEntity>() {
      @Override
      protected void bind(final SQLiteStatement statement,
          final FreeVoiceEntity entity) {
        // Combined with nullif at the first placeholder, a seq of 0 is stored as NULL so the table
        // assigns the key, while any other seq is kept as given.
        statement.bindLong(1, entity.getSeq());
        statement.bindLong(2, entity.getGoalSeq());
        if (entity.getTopic() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTopic());
        }
        final int _tmp = entity.getMixable() ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.getFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getFileName());
        }
        // A null result is bound as SQL NULL rather than as a number, so the created column can
        // stay empty.
        final Long _tmp_1 = __converters.dateToTimestamp(entity.getCreated());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_1);
        }
      }

      @Override
      protected String createQuery() {
        // With OR REPLACE, inserting a seq that already exists removes the old row and writes the
        // new one instead of failing. For example, re-inserting seq 5 with a new topic leaves one
        // row with seq 5 and the new topic.
        return "INSERT OR REPLACE INTO `normal_free_voice` (`seq`,`goal_seq`,`topic`,`mixable`,`file_name`,`created`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }
    };
    this.__deleteAdapter = new EntityDeleteOrUpdateAdapter<FreeVoiceEntity>() {
      @Override
      protected void bind(final SQLiteStatement statement,
          final FreeVoiceEntity entity) {
        statement.bindLong(1, entity.getSeq());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `normal_free_voice` WHERE `seq` = ?";
      }
    };
    this.__updateAdapter = new EntityDeleteOrUpdateAdapter<FreeVoiceEntity>() {
      @Override
      protected void bind(final SQLiteStatement statement,
          final FreeVoiceEntity entity) {
        // Placeholders 1 to 6 are the SET values, so seq is also set to itself, and placeholder 7
        // below supplies the WHERE key.
        statement.bindLong(1, entity.getSeq());
        statement.bindLong(2, entity.getGoalSeq());
        if (entity.getTopic() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTopic());
        }
        final int _tmp = entity.getMixable() ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.getFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getFileName());
        }
        final Long _tmp_1 = __converters.dateToTimestamp(entity.getCreated());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_1);
        }
        // If no row has this seq, the UPDATE matches nothing and no row changes.
        statement.bindLong(7, entity.getSeq());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation end this statement with an error instead of
        // replacing or skipping rows.
        return "UPDATE OR ABORT `normal_free_voice` SET `seq` = ?,`goal_seq` = ?,`topic` = ?,`mixable` = ?,`file_name` = ?,`created` = ? WHERE `seq` = ?";
      }
    };
  }

  @Override
  public Object insertFreeVoice(final FreeVoiceEntity freeVoiceEntity,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapter.insert(_connection, freeVoiceEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertFreeVoices(final List<FreeVoiceEntity> freeVoiceEntities,
      final Continuation<? super Unit> $completion) {
    // The list is inserted in one transaction, and each element follows the same OR REPLACE rule
    // as a single insert.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapter.insert(_connection, freeVoiceEntities);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteFreeVoice(final FreeVoiceEntity freeVoiceEntity,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // An entity whose seq matches no row deletes nothing.
      __deleteAdapter.handle(_connection, freeVoiceEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateFreeVoice(final FreeVoiceEntity freeVoiceEntity,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapter.handle(_connection, freeVoiceEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object isFreeVoicesEmpty(final int goalSeq,
      final Continuation<? super Boolean> $completion) {
    // The default implementation receives this DAO and runs inside one transaction, so any reads
    // and writes it makes share that transaction.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> FreeVoiceDao.DefaultImpls.isFreeVoicesEmpty(FreeVoiceDao_Impl.this, goalSeq, __cont), $completion);
  }

  @Override
  public Object insertFreeVoicesWithSafety(final int goalSeq,
      final List<FreeVoiceEntity> freeVoices,
      final Continuation<? super Unit> $completion) {
    // The transaction wraps the whole default implementation, so its steps commit together or roll
    // back together if one throws.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> FreeVoiceDao.DefaultImpls.insertFreeVoicesWithSafety(FreeVoiceDao_Impl.this, goalSeq, freeVoices, __cont), $completion);
  }

  @Override
  public Object deleteFreeVoices(final int goalSeq,
      final Continuation<? super Unit> $completion) {
    // Uses the same transaction wrapper as the two methods above, here for the goal-scoped delete.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> FreeVoiceDao.DefaultImpls.deleteFreeVoices(FreeVoiceDao_Impl.this, goalSeq, __cont), $completion);
  }

  @Override
  public Object selectFreeVoices(final Integer goalSeq,
      final Continuation<? super List<FreeVoiceEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM normal_free_voice\n"
            + "        WHERE goal_seq = ?\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null goalSeq is bound as NULL, and in SQL goal_seq = NULL is never true, so the result
        // is an empty list.
        if (goalSeq == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, goalSeq);
        }
        // SELECT * gives no fixed column order, so each index is looked up by name once before the
        // loop, and a missing column throws.
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfGoalSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_seq");
        final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "topic");
        final int _columnIndexOfMixable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mixable");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final List<FreeVoiceEntity> _result = new ArrayList<FreeVoiceEntity>();
        while (_stmt.step()) {
          final FreeVoiceEntity _item;
          final int _tmpSeq;
          // seq and goal_seq are read as longs and narrowed to int to match the entity
          // constructor.
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final int _tmpGoalSeq;
          _tmpGoalSeq = (int) (_stmt.getLong(_columnIndexOfGoalSeq));
          final String _tmpTopic;
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic);
          }
          final boolean _tmpMixable;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfMixable));
          // Any nonzero stored value reads as true, not only 1.
          _tmpMixable = _tmp != 0;
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated;
          // A NULL created column reaches fromTimestamp as null.
          _tmpCreated = __converters.fromTimestamp(_tmp_1);
          _item = new FreeVoiceEntity(_tmpSeq,_tmpGoalSeq,_tmpTopic,_tmpMixable,_tmpFileName,_tmpCreated);
          _result.add(_item);
        }
        // With no matching rows this returns the empty ArrayList, never null.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object selectFreeVoices(final Integer goalSeq, final String topic,
      final Continuation<? super List<FreeVoiceEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM normal_free_voice\n"
            + "        WHERE goal_seq = ?\n"
            + "        AND topic = ?\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (goalSeq == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, goalSeq);
        }
        // Topic fills the second placeholder. As with goalSeq, a null topic never satisfies topic
        // = ?, so nothing matches.
        _argIndex = 2;
        if (topic == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, topic);
        }
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfGoalSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goal_seq");
        final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "topic");
        final int _columnIndexOfMixable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mixable");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final List<FreeVoiceEntity> _result = new ArrayList<FreeVoiceEntity>();
        while (_stmt.step()) {
          final FreeVoiceEntity _item;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final int _tmpGoalSeq;
          _tmpGoalSeq = (int) (_stmt.getLong(_columnIndexOfGoalSeq));
          final String _tmpTopic;
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic);
          }
          final boolean _tmpMixable;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfMixable));
          _tmpMixable = _tmp != 0;
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated;
          _tmpCreated = __converters.fromTimestamp(_tmp_1);
          _item = new FreeVoiceEntity(_tmpSeq,_tmpGoalSeq,_tmpTopic,_tmpMixable,_tmpFileName,_tmpCreated);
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
    // No WHERE clause, so this removes rows for every goal, unlike deleteFreeVoices, which takes a
    // goalSeq.
    final String _sql = "\n        DELETE FROM normal_free_voice\n    ";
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

  /**
   * Reports no converter classes to supply, because the Converters field is built directly in this
   * class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
