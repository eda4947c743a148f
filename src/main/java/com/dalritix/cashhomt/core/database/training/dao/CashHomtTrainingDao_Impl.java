/*
 * Room data access for the cash_homt_training table. Each method runs its SQL through
 * DBUtil.performSuspending so callers can suspend until the work finishes: writes run in a
 * transaction and reads are read-only. Rows map to CashHomtTrainingEntity, with the boolean stored
 * as 0 or 1 and the list of TrainingState values stored as one text column. One
 * TrainingStateConverter instance, shared by the insert adapter and both readers, turns that list
 * into text on the way in and back on the way out, so the two directions must stay symmetric.
 */
package com.dalritix.cashhomt.core.database.training.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.dalritix.cashhomt.core.database.training.model.CashHomtTrainingEntity;
import com.dalritix.cashhomt.core.database.training.model.TrainingStateConverter;
import com.dalritix.cashhomt.domain.training.model.TrainingState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CashHomtTrainingDao_Impl implements CashHomtTrainingDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insertTrainingHistory; it supplies the SQL and
  // binds one entity per insert.
  private final EntityInsertAdapter<CashHomtTrainingEntity> __insertAdapterOfCashHomtTrainingEntity;

  private final TrainingStateConverter __trainingStateConverter = new TrainingStateConverter();

  public CashHomtTrainingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCashHomtTrainingEntity = new EntityInsertAdapter<CashHomtTrainingEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // On a key conflict SQLite deletes the existing row and inserts this one, so saving an
        // entity whose key is already stored overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `cash_homt_training` (`programId`,`isCompleted`,`savedAt`,`trainingStates`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CashHomtTrainingEntity entity) {
        // Indexes 1 to 4 follow the column list in the INSERT text; reordering one without the
        // other stores values in the wrong columns.
        statement.bindLong(1, entity.getProgramId());
        // SQLite has no boolean type, so true is written as 1 and false as 0; the readers turn any
        // nonzero value back into true.
        final int _tmp = entity.isCompleted() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, entity.getSavedAt());
        final String _tmp_1 = __trainingStateConverter.fromTrainingStateList(entity.getTrainingStates());
        // A null from the converter becomes SQL NULL, which the readers hand back to the converter
        // as null.
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp_1);
        }
      }
    };
  }

  @Override
  public Object insertTrainingHistory(final CashHomtTrainingEntity trainingEntity,
      final Continuation<? super Unit> $completion) {
    // The false argument asks for a writable connection and the true argument wraps the insert in
    // a transaction; Unit is the Kotlin void result the suspending caller expects.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfCashHomtTrainingEntity.insert(_connection, trainingEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getAllTrainingProgressHistory(
      final Continuation<? super List<CashHomtTrainingEntity>> $completion) {
    final String _sql = "SELECT * FROM cash_homt_training";
    // Read-only and outside a transaction, unlike the writes.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are located by name once, before the loop, so the column order of SELECT * does
        // not matter; a missing column throws here.
        final int _columnIndexOfProgramId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "programId");
        final int _columnIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCompleted");
        final int _columnIndexOfSavedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "savedAt");
        final int _columnIndexOfTrainingStates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trainingStates");
        final List<CashHomtTrainingEntity> _result = new ArrayList<CashHomtTrainingEntity>();
        // Each step moves to the next row until none remain; an empty table yields an empty list,
        // not null.
        while (_stmt.step()) {
          final long _tmpProgramId;
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId);
          final boolean _tmpIsCompleted;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsCompleted));
          _tmpIsCompleted = _tmp != 0;
          final long _tmpSavedAt;
          _tmpSavedAt = _stmt.getLong(_columnIndexOfSavedAt);
          final List<TrainingState> _tmpTrainingStates;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfTrainingStates)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfTrainingStates);
          }
          _tmpTrainingStates = __trainingStateConverter.toTrainingStateList(_tmp_1);
          _result.add(new CashHomtTrainingEntity(_tmpProgramId,_tmpIsCompleted,_tmpSavedAt,_tmpTrainingStates));
        }
        return _result;
      } finally {
        // The statement is closed whether the loop ends normally or throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getAllTrainingProgressHistory(final long programId,
      final Continuation<? super CashHomtTrainingEntity> $completion) {
    final String _sql = "SELECT * FROM cash_homt_training WHERE programId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, programId);
        final int _columnIndexOfProgramId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "programId");
        final int _columnIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCompleted");
        final int _columnIndexOfSavedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "savedAt");
        final int _columnIndexOfTrainingStates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trainingStates");
        final CashHomtTrainingEntity _result;
        // Only the first matching row is read; with no match the result is null, so callers of
        // this overload must handle a missing entity.
        if (_stmt.step()) {
          final long _tmpProgramId;
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId);
          final boolean _tmpIsCompleted;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsCompleted));
          _tmpIsCompleted = _tmp != 0;
          final long _tmpSavedAt;
          _tmpSavedAt = _stmt.getLong(_columnIndexOfSavedAt);
          final List<TrainingState> _tmpTrainingStates;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfTrainingStates)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfTrainingStates);
          }
          _tmpTrainingStates = __trainingStateConverter.toTrainingStateList(_tmp_1);
          _result = new CashHomtTrainingEntity(_tmpProgramId,_tmpIsCompleted,_tmpSavedAt,_tmpTrainingStates);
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
  public Object deleteHistoryById(final long programId, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM cash_homt_training WHERE programId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, programId);
        // One step runs the DELETE; if no row has this programId nothing changes and no error is
        // raised.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteHistoryAll(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM cash_homt_training";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Removes every row of the table in one statement inside the write transaction.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are listed here; TrainingStateConverter is created directly as a field
    // instead.
    return Collections.emptyList();
  }
}
