/*
 * Reads and writes `SectionMuteEntity` rows in the `plan_section_mute_info` table for a Room
 * database, with each DAO call run as suspending work through `DBUtil` and the caller's
 * continuation. Writes go through one insert adapter that binds an entity's fields to an `INSERT
 * OR REPLACE`. Reads find each column's position by name and rebuild one entity per row. The
 * `created` column is the only field that passes through `Converters`, from `DateTime` to a `Long`
 * timestamp when writing and back when reading. Reads run read-only without a transaction, while
 * every write runs on a writable connection inside a transaction.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew;

import androidx.annotation.NonNull;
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
public final class PlanSectionMuteDao_Impl implements PlanSectionMuteDao {
  // Shared by every method; each query is handed to `DBUtil` together with this database rather
  // than opening connections itself.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by `insertPlanSectionMuteList`, so the insert SQL and
  // binding order are defined in one place.
  private final EntityInsertAdapter<SectionMuteEntity> __insertAdapterOfSectionMuteEntity;

  // One converter instance serves both directions for `created`: `dateToTimestamp` when binding
  // inserts and `fromTimestamp` when mapping query rows.
  private final Converters __converters = new Converters();

  // Only stores the database and builds the adapter; nothing touches the database until a DAO
  // method runs.
  public PlanSectionMuteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSectionMuteEntity = new EntityInsertAdapter<SectionMuteEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // `nullif(?, 0)` turns a `seq` of 0 into NULL, so SQLite fills that column as it does for
        // NULL, while a nonzero `seq` such as 7 is written as given; `OR REPLACE` makes a
        // conflicting row be deleted and replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `plan_section_mute_info` (`seq`,`type_detail`,`type`,`file_name`,`is_woman`,`start`,`end`,`duration`,`created`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SectionMuteEntity entity) {
        // Placeholder positions are 1-based and follow the column list of the INSERT, so `seq` is
        // 1 and `created` is 9; reordering the columns means renumbering every bind.
        statement.bindLong(1, entity.getSeq());
        // Nullable text fields are bound as SQL NULL through a separate branch instead of being
        // handed to `bindText`.
        if (entity.getTypeDetail() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTypeDetail());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getFileName());
        }
        // The boolean is stored as the integer 1 or 0; the read paths turn any nonzero value back
        // into true.
        final int _tmp = entity.isWoman() ? 1 : 0;
        statement.bindLong(5, _tmp);
        // `start`, `end` and `duration` are bound directly as integers, with no null branch.
        statement.bindLong(6, entity.getStart());
        statement.bindLong(7, entity.getEnd());
        statement.bindLong(8, entity.getDuration());
        // A null timestamp from the converter is stored as NULL in column 9, not as 0.
        final Long _tmp_1 = __converters.dateToTimestamp(entity.getCreated());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts the whole list with one adapter call, on a writable connection (read-only flag false)
  // inside a transaction (transaction flag true), so the rows are committed together.
  @Override
  public Object insertPlanSectionMuteList(final List<SectionMuteEntity> muteEntities,
      final Continuation<? super Unit> continuation) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Each entity goes through the `INSERT OR REPLACE` statement in list order, so if two
      // entries conflict, the later one is the row that remains.
      __insertAdapterOfSectionMuteEntity.insert(_connection, muteEntities);
      return Unit.INSTANCE;
    }, continuation);
  }

  // Hands the interface's Kotlin default body to a transaction helper and passes this DAO as the
  // receiver, so every DAO call that body makes on this object shares one transaction.
  @Override
  public Object deleteAndInsertPlanSectionMuteList(final List<SectionMuteEntity> sectionMuteEntities,
      final Continuation<? super Unit> continuation) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> PlanSectionMuteDao.DefaultImpls.deleteAndInsertPlanSectionMuteList(PlanSectionMuteDao_Impl.this, sectionMuteEntities, __cont), continuation);
  }

  // Returns every row whose `type_detail` equals the argument, as a new list that is empty when
  // nothing matches.
  @Override
  public Object selectPlanSectionMuteList(final String typeDetail,
      final Continuation<? super List<SectionMuteEntity>> continuation) {
    // A null `typeDetail` is bound as NULL, and `type_detail = NULL` is never true in SQL, so that
    // call yields an empty list.
    final String _sql = "\n        SELECT *\n        FROM plan_section_mute_info\n        WHERE type_detail = ?\n    ";
    // Flags are read-only true and transaction false, the pattern all four select overloads
    // follow.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (typeDetail == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, typeDetail);
        }
        // Positions are resolved by name once, before the row loop, because `SELECT *` takes its
        // column order from the table; the lookup throws if a column is absent.
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfTypeDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type_detail");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfIsWoman = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_woman");
        final int _columnIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start");
        final int _columnIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final List<SectionMuteEntity> _result = new ArrayList<SectionMuteEntity>();
        while (_stmt.step()) {
          final SectionMuteEntity _item;
          final int _tmpSeq;
          // `seq` is read as a long and narrowed to int by the cast, which keeps only its low 32
          // bits.
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpTypeDetail;
          if (_stmt.isNull(_columnIndexOfTypeDetail)) {
            _tmpTypeDetail = null;
          } else {
            _tmpTypeDetail = _stmt.getText(_columnIndexOfTypeDetail);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final boolean _tmpIsWoman;
          final int _tmp;
          // Any nonzero stored value maps to true, so 1 gives true and 0 gives false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsWoman));
          _tmpIsWoman = _tmp != 0;
          final long _tmpStart;
          _tmpStart = _stmt.getLong(_columnIndexOfStart);
          final long _tmpEnd;
          _tmpEnd = _stmt.getLong(_columnIndexOfEnd);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          final DateTime _tmpCreated;
          final Long _tmp_1;
          // A NULL `created` cell reaches the converter as a null `Long` instead of a number.
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreated);
          }
          _tmpCreated = __converters.fromTimestamp(_tmp_1);
          // Arguments follow the table's column order, the same order the insert adapter binds.
          _item = new SectionMuteEntity(_tmpSeq,_tmpTypeDetail,_tmpType,_tmpFileName,_tmpIsWoman,_tmpStart,_tmpEnd,_tmpDuration,_tmpCreated);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in `finally` releases the statement even when binding or row mapping throws.
        _stmt.close();
      }
    }, continuation);
  }

  // Same as the single-filter query, but it also drops rows whose `type` appears in `ignoreTypes`.
  @Override
  public Object selectPlanSectionMuteList(final String typeDetail, final List<String> ignoreTypes,
      final Continuation<? super List<SectionMuteEntity>> continuation) {
    // The SQL is assembled on every call because the number of placeholders depends on the list
    // size.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT *\n");
    _stringBuilder.append("        FROM plan_section_mute_info\n");
    _stringBuilder.append("        WHERE type_detail = ?\n");
    _stringBuilder.append("        AND type NOT IN (");
    // Three ignore types produce `NOT IN (?,?,?)`; an empty list produces `NOT IN ()`, which
    // SQLite accepts and which excludes nothing; a null list throws here, before any database
    // work.
    final int _inputSize = ignoreTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (typeDetail == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, typeDetail);
        }
        // List values are bound from position 2 onward, after `type_detail`, so `["a","b"]` fills
        // positions 2 and 3.
        _argIndex = 2;
        for (String _item : ignoreTypes) {
          // A null element is bound as NULL, and a NULL inside `NOT IN` makes the test unknown for
          // every row, so that query returns nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // Row mapping from here on matches the single-filter overload.
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfTypeDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type_detail");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfIsWoman = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_woman");
        final int _columnIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start");
        final int _columnIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final List<SectionMuteEntity> _result = new ArrayList<SectionMuteEntity>();
        while (_stmt.step()) {
          final SectionMuteEntity _item_1;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpTypeDetail;
          if (_stmt.isNull(_columnIndexOfTypeDetail)) {
            _tmpTypeDetail = null;
          } else {
            _tmpTypeDetail = _stmt.getText(_columnIndexOfTypeDetail);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final boolean _tmpIsWoman;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsWoman));
          _tmpIsWoman = _tmp != 0;
          final long _tmpStart;
          _tmpStart = _stmt.getLong(_columnIndexOfStart);
          final long _tmpEnd;
          _tmpEnd = _stmt.getLong(_columnIndexOfEnd);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          final DateTime _tmpCreated;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreated);
          }
          _tmpCreated = __converters.fromTimestamp(_tmp_1);
          _item_1 = new SectionMuteEntity(_tmpSeq,_tmpTypeDetail,_tmpType,_tmpFileName,_tmpIsWoman,_tmpStart,_tmpEnd,_tmpDuration,_tmpCreated);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  // Filters on both `type_detail` and the stored boolean, with no list of ignored types.
  @Override
  public Object selectPlanSectionMuteList(final String typeDetail, final boolean isWoman,
      final Continuation<? super List<SectionMuteEntity>> continuation) {
    // `is_woman` is compared against the bound 1 or 0, matching how the adapter stores the flag.
    final String _sql = "\n        SELECT *\n        FROM plan_section_mute_info\n        WHERE type_detail = ?\n        AND is_woman = ?\n    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (typeDetail == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, typeDetail);
        }
        // With no list in this query, the flag always takes the fixed position 2.
        _argIndex = 2;
        final int _tmp = isWoman ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfTypeDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type_detail");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfIsWoman = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_woman");
        final int _columnIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start");
        final int _columnIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final List<SectionMuteEntity> _result = new ArrayList<SectionMuteEntity>();
        while (_stmt.step()) {
          final SectionMuteEntity _item;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpTypeDetail;
          if (_stmt.isNull(_columnIndexOfTypeDetail)) {
            _tmpTypeDetail = null;
          } else {
            _tmpTypeDetail = _stmt.getText(_columnIndexOfTypeDetail);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final boolean _tmpIsWoman;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsWoman));
          _tmpIsWoman = _tmp_1 != 0;
          final long _tmpStart;
          _tmpStart = _stmt.getLong(_columnIndexOfStart);
          final long _tmpEnd;
          _tmpEnd = _stmt.getLong(_columnIndexOfEnd);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          final DateTime _tmpCreated;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfCreated);
          }
          _tmpCreated = __converters.fromTimestamp(_tmp_2);
          _item = new SectionMuteEntity(_tmpSeq,_tmpTypeDetail,_tmpType,_tmpFileName,_tmpIsWoman,_tmpStart,_tmpEnd,_tmpDuration,_tmpCreated);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  // Combines the two previous filters: exact `type_detail`, `type` not in `ignoreTypes`, and the
  // boolean flag, whose placeholder comes after all list placeholders.
  @Override
  public Object selectPlanSectionMuteList(final String typeDetail, final List<String> ignoreTypes,
      final boolean isWoman, final Continuation<? super List<SectionMuteEntity>> continuation) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT *\n");
    _stringBuilder.append("        FROM plan_section_mute_info\n");
    _stringBuilder.append("        WHERE type_detail = ?\n");
    _stringBuilder.append("        AND type NOT IN (");
    final int _inputSize = ignoreTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND is_woman = ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (typeDetail == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, typeDetail);
        }
        _argIndex = 2;
        for (String _item : ignoreTypes) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // The flag position is computed from the list size and not taken from the loop counter;
        // both give the same value, for example 3 ignore types fill positions 2 to 4 and the flag
        // goes to 5.
        _argIndex = 2 + _inputSize;
        final int _tmp = isWoman ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfTypeDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type_detail");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfIsWoman = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_woman");
        final int _columnIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start");
        final int _columnIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final List<SectionMuteEntity> _result = new ArrayList<SectionMuteEntity>();
        while (_stmt.step()) {
          final SectionMuteEntity _item_1;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpTypeDetail;
          if (_stmt.isNull(_columnIndexOfTypeDetail)) {
            _tmpTypeDetail = null;
          } else {
            _tmpTypeDetail = _stmt.getText(_columnIndexOfTypeDetail);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final boolean _tmpIsWoman;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsWoman));
          _tmpIsWoman = _tmp_1 != 0;
          final long _tmpStart;
          _tmpStart = _stmt.getLong(_columnIndexOfStart);
          final long _tmpEnd;
          _tmpEnd = _stmt.getLong(_columnIndexOfEnd);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          final DateTime _tmpCreated;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfCreated);
          }
          _tmpCreated = __converters.fromTimestamp(_tmp_2);
          _item_1 = new SectionMuteEntity(_tmpSeq,_tmpTypeDetail,_tmpType,_tmpFileName,_tmpIsWoman,_tmpStart,_tmpEnd,_tmpDuration,_tmpCreated);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  // Removes the rows whose `type_detail` equals the argument; a null argument matches no row and
  // deletes nothing.
  @Override
  public Object deletePlanSectionMuteList(final String typeDetail,
      final Continuation<? super Unit> continuation) {
    final String _sql = "\n        DELETE\n        FROM plan_section_mute_info\n        WHERE type_detail = ?\n    ";
    // Flags are writable and in-transaction, the same as the insert.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (typeDetail == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, typeDetail);
        }
        // One `step` runs the DELETE; the number of rows removed is not reported to the caller.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  // Empties the table, with no WHERE clause, in a writable transaction.
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    final String _sql = "\n        DELETE FROM plan_section_mute_info\n    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        // Closed in `finally` so the statement is released even when the DELETE fails.
        _stmt.close();
      }
    }, continuation);
  }
}
