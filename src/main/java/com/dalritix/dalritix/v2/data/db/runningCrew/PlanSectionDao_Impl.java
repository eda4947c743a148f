/*
 * Stores and reads plan section rows in the plan_section table through Room's SQLite statement
 * API, with every operation run as a suspending call via DBUtil. Writes go through two adapters
 * built in the constructor, one for insert-or-replace and one for delete by seq. Each single-query
 * method prepares a statement, binds its arguments, steps through the rows and closes the
 * statement in a finally block. Three methods instead run default logic from PlanSectionDao inside
 * one transaction. Rows map to SectionEntity, and created moves between DateTime and a Long
 * timestamp through one shared Converters instance.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlanSectionDao_Impl implements PlanSectionDao {
  // Database whose connections DBUtil hands to every operation here.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<SectionEntity> __insertAdapterOfSectionEntity;

  // Shared by the insert binding and both full-row reads: DateTime becomes a Long on write, and a
  // Long (or null) becomes a DateTime on read.
  private final Converters __converters = new Converters();

  private final EntityDeleteOrUpdateAdapter<SectionEntity> __deleteAdapterOfSectionEntity;

  public PlanSectionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSectionEntity = new EntityInsertAdapter<SectionEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a bound seq of 0 into NULL, so 0 means "no seq given" while any other value
        // is written as is. OR REPLACE makes a row that breaks a uniqueness constraint replace the
        // old row instead of failing.
        return "INSERT OR REPLACE INTO `plan_section` (`seq`,`plan_type`,`type`,`target`,`file_name`,`created`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SectionEntity entity) {
        // seq is always bound, even when it is 0, so the nullif in the query decides whether it is
        // stored.
        statement.bindLong(1, entity.getSeq());
        // Positions 2 to 5 follow the column order in createQuery, and a null field is bound as
        // SQL NULL rather than passed to bindText.
        if (entity.getPlanType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPlanType());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getType());
        }
        if (entity.getTarget() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getTarget());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getFileName());
        }
        // A null created date converts to a null timestamp, which binds NULL in column 6.
        final Long _tmp = __converters.dateToTimestamp(entity.getCreated());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
      }
    };
    // Delete adapter that matches on seq alone, so the entity's other fields play no part in which
    // row is removed.
    this.__deleteAdapterOfSectionEntity = new EntityDeleteOrUpdateAdapter<SectionEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `plan_section` WHERE `seq` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SectionEntity entity) {
        statement.bindLong(1, entity.getSeq());
      }
    };
  }

  // Runs as a write inside a transaction, and the coroutine resumes with Unit once the row is
  // written.
  @Override
  public Object insertPlanSection(final SectionEntity sectionEntity,
      final Continuation<Unit> continuation) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfSectionEntity.insert(_connection, sectionEntity);
      return Unit.INSTANCE;
    }, continuation);
  }

  // The whole list is written in one transaction, so an exception on any entity rolls back the
  // ones before it.
  @Override
  public Object insertPlanSections(final List<SectionEntity> sectionEntities,
      final Continuation<Unit> continuation) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfSectionEntity.insert(_connection, sectionEntities);
      return Unit.INSTANCE;
    }, continuation);
  }

  // Removes the row whose seq equals the entity's seq. When no row matches, nothing is deleted and
  // no error is raised.
  @Override
  public Object deletePlanSections(final SectionEntity sectionEntity,
      final Continuation<Unit> continuation) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfSectionEntity.handle(_connection, sectionEntity);
      return Unit.INSTANCE;
    }, continuation);
  }

  // Delegates to the interface's default body and runs it inside one transaction, so every DAO
  // call that body makes sees the same table state.
  @Override
  public Object selectPlanSections(final String planType, final List<String> ignoreTypes,
      final boolean isFinish,
      final Continuation<List<SectionEntity>> continuation) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> PlanSectionDao.DefaultImpls.selectPlanSections(PlanSectionDao_Impl.this, planType, ignoreTypes, isFinish, (Continuation) __cont), continuation);
  }

  @Override
  public Object selectPlanSections(final String planType, final boolean isFinish,
      final Continuation<List<SectionEntity>> continuation) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> PlanSectionDao.DefaultImpls.selectPlanSections(PlanSectionDao_Impl.this, planType, isFinish, (Continuation) __cont), continuation);
  }

  // Runs the default delete-then-insert logic in one transaction, so a failure partway leaves the
  // table as it was before the call.
  @Override
  public Object deleteAndInsertPlanSections(final List<SectionEntity> sectionEntities,
      final Continuation<Unit> continuation) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> PlanSectionDao.DefaultImpls.deleteAndInsertPlanSections(PlanSectionDao_Impl.this, sectionEntities, (Continuation) __cont), continuation);
  }

  @Override
  public Object selectInsertedTypeList(final Continuation<List<String>> continuation) {
    // One entry per distinct plan_type. If any row has a NULL plan_type, the list contains a
    // single null element for it.
    final String _sql = "\n"
            + "        SELECT DISTINCT plan_type\n"
            + "        FROM plan_section\n"
            + "    ";
    // Read-only and not wrapped in a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getText(0);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when step or getText throws.
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object selectPlanSections(final String planType,
      final Continuation<List<SectionEntity>> continuation) {
    // Returns every row for one plan type, in whatever order SQLite yields them.
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM plan_section\n"
            + "        WHERE plan_type = ?\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding NULL makes the condition plan_type = NULL, which is never true in SQL, so a null
        // planType returns an empty list.
        if (planType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, planType);
        }
        // Columns are looked up by name once, before the loop, because SELECT * fixes no
        // positions. A missing column throws here, before any row is read.
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfPlanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "plan_type");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfTarget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "target");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final List<SectionEntity> _result = new ArrayList<SectionEntity>();
        while (_stmt.step()) {
          final SectionEntity _item;
          final int _tmpSeq;
          // seq is read as a long and narrowed to int, so values outside int range would be
          // truncated.
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpPlanType;
          if (_stmt.isNull(_columnIndexOfPlanType)) {
            _tmpPlanType = null;
          } else {
            _tmpPlanType = _stmt.getText(_columnIndexOfPlanType);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpTarget;
          if (_stmt.isNull(_columnIndexOfTarget)) {
            _tmpTarget = null;
          } else {
            _tmpTarget = _stmt.getText(_columnIndexOfTarget);
          }
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated;
          // A NULL created column reaches the converter as null.
          _tmpCreated = __converters.fromTimestamp(_tmp);
          _item = new SectionEntity(_tmpSeq,_tmpPlanType,_tmpType,_tmpTarget,_tmpFileName,_tmpCreated);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  // Returns the rows of planType whose type is not in ignoreTypes. A row with a NULL type is never
  // returned, because NOT IN yields NULL for it.
  @Override
  public Object selectPlanSections(final String planType, final List<String> ignoreTypes,
      final Continuation<List<SectionEntity>> continuation) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT *\n");
    _stringBuilder.append("        FROM plan_section\n");
    _stringBuilder.append("        WHERE plan_type = ?\n");
    _stringBuilder.append("        AND type NOT IN (");
    // A null ignoreTypes throws NullPointerException here, before any query runs.
    final int _inputSize = ignoreTypes.size();
    // Adds one placeholder per ignored type. For example, three types give "?,?,?", which are
    // bound at positions 2, 3 and 4 after planType at position 1.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    // The SQL text depends on the list size, so it is built on each call rather than held as a
    // constant.
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (planType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, planType);
        }
        // Position 1 holds planType, so the ignored types start at 2.
        _argIndex = 2;
        for (String _item_1 : ignoreTypes) {
          // A null entry binds NULL. SQL then makes NOT IN NULL or false for every row, so such a
          // list returns no rows.
          if (_item_1 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item_1);
          }
          _argIndex++;
        }
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfPlanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "plan_type");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfTarget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "target");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final List<SectionEntity> _result = new ArrayList<SectionEntity>();
        while (_stmt.step()) {
          final SectionEntity _item_2;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpPlanType;
          if (_stmt.isNull(_columnIndexOfPlanType)) {
            _tmpPlanType = null;
          } else {
            _tmpPlanType = _stmt.getText(_columnIndexOfPlanType);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpTarget;
          if (_stmt.isNull(_columnIndexOfTarget)) {
            _tmpTarget = null;
          } else {
            _tmpTarget = _stmt.getText(_columnIndexOfTarget);
          }
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreated);
          }
          final DateTime _tmpCreated;
          _tmpCreated = __converters.fromTimestamp(_tmp);
          _item_2 = new SectionEntity(_tmpSeq,_tmpPlanType,_tmpType,_tmpTarget,_tmpFileName,_tmpCreated);
          _result.add(_item_2);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  // Removes every row of one plan type in a write transaction. A null planType matches nothing and
  // deletes no rows.
  @Override
  public Object deletePlanSections(final String planType,
      final Continuation<Unit> continuation) {
    final String _sql = "\n"
            + "        DELETE\n"
            + "        FROM plan_section\n"
            + "        WHERE plan_type = ?\n"
            + "    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (planType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, planType);
        }
        // One step runs the DELETE, which returns no rows to read.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<Unit> continuation) {
    // Empties plan_section completely, without any condition.
    final String _sql = "\n"
            + "        DELETE FROM plan_section\n"
            + "    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  // Lists no converters that callers must supply, since Converters is created directly in a field
  // of this class.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
