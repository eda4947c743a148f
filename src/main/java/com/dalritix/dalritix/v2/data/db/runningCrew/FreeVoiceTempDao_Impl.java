/*
 * Room DAO implementation for temp_free_voice. Writes run through DBUtil.performSuspending in
 * write mode inside a transaction; reads run in read-only mode without a transaction. Three insert
 * and delete methods go through prebuilt adapters: the insert adapter binds all seven columns, and
 * the delete adapter matches rows by seq only. Select queries share __readEntities, which maps
 * rows back to entities through the same Converters instance used on insert. Several methods
 * forward to the interface's default bodies, passing this DAO so those bodies can call back into
 * the queries here.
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

/**
 * Room DAO for temp_free_voice, the voice orders cached per type and cheer setting. Created is
 * stored as a timestamp through Converters, and cheer and mixable as 1 or 0.
 */
public final class FreeVoiceTempDao_Impl implements FreeVoiceTempDao {
  /**
   * Database that every query runs against. Each call is dispatched through
   * DBUtil.performSuspending on this instance.
   */
  private final RoomDatabase __db;

  /**
   * Shared insert adapter used for both single and list inserts.
   */
  private final EntityInsertAdapter<FreeVoiceTempEntity> __insertAdapter;

  /**
   * Delete adapter that binds only seq. Deleting an entity whose seq matches no row changes
   * nothing.
   */
  private final EntityDeleteOrUpdateAdapter<FreeVoiceTempEntity> __deleteAdapter;

  /**
   * One Converters instance shared by the insert binding and __readEntities, so created is
   * converted the same way in both directions.
   */
  private final Converters __converters = new Converters();

