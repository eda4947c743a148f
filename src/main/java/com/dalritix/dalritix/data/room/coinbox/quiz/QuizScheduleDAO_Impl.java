/*
 * Implements QuizScheduleDAO over a RoomDatabase by running one SQL statement per method through
 * DBUtil.performBlocking, which blocks the calling thread until the work finishes. The insert
 * adapter is built once in the constructor and reused for every insert. Both getNowQuizDatas
 * overloads map each result row into a new QuizSchedule through its setters in the same way; they
 * differ only in the category filter.
 */
package com.dalritix.dalritix.data.room.coinbox.quiz;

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
public final class QuizScheduleDAO_Impl implements QuizScheduleDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<QuizSchedule> __insertAdapterOfQuizSchedule;

  public QuizScheduleDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Holds the INSERT OR REPLACE statement and the binding of one entity's fields to its ten
    // placeholders; insert calls it once for each item in the list.
    this.__insertAdapterOfQuizSchedule = new EntityInsertAdapter<QuizSchedule>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `quiz_schedule_table` (`id`,`targetId`,`imageUrl`,`type`,`category`,`startDate`,`endDate`,`tpsRate`,`tpsEndDate`,`tpsRandomValue`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final QuizSchedule entity) {
        // id is bound without a null check because it is the non-null primary key; each nullable
        // text field binds NULL when it is unset.
        statement.bindText(1, entity.getId());
        if (entity.getTargetId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTargetId());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getImageUrl());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getType());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getCategory());
        }
        statement.bindLong(6, entity.getStartDate());
        statement.bindLong(7, entity.getEndDate());
        // The int fields widen to long for bindLong, and reads cast them back to int.
        statement.bindLong(8, entity.getTpsRate());
        statement.bindLong(9, entity.getTpsEndDate());
        statement.bindLong(10, entity.getTpsRandomValue());
      }
    };
  }

  @Override
  public void insert(final List<QuizSchedule> quizSchedules) {
    // false marks the work as a write and true runs it in one transaction, so the whole list is
    // stored together or, if any row throws, not at all; an empty list changes nothing.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfQuizSchedule.insert(_connection, quizSchedules);
      return null;
    });
  }

  @Override
  public List<QuizSchedule> getNowQuizDatas(final String category, final long nowDate) {
    final String _sql = "SELECT * FROM quiz_schedule_table WHERE category == ? AND startDate <= ? AND endDate > ? ORDER BY startDate";
    // true marks a read-only call and false runs it without a transaction.
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null category binds NULL, and since category == NULL is never true, the result is then
        // an empty list.
        if (category == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, category);
        }
        // nowDate is bound twice, once for startDate <= ? and once for endDate > ?.
        _stmt.bindLong(2, nowDate);
        _stmt.bindLong(3, nowDate);
        // Column positions are looked up by name once, before any row is read;
        // getColumnIndexOrThrow fails if a column is missing.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTargetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "targetId");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final int _columnIndexOfTpsRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsRate");
        final int _columnIndexOfTpsEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsEndDate");
        final int _columnIndexOfTpsRandomValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsRandomValue");
        final List<QuizSchedule> _result = new ArrayList<QuizSchedule>();
        // step returns true for each row in startDate order and false at the end, so a match-free
        // query returns an empty list rather than null.
        while (_stmt.step()) {
          final QuizSchedule _item = new QuizSchedule();
          final String _tmpId;
          // id is read without a null check because the primary key column is non-null.
          _tmpId = _stmt.getText(_columnIndexOfId);
          _item.setId(_tmpId);
          final String _tmpTargetId;
          if (_stmt.isNull(_columnIndexOfTargetId)) {
            _tmpTargetId = null;
          } else {
            _tmpTargetId = _stmt.getText(_columnIndexOfTargetId);
          }
          _item.setTargetId(_tmpTargetId);
          final String _tmpImageUrl;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          _item.setType(_tmpType);
          final String _tmpCategory;
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory);
          }
          _item.setCategory(_tmpCategory);
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          _item.setStartDate(_tmpStartDate);
          final long _tmpEndDate;
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          _item.setEndDate(_tmpEndDate);
          final int _tmpTpsRate;
          // Cast back to int; values written from the int field by insert fit, so nothing is lost.
          _tmpTpsRate = (int) (_stmt.getLong(_columnIndexOfTpsRate));
          _item.setTpsRate(_tmpTpsRate);
          final long _tmpTpsEndDate;
          _tmpTpsEndDate = _stmt.getLong(_columnIndexOfTpsEndDate);
          _item.setTpsEndDate(_tmpTpsEndDate);
          final int _tmpTpsRandomValue;
          _tmpTpsRandomValue = (int) (_stmt.getLong(_columnIndexOfTpsRandomValue));
          _item.setTpsRandomValue(_tmpTpsRandomValue);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closes the statement in finally so that it is released even when reading a row throws.
        _stmt.close();
      }
    });
  }

  @Override
  public List<QuizSchedule> getNowQuizDatas(final long nowDate) {
    // Same query and row mapping as the overload above, without the category filter, so active
    // rows of every category come back.
    final String _sql = "SELECT * FROM quiz_schedule_table WHERE startDate <= ? AND endDate > ? ORDER BY startDate";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Example: for nowDate 1500, a row spanning 1000 to 2000 matches, but a row that ends at
        // 1500 does not.
        _stmt.bindLong(1, nowDate);
        _stmt.bindLong(2, nowDate);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTargetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "targetId");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final int _columnIndexOfTpsRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsRate");
        final int _columnIndexOfTpsEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsEndDate");
        final int _columnIndexOfTpsRandomValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsRandomValue");
        final List<QuizSchedule> _result = new ArrayList<QuizSchedule>();
        while (_stmt.step()) {
          final QuizSchedule _item = new QuizSchedule();
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          _item.setId(_tmpId);
          final String _tmpTargetId;
          if (_stmt.isNull(_columnIndexOfTargetId)) {
            _tmpTargetId = null;
          } else {
            _tmpTargetId = _stmt.getText(_columnIndexOfTargetId);
          }
          _item.setTargetId(_tmpTargetId);
          final String _tmpImageUrl;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          _item.setType(_tmpType);
          final String _tmpCategory;
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory);
          }
          _item.setCategory(_tmpCategory);
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          _item.setStartDate(_tmpStartDate);
          final long _tmpEndDate;
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          _item.setEndDate(_tmpEndDate);
          final int _tmpTpsRate;
          _tmpTpsRate = (int) (_stmt.getLong(_columnIndexOfTpsRate));
          _item.setTpsRate(_tmpTpsRate);
          final long _tmpTpsEndDate;
          _tmpTpsEndDate = _stmt.getLong(_columnIndexOfTpsEndDate);
          _item.setTpsEndDate(_tmpTpsEndDate);
          final int _tmpTpsRandomValue;
          _tmpTpsRandomValue = (int) (_stmt.getLong(_columnIndexOfTpsRandomValue));
          _item.setTpsRandomValue(_tmpTpsRandomValue);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteFromId(final String id) {
    // A write in its own transaction; when no row has the given id, nothing changes and no error
    // is raised.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM quiz_schedule_table WHERE id == ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null id binds NULL and so matches no row.
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, id);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteFromTargetId(final long targetId) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM quiz_schedule_table WHERE targetId == ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, targetId);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void clear() {
    // Deletes every row of quiz_schedule_table but keeps the table itself.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM quiz_schedule_table";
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
    // Every field is a String, int or long, so no type converter is needed and the list is empty.
    return Collections.emptyList();
  }
}
