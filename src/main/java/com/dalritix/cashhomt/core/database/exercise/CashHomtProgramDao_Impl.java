/*
 * Implements the program DAO on Room's connection API. Three insert adapters, built once in the
 * constructor, bind entity fields to INSERT OR REPLACE statements. Every public method runs its
 * work through DBUtil.performSuspending, with flags for read-only and transactional use. The
 * delete methods share __execute. The relation reads go through two private helpers: the movement
 * helper calls the path helper once per movement row.
 */
package com.dalritix.cashhomt.core.database.exercise;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.dalritix.cashhomt.core.database.exercise.model.CashHomtMovementWithPathDTO;
import com.dalritix.cashhomt.core.database.exercise.model.CashHomtProgramWithMovementsDTO;
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementEntity;
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementPathEntity;
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtProgramEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for cash_homt_program, cash_homt_movement and cash_homt_movement_path. The relation
 * queries read the movements of a program and then each movement's path row, in one transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CashHomtProgramDao_Impl implements CashHomtProgramDao {
  // The database on which every suspending query and insert runs.
  private final RoomDatabase __db;

  // Reused for every insertProgram call; the adapter supplies the SQL and binds one entity per
  // row.
  private final EntityInsertAdapter<CashHomtProgramEntity> __insertAdapterOfCashHomtProgramEntity;

  private final EntityInsertAdapter<CashHomtMovementEntity> __insertAdapterOfCashHomtMovementEntity;

  private final EntityInsertAdapter<CashHomtMovementPathEntity> __insertAdapterOfCashHomtMovementPathEntity;

  public CashHomtProgramDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCashHomtProgramEntity = new EntityInsertAdapter<CashHomtProgramEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means inserting a program whose id already exists overwrites that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `cash_homt_program` (`id`,`title`,`imageUrl`,`calories`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CashHomtProgramEntity entity) {
        // Parameter indexes are 1-based and follow the column list in createQuery, so reordering
        // one side alone would store values in the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getTitle());
        statement.bindText(3, entity.getImageUrl());
        statement.bindLong(4, entity.getCalories());
      }
    };
    this.__insertAdapterOfCashHomtMovementEntity = new EntityInsertAdapter<CashHomtMovementEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Replacement is keyed on (programId, order). Re-inserting a shorter list for a program
        // overwrites positions present in the new list and leaves rows at the other positions
        // untouched.
        return "INSERT OR REPLACE INTO `cash_homt_movement` (`programId`,`order`,`movementId`,`title`,`duration`,`zipUrl`,`updatedAt`,`isRest`,`isOpposite`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CashHomtMovementEntity entity) {
        statement.bindLong(1, entity.getProgramId());
        statement.bindLong(2, entity.getOrder());
        statement.bindLong(3, entity.getMovementId());
        statement.bindText(4, entity.getTitle());
        statement.bindLong(5, entity.getDuration());
        statement.bindText(6, entity.getZipUrl());
        statement.bindLong(7, entity.getUpdatedAt());
        // SQLite has no boolean type, so flags are stored as 1 or 0. On reading back, any nonzero
        // value counts as true.
        final int _tmp = entity.isRest() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isOpposite() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
      }
    };
    this.__insertAdapterOfCashHomtMovementPathEntity = new EntityInsertAdapter<CashHomtMovementPathEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `cash_homt_movement_path` (`movementId`,`downloadAt`,`actionImagePath`,`namePath`,`descriptionPath`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CashHomtMovementPathEntity entity) {
        statement.bindLong(1, entity.getMovementId());
        statement.bindLong(2, entity.getDownloadAt());
        // A null path is bound as SQL NULL, which the nullable column accepts; calling bindText
        // with null is avoided.
        if (entity.getActionImagePath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getActionImagePath());
        }
        if (entity.getNamePath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getNamePath());
        }
        if (entity.getDescriptionPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDescriptionPath());
        }
      }
    };
  }

  @Override
  public Object insertProgram(final CashHomtProgramEntity program,
      final Continuation<? super Unit> $completion) {
    // The flags are not read-only and in a transaction, so the write either completes or is rolled
    // back as a whole.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfCashHomtProgramEntity.insert(_connection, program);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertMovements(final List<CashHomtMovementEntity> movements,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // All list elements are inserted within one transaction, so an exception partway through
      // rolls back the earlier rows of the same call.
      __insertAdapterOfCashHomtMovementEntity.insert(_connection, movements);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertMovementPaths(final List<CashHomtMovementPathEntity> movementPaths,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Uses the same single-transaction insert as insertMovements, with rows replaced by
      // movementId.
      __insertAdapterOfCashHomtMovementPathEntity.insert(_connection, movementPaths);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getProgram(final long programId,
      final Continuation<? super CashHomtProgramEntity> $completion) {
    final String _sql = "SELECT * FROM cash_homt_program WHERE id = ?";
    // Read-only and without a transaction, since a single SELECT is enough.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, programId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
        final CashHomtProgramEntity _result;
        // When no row matches the id, step() returns false and the result is null.
        if (_stmt.step()) {
          // calories is read as a long and narrowed to int, matching the entity's constructor.
          _result = new CashHomtProgramEntity(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfTitle), _stmt.getText(_columnIndexOfImageUrl), (int) (_stmt.getLong(_columnIndexOfCalories)));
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
  public Object getProgramWithMovements(final long programId,
      final Continuation<? super CashHomtProgramWithMovementsDTO> $completion) {
    final String _sql = "SELECT * FROM cash_homt_program WHERE id = ?";
    // The program row and its relations are read in one transaction, as @Transaction asks.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, programId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
        final CashHomtProgramWithMovementsDTO _result;
        if (_stmt.step()) {
          final CashHomtProgramEntity _tmpProgram = new CashHomtProgramEntity(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfTitle), _stmt.getText(_columnIndexOfImageUrl), (int) (_stmt.getLong(_columnIndexOfCalories)));
          // Movements are fetched with the id read from the row, which equals the programId that
          // was bound.
          final List<CashHomtMovementWithPathDTO> _tmpMovements = __fetchRelationshipCashHomtMovementAsCashHomtMovementWithPathDTO(_connection, _tmpProgram.getId());
          _result = new CashHomtProgramWithMovementsDTO(_tmpProgram, _tmpMovements);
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
  public Object getMovementsWithPathByProgramId(final long programId,
      final Continuation<? super List<CashHomtMovementWithPathDTO>> $completion) {
    // The transaction flag keeps the movement list and its per-movement path lookups consistent
    // with each other.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      return __fetchRelationshipCashHomtMovementAsCashHomtMovementWithPathDTO(_connection, programId);
    }, $completion);
  }

  @Override
  public Object deleteAllProgram(final Continuation<? super Unit> $completion) {
    // -1 tells __execute to leave the statement without a bound parameter.
    return __execute("DELETE FROM cash_homt_program", -1, $completion);
  }

  @Override
  public Object deleteAllMovements(final Continuation<? super Unit> $completion) {
    return __execute("DELETE FROM cash_homt_movement", -1, $completion);
  }

  @Override
  public Object deleteAllMovementPaths(final Continuation<? super Unit> $completion) {
    return __execute("DELETE FROM cash_homt_movement_path", -1, $completion);
  }

  @Override
  public Object deleteMovementsByProgramId(final long programId,
      final Continuation<? super Unit> $completion) {
    // Deletes only the movements of one program; its path rows and program row stay.
    return __execute("DELETE FROM cash_homt_movement WHERE programId = ?", programId, $completion);
  }

  // Runs one write statement in a transaction. _arg is bound to the first placeholder only when it
  // is zero or greater, so -1 marks a statement with no placeholder.
  private Object __execute(final String _sql, final long _arg,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (_arg >= 0) {
          _stmt.bindLong(1, _arg);
        }
        // One step executes the DELETE; it produces no rows to read.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Builds one DTO per movement row, issuing one extra path query per movement. A program with 10
  // movements therefore runs 11 statements in total.
  private List<CashHomtMovementWithPathDTO> __fetchRelationshipCashHomtMovementAsCashHomtMovementWithPathDTO(
      @NonNull final SQLiteConnection _connection, final long programId) {
    // There is no ORDER BY, so the list follows whatever row order SQLite returns, not necessarily
    // order.
    final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM cash_homt_movement WHERE programId = ?");
    try {
      _stmt.bindLong(1, programId);
      final int _columnIndexOfProgramId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "programId");
      final int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order");
      final int _columnIndexOfMovementId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "movementId");
      final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
      final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
      final int _columnIndexOfZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zipUrl");
      final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
      final int _columnIndexOfIsRest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isRest");
      final int _columnIndexOfIsOpposite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOpposite");
      final List<CashHomtMovementWithPathDTO> _result = new ArrayList<CashHomtMovementWithPathDTO>();
      while (_stmt.step()) {
        final CashHomtMovementEntity _tmpMovement = new CashHomtMovementEntity(
            _stmt.getLong(_columnIndexOfProgramId),
            (int) (_stmt.getLong(_columnIndexOfOrder)),
            _stmt.getLong(_columnIndexOfMovementId),
            _stmt.getText(_columnIndexOfTitle),
            (int) (_stmt.getLong(_columnIndexOfDuration)),
            _stmt.getText(_columnIndexOfZipUrl),
            _stmt.getLong(_columnIndexOfUpdatedAt),
            ((int) (_stmt.getLong(_columnIndexOfIsRest))) != 0,
            ((int) (_stmt.getLong(_columnIndexOfIsOpposite))) != 0);
        // The path is null when no cash_homt_movement_path row exists yet for that movementId.
        _result.add(new CashHomtMovementWithPathDTO(_tmpMovement, __fetchRelationshipCashHomtMovementPath(_connection, _tmpMovement.getMovementId())));
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private CashHomtMovementPathEntity __fetchRelationshipCashHomtMovementPath(
      @NonNull final SQLiteConnection _connection, final long movementId) {
    // An explicit column list lets the row be read by fixed positions 0 to 4 rather than by
    // looked-up indexes.
    final SQLiteStatement _stmt = _connection.prepare("SELECT `movementId`,`downloadAt`,`actionImagePath`,`namePath`,`descriptionPath` FROM `cash_homt_movement_path` WHERE `movementId` = ?");
    try {
      _stmt.bindLong(1, movementId);
      // A missing path row yields null rather than an error.
      if (!_stmt.step()) {
        return null;
      }
      return new CashHomtMovementPathEntity(
          _stmt.getLong(0),
          _stmt.getLong(1),
          _stmt.isNull(2) ? null : _stmt.getText(2),
          _stmt.isNull(3) ? null : _stmt.getText(3),
          _stmt.isNull(4) ? null : _stmt.getText(4));
    } finally {
      _stmt.close();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column is mapped inline as a long, text or 0/1 flag, with no type
    // converter.
    return Collections.emptyList();
  }
}
