/*
 * Implements the data-access contract by binding SQL statements by hand against connections from a
 * RoomDatabase. Writes go through two insert adapters. Each adapter holds an INSERT OR REPLACE
 * statement and binds entity fields by position. Reads prepare a query, bind arguments in
 * placeholder order, step through the rows and copy each column into a new entity. Every call is
 * wrapped in DBUtil.performBlocking, where writes run in a transaction and reads run read-only
 * without one, and each statement is closed in a finally block.
 */
package com.dalritix.dalritix.data.room.cashwatch2;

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
public final class CashWatch2DAO_Impl implements CashWatch2DAO {
  // Database whose connections run every operation; it is set once by the constructor.
  private final RoomDatabase __db;

  // Built once and shared by both the single and the list insert of index rows.
  private final EntityInsertAdapter<ProtoBuf_index_80> __insertAdapterOfProtoBufIndex80;

  private final EntityInsertAdapter<TB_rri_data> __insertAdapterOfTBRriData;

  // Creates both insert adapters up front, so later inserts only bind values into an already
  // defined statement.
  public CashWatch2DAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfProtoBufIndex80 = new EntityInsertAdapter<ProtoBuf_index_80>() {
      @Override
      protected String createQuery() {
        // Twelve columns and twelve placeholders; bind fills position n with the nth listed
        // column, so adding or reordering a column means changing both the list and the bind
        // calls.
        return "INSERT OR REPLACE INTO `CASH_WATCH_2_PROTOBUF_INDEX_80` (`uid`,`data_from`,`start_idx`,`end_idx`,`year`,`month`,`day`,`hour`,`min`,`second`,`time`,`indexType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ProtoBuf_index_80 entity) {
        statement.bindLong(1, entity.getUid());
        // Strings may be null, so they go through bindNull; numeric getters are bound directly
        // with bindLong.
        if (entity.getData_from() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getData_from());
        }
        statement.bindLong(3, entity.getStart_idx());
        statement.bindLong(4, entity.getEnd_idx());
        statement.bindLong(5, entity.getYear());
        statement.bindLong(6, entity.getMonth());
        statement.bindLong(7, entity.getDay());
        statement.bindLong(8, entity.getHour());
        statement.bindLong(9, entity.getMin());
        statement.bindLong(10, entity.getSecond());
        statement.bindLong(11, entity.getTime());
        statement.bindLong(12, entity.getIndexType());
      }
    };
    // Same pattern for the record table, whose column list includes three nullable text fields.
    this.__insertAdapterOfTBRriData = new EntityInsertAdapter<TB_rri_data>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `CASH_WATCH_2_TB_RRI_DATA` (`uid`,`data_from`,`year`,`month`,`day`,`hour`,`minute`,`second`,`timeStamp`,`seq`,`rawData`,`date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TB_rri_data entity) {
        statement.bindLong(1, entity.getUid());
        if (entity.getData_from() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getData_from());
        }
        statement.bindLong(3, entity.getYear());
        statement.bindLong(4, entity.getMonth());
        statement.bindLong(5, entity.getDay());
        statement.bindLong(6, entity.getHour());
        statement.bindLong(7, entity.getMinute());
        statement.bindLong(8, entity.getSecond());
        statement.bindLong(9, entity.getTimeStamp());
        statement.bindLong(10, entity.getSeq());
        // rawData and date are nullable text and are bound like data_from.
        if (entity.getRawData() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getRawData());
        }
        if (entity.getDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getDate());
        }
      }
    };
  }

  @Override
  public void insertProtoBufIndex80Data(final ProtoBuf_index_80 protoBuf_index_80) {
    // Arguments false, true mean not read-only and inside a transaction; the lambda returns null
    // because a single insert has no result.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfProtoBufIndex80.insert(_connection, protoBuf_index_80);
      return null;
    });
  }

  @Override
  public List<Long> insertProtoBufIndex80Data(final ArrayList<ProtoBuf_index_80> protoBuf_index_80) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Yields the new row ids in the same order as the input list.
      return __insertAdapterOfProtoBufIndex80.insertAndReturnIdsList(_connection, protoBuf_index_80);
    });
  }

  @Override
  public void insertTbRriData(final TB_rri_data tb_rri_data) {
    // Same write path as the single index insert, using the record adapter.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTBRriData.insert(_connection, tb_rri_data);
      return null;
    });
  }

  @Override
  public List<ProtoBuf_index_80> getProtoBufIndex80List(final int year, final int month,
      final int day, final String data_from, final int indexType) {
    // Must match the query on the interface method; the five placeholders are bound as positions 1
    // to 5 in the order written.
    final String _sql = "SELECT * FROM CASH_WATCH_2_PROTOBUF_INDEX_80 WHERE year == ? AND month == ? AND day == ? AND data_from == ? AND indexType == ?";
    // Arguments true, false mean read-only with no transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, year);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, month);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, day);
        _argIndex = 4;
        // A null data_from binds NULL, and data_from == NULL is never true, so the result is then
        // an empty list.
        if (data_from == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, data_from);
        }
        _argIndex = 5;
        _stmt.bindLong(_argIndex, indexType);
        // Column positions are looked up once before the loop so that each row is read by index; a
        // column missing from the result throws here.
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfDataFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data_from");
        final int _columnIndexOfStartIdx = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_idx");
        final int _columnIndexOfEndIdx = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_idx");
        final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
        final int _columnIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
        final int _columnIndexOfDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
        final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
        final int _columnIndexOfMin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "min");
        final int _columnIndexOfSecond = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "second");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfIndexType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "indexType");
        // Stays empty, and is never null, when no row matches.
        final List<ProtoBuf_index_80> _result = new ArrayList<ProtoBuf_index_80>();
        // step returns false after the last row, which ends the loop.
        while (_stmt.step()) {
          final ProtoBuf_index_80 _item;
          _item = new ProtoBuf_index_80();
          final long _tmpUid;
          _tmpUid = _stmt.getLong(_columnIndexOfUid);
          _item.setUid(_tmpUid);
          final String _tmpData_from;
          // Checks isNull first, so a NULL cell leaves the entity field null.
          if (_stmt.isNull(_columnIndexOfDataFrom)) {
            _tmpData_from = null;
          } else {
            _tmpData_from = _stmt.getText(_columnIndexOfDataFrom);
          }
          _item.setData_from(_tmpData_from);
          final int _tmpStart_idx;
          // Integers are read as long and narrowed to int, which keeps only the low 32 bits; for
          // example, a stored 4294967297 becomes 1.
          _tmpStart_idx = (int) (_stmt.getLong(_columnIndexOfStartIdx));
          _item.setStart_idx(_tmpStart_idx);
          final int _tmpEnd_idx;
          _tmpEnd_idx = (int) (_stmt.getLong(_columnIndexOfEndIdx));
          _item.setEnd_idx(_tmpEnd_idx);
          final int _tmpYear;
          _tmpYear = (int) (_stmt.getLong(_columnIndexOfYear));
          _item.setYear(_tmpYear);
          final int _tmpMonth;
          _tmpMonth = (int) (_stmt.getLong(_columnIndexOfMonth));
          _item.setMonth(_tmpMonth);
          final int _tmpDay;
          _tmpDay = (int) (_stmt.getLong(_columnIndexOfDay));
          _item.setDay(_tmpDay);
          final int _tmpHour;
          _tmpHour = (int) (_stmt.getLong(_columnIndexOfHour));
          _item.setHour(_tmpHour);
          final int _tmpMin;
          _tmpMin = (int) (_stmt.getLong(_columnIndexOfMin));
          _item.setMin(_tmpMin);
          final int _tmpSecond;
          _tmpSecond = (int) (_stmt.getLong(_columnIndexOfSecond));
          _item.setSecond(_tmpSecond);
          final int _tmpTime;
          _tmpTime = (int) (_stmt.getLong(_columnIndexOfTime));
          _item.setTime(_tmpTime);
          final int _tmpIndexType;
          _tmpIndexType = (int) (_stmt.getLong(_columnIndexOfIndexType));
          _item.setIndexType(_tmpIndexType);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement whether the loop completes or throws.
        _stmt.close();
      }
    });
  }

  // Checks for one exact index range on a given day, source and index type.
  @Override
  public Boolean isProtoBufIndex80Exists(final int year, final int month, final int day,
      final String data_from, final int indexType, final int start_idx, final int end_idx) {
    // EXISTS makes SQLite return a single row holding 1 or 0, so one step is enough.
    final String _sql = "SELECT EXISTS(SELECT * FROM CASH_WATCH_2_PROTOBUF_INDEX_80 WHERE year == ? AND month == ? AND day == ? AND data_from == ? AND indexType == ? AND start_idx == ? AND end_idx == ?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, year);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, month);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, day);
        _argIndex = 4;
        if (data_from == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, data_from);
        }
        _argIndex = 5;
        _stmt.bindLong(_argIndex, indexType);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, start_idx);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, end_idx);
        final Boolean _result;
        // Maps the first column to a Boolean: 1 gives true, 0 gives false, and a missing row or
        // NULL cell gives null.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          if (_tmp == null) {
            _result = null;
          } else {
            // Any non-zero value counts as true.
            _result = _tmp != 0;
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Loads every record for one date string and source.
  @Override
  public List<TB_rri_data> getTbRriDataList(final String date, final String data_from) {
    // date uses = and data_from uses ==, which SQLite treats the same way.
    final String _sql = "SELECT * FROM CASH_WATCH_2_TB_RRI_DATA WHERE date = ? AND data_from == ? ORDER BY seq ASC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Both arguments are text; a null for either one binds NULL and matches no row.
        if (date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, date);
        }
        _argIndex = 2;
        if (data_from == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, data_from);
        }
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfDataFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data_from");
        final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
        final int _columnIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
        final int _columnIndexOfDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
        final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
        final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
        final int _columnIndexOfSecond = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "second");
        final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfRawData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rawData");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final List<TB_rri_data> _result = new ArrayList<TB_rri_data>();
        while (_stmt.step()) {
          final TB_rri_data _item;
          _item = new TB_rri_data();
          final long _tmpUid;
          _tmpUid = _stmt.getLong(_columnIndexOfUid);
          _item.setUid(_tmpUid);
          final String _tmpData_from;
          if (_stmt.isNull(_columnIndexOfDataFrom)) {
            _tmpData_from = null;
          } else {
            _tmpData_from = _stmt.getText(_columnIndexOfDataFrom);
          }
          _item.setData_from(_tmpData_from);
          final int _tmpYear;
          _tmpYear = (int) (_stmt.getLong(_columnIndexOfYear));
          _item.setYear(_tmpYear);
          final int _tmpMonth;
          _tmpMonth = (int) (_stmt.getLong(_columnIndexOfMonth));
          _item.setMonth(_tmpMonth);
          final int _tmpDay;
          _tmpDay = (int) (_stmt.getLong(_columnIndexOfDay));
          _item.setDay(_tmpDay);
          final int _tmpHour;
          _tmpHour = (int) (_stmt.getLong(_columnIndexOfHour));
          _item.setHour(_tmpHour);
          final int _tmpMinute;
          _tmpMinute = (int) (_stmt.getLong(_columnIndexOfMinute));
          _item.setMinute(_tmpMinute);
          final int _tmpSecond;
          _tmpSecond = (int) (_stmt.getLong(_columnIndexOfSecond));
          _item.setSecond(_tmpSecond);
          final int _tmpTimeStamp;
          // timeStamp is written with bindLong but read back through an int cast, so only values
          // within int range come back unchanged.
          _tmpTimeStamp = (int) (_stmt.getLong(_columnIndexOfTimeStamp));
          _item.setTimeStamp(_tmpTimeStamp);
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          _item.setSeq(_tmpSeq);
          final String _tmpRawData;
          if (_stmt.isNull(_columnIndexOfRawData)) {
            _tmpRawData = null;
          } else {
            _tmpRawData = _stmt.getText(_columnIndexOfRawData);
          }
          _item.setRawData(_tmpRawData);
          final String _tmpDate;
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate);
          }
          _item.setDate(_tmpDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Looks up a single record by its full time of day, source and sequence number.
  @Override
  public TB_rri_data getTbRriData(final int year, final int month, final int day, final int hour,
      final int minute, final int second, final int seq, final String data_from) {
    // Eight equality filters; LIMIT 1 keeps only the first match.
    final String _sql = "SELECT * FROM CASH_WATCH_2_TB_RRI_DATA WHERE year == ? AND month == ? AND day == ? AND hour == ? AND minute == ? AND second == ? AND data_from == ? AND seq == ? LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, year);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, month);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, day);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, hour);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, minute);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, second);
        // Binding follows the placeholder order in the SQL, so data_from is bound seventh and seq
        // eighth, even though seq comes before data_from in the parameter list.
        _argIndex = 7;
        if (data_from == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, data_from);
        }
        _argIndex = 8;
        _stmt.bindLong(_argIndex, seq);
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfDataFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data_from");
        final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
        final int _columnIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
        final int _columnIndexOfDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
        final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
        final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
        final int _columnIndexOfSecond = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "second");
        final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfRawData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rawData");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final TB_rri_data _result;
        // Only one step: the first matching row fills the entity, and no row gives null.
        if (_stmt.step()) {
          _result = new TB_rri_data();
          final long _tmpUid;
          _tmpUid = _stmt.getLong(_columnIndexOfUid);
          _result.setUid(_tmpUid);
          final String _tmpData_from;
          if (_stmt.isNull(_columnIndexOfDataFrom)) {
            _tmpData_from = null;
          } else {
            _tmpData_from = _stmt.getText(_columnIndexOfDataFrom);
          }
          _result.setData_from(_tmpData_from);
          final int _tmpYear;
          _tmpYear = (int) (_stmt.getLong(_columnIndexOfYear));
          _result.setYear(_tmpYear);
          final int _tmpMonth;
          _tmpMonth = (int) (_stmt.getLong(_columnIndexOfMonth));
          _result.setMonth(_tmpMonth);
          final int _tmpDay;
          _tmpDay = (int) (_stmt.getLong(_columnIndexOfDay));
          _result.setDay(_tmpDay);
          final int _tmpHour;
          _tmpHour = (int) (_stmt.getLong(_columnIndexOfHour));
          _result.setHour(_tmpHour);
          final int _tmpMinute;
          _tmpMinute = (int) (_stmt.getLong(_columnIndexOfMinute));
          _result.setMinute(_tmpMinute);
          final int _tmpSecond;
          _tmpSecond = (int) (_stmt.getLong(_columnIndexOfSecond));
          _result.setSecond(_tmpSecond);
          final int _tmpTimeStamp;
          _tmpTimeStamp = (int) (_stmt.getLong(_columnIndexOfTimeStamp));
          _result.setTimeStamp(_tmpTimeStamp);
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          _result.setSeq(_tmpSeq);
          final String _tmpRawData;
          if (_stmt.isNull(_columnIndexOfRawData)) {
            _tmpRawData = null;
          } else {
            _tmpRawData = _stmt.getText(_columnIndexOfRawData);
          }
          _result.setRawData(_tmpRawData);
          final String _tmpDate;
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate);
          }
          _result.setDate(_tmpDate);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void clearProtoBufIndex80Data() {
    // No WHERE clause, so every row of the table is removed.
    final String _sql = "DELETE FROM CASH_WATCH_2_PROTOBUF_INDEX_80";
    // Runs as a write inside its own transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step executes the DELETE, which returns no rows.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void clearTbRriData() {
    final String _sql = "DELETE FROM CASH_WATCH_2_TB_RRI_DATA";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Empty because every column maps straight to a long or text binding, so no type converters are
  // needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