  public FreeVoiceTempDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapter = new EntityInsertAdapter<FreeVoiceTempEntity>() {
      @Override
      protected void bind(final SQLiteStatement statement,
          final FreeVoiceTempEntity entity) {
        statement.bindLong(1, entity.getSeq());
        statement.bindText(2, entity.getType());
        // Booleans are bound as 1 or 0, and __readEntities reads any non-zero value back as true.
        final int _tmp = entity.getCheer() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindText(4, entity.getTopic());
        final int _tmp_1 = entity.getMixable() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        statement.bindText(6, entity.getFileName());
        // A null result from the converter binds SQL NULL instead of a number.
        final Long _tmp_2 = __converters.dateToTimestamp(entity.getCreated());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
      }

      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a seq of 0 into NULL so that SQLite assigns a new key, while any
        // other seq is stored as given. For example, seq 0 gets a fresh key and seq 7 is stored as
        // 7. OR ABORT makes an insert that reuses an existing seq fail instead of replacing the
        // row.
        return "INSERT OR ABORT INTO `temp_free_voice` (`seq`,`type`,`cheer`,`topic`,`mixable`,`file_name`,`created`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapter = new EntityDeleteOrUpdateAdapter<FreeVoiceTempEntity>() {
      @Override
      protected void bind(final SQLiteStatement statement,
          final FreeVoiceTempEntity entity) {
        // Only the key is bound, so the other fields of the entity passed in do not affect which
        // row is deleted.
        statement.bindLong(1, entity.getSeq());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `temp_free_voice` WHERE `seq` = ?";
      }
    };
  }

  @Override
  public Object insertFreeVoice(final FreeVoiceTempEntity freeVoiceEntity,
      final Continuation<? super Unit> $completion) {
    // The flags false and true select write mode inside a transaction.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapter.insert(_connection, freeVoiceEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertFreeVoices(final List<FreeVoiceTempEntity> freeVoiceEntities,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The whole list is inserted inside one transaction. With OR ABORT, a duplicate seq anywhere
      // in the list fails the call.
      __insertAdapter.insert(_connection, freeVoiceEntities);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteFreeVoice(final FreeVoiceTempEntity freeVoiceEntity,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapter.handle(_connection, freeVoiceEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertFreeVoicesWithSafety(final String type, final boolean cheer,
      final List<FreeVoiceTempEntity> freeVoices, final Continuation<? super Unit> $completion) {
    // Forwards to the interface's default body with this DAO as the receiver, so the calls made
    // inside it use this class's queries.
    return FreeVoiceTempDao.DefaultImpls.insertFreeVoicesWithSafety(FreeVoiceTempDao_Impl.this, type, cheer, freeVoices, $completion);
  }

  @Override
  public Object isFreeVoicesEmpty(final String type, final boolean cheer,
      final Continuation<? super Boolean> $completion) {
    return FreeVoiceTempDao.DefaultImpls.isFreeVoicesEmpty(FreeVoiceTempDao_Impl.this, type, cheer, $completion);
  }

  @Override
  public Object isFreeVoicesEmpty(final String[] types,
      final Continuation<? super Boolean> $completion) {
    // Overload that takes an array of types and forwards in the same way.
    return FreeVoiceTempDao.DefaultImpls.isFreeVoicesEmpty(FreeVoiceTempDao_Impl.this, types, $completion);
  }

  @Override
  public Object deleteFreeVoices(final String type, final Continuation<? super Unit> $completion) {
    return FreeVoiceTempDao.DefaultImpls.deleteFreeVoices(FreeVoiceTempDao_Impl.this, type, $completion);
  }

  @Override
  public Object getTypesNotSaved(final String[] types,
      final Continuation<? super List<String>> $completion) {
    return FreeVoiceTempDao.DefaultImpls.getTypesNotSaved(FreeVoiceTempDao_Impl.this, types, $completion);
  }

  @Override
  public Object selectFreeVoices(final String type, final boolean cheer,
      final Continuation<? super List<FreeVoiceTempEntity>> $completion) {
    // Both conditions must hold. cheer is bound as 1 or 0 to match the stored encoding.
    final String _sql = "SELECT * FROM temp_free_voice WHERE cheer = ? AND type = ?";
    // The flags true and false select a read-only call without a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = cheer ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindText(_argIndex, type);
        // The statement is closed in finally even when __readEntities throws on a row.
        return __readEntities(_stmt);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object selectFreeVoices(final String type,
      final Continuation<? super List<FreeVoiceTempEntity>> $completion) {
    final String _sql = "SELECT * FROM temp_free_voice WHERE type = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, type);
        return __readEntities(_stmt);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object selectAllFreeVoices(
      final Continuation<? super List<FreeVoiceTempEntity>> $completion) {
    final String _sql = "SELECT * FROM temp_free_voice";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        return __readEntities(_stmt);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getFreeVoiceTypesWithDistinct(final Continuation<? super List<String>> $completion) {
    // Each stored type appears once, in the order SQLite returns the rows, and the result is empty
    // when the table is empty.
    final String _sql = "SELECT distinct type FROM temp_free_voice";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          _item = _stmt.getText(0);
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
    final String _sql = "DELETE FROM temp_free_voice";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the DELETE, which removes every row.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Looks up column positions by name once, then builds one entity per row. A missing column makes
   * getColumnIndexOrThrow throw before any row is read.
   */
  private List<FreeVoiceTempEntity> __readEntities(final SQLiteStatement _stmt) {
    final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
    final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
    final int _columnIndexOfCheer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cheer");
    final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "topic");
    final int _columnIndexOfMixable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mixable");
    final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
    final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
    final List<FreeVoiceTempEntity> _result = new ArrayList<FreeVoiceTempEntity>();
    while (_stmt.step()) {
      final FreeVoiceTempEntity _item;
      final int _tmpSeq;
      // seq is read as a long and narrowed to int, so keys beyond the int range would wrap.
      _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
      final String _tmpType;
      _tmpType = _stmt.getText(_columnIndexOfType);
      final boolean _tmpCheer;
      _tmpCheer = ((int) (_stmt.getLong(_columnIndexOfCheer))) != 0;
      final String _tmpTopic;
      _tmpTopic = _stmt.getText(_columnIndexOfTopic);
      final boolean _tmpMixable;
      _tmpMixable = ((int) (_stmt.getLong(_columnIndexOfMixable))) != 0;
      final String _tmpFileName;
      _tmpFileName = _stmt.getText(_columnIndexOfFileName);
      final Long _tmp;
      if (_stmt.isNull(_columnIndexOfCreated)) {
        _tmp = null;
      } else {
        _tmp = _stmt.getLong(_columnIndexOfCreated);
      }
      // A null DateTime from the converter is rejected with IllegalStateException, so every
      // returned entity has a created value.
      final DateTime _tmpCreated = __converters.fromTimestamp(_tmp);
      if (_tmpCreated == null) {
        throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
      }
      _item = new FreeVoiceTempEntity(_tmpSeq,_tmpType,_tmpCheer,_tmpTopic,_tmpMixable,_tmpFileName,_tmpCreated);
      _result.add(_item);
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty, because Converters is instantiated directly in this class rather than supplied by the
    // database.
    return Collections.emptyList();
  }
}
