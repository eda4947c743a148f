package com.dalritix.dalritix.data.room.alarm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmDAO_Impl implements AlarmDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<AlarmEntity> __insertAdapterOfAlarmEntity;

  private final EntityInsertAdapter<AlarmReadEntity> __insertAdapterOfAlarmReadEntity;

  public AlarmDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAlarmEntity = new EntityInsertAdapter<AlarmEntity>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `alarm_table` (`id`,`sender`,`topic`,`nickname`,`date`,`read`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final AlarmEntity entity) {
        statement.bindText(1, entity.getId());
        if (entity.getSender() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSender());
        }
        if (entity.getTopic() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTopic());
        }
        if (entity.getNickname() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getNickname());
        }
        statement.bindLong(5, entity.getDate());
        final int _tmp = entity.getRead() ? 1 : 0;
        statement.bindLong(6, _tmp);
      }
    };
    this.__insertAdapterOfAlarmReadEntity = new EntityInsertAdapter<AlarmReadEntity>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `alarm_read_table` (`id`,`date`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final AlarmReadEntity entity) {
        statement.bindText(1, entity.getId());
        statement.bindLong(2, entity.getDate());
      }
    };
  }

  @Override
  public void insertAlarmList(final List<AlarmEntity> alarmList) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfAlarmEntity.insert(_connection, alarmList);
      return null;
    });
  }

  @Override
  public void updateReadList(final AlarmReadEntity readEntity, final AlarmEntity alarmEntity) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfAlarmReadEntity.insert(_connection, readEntity);
      __insertAdapterOfAlarmEntity.insert(_connection, alarmEntity);
      return null;
    });
  }

  @Override
  public LiveData<List<AlarmEntity>> getAlarmList(final long date) {
    final String _sql = "SELECT * FROM alarm_table WHERE date >= ? ORDER BY date DESC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"alarm_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, date);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfSender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sender");
        final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "topic");
        final int _columnIndexOfNickname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nickname");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read");
        final List<AlarmEntity> _result = new ArrayList<AlarmEntity>();
        while (_stmt.step()) {
          final AlarmEntity _item = new AlarmEntity();
          _item.setId(_stmt.getText(_columnIndexOfId));
          final String _tmpSender;
          if (_stmt.isNull(_columnIndexOfSender)) {
            _tmpSender = null;
          } else {
            _tmpSender = _stmt.getText(_columnIndexOfSender);
          }
          _item.setSender(_tmpSender);
          final String _tmpTopic;
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic);
          }
          _item.setTopic(_tmpTopic);
          final String _tmpNickname;
          if (_stmt.isNull(_columnIndexOfNickname)) {
            _tmpNickname = null;
          } else {
            _tmpNickname = _stmt.getText(_columnIndexOfNickname);
          }
          _item.setNickname(_tmpNickname);
          _item.setDate(_stmt.getLong(_columnIndexOfDate));
          final int _tmp = (int) (_stmt.getLong(_columnIndexOfRead));
          _item.setRead(_tmp != 0);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<AlarmReadEntity>> getReadInfoList() {
    final String _sql = "SELECT * FROM alarm_read_table";
    return __db.getInvalidationTracker().createLiveData(new String[] {"alarm_read_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final List<AlarmReadEntity> _result = new ArrayList<AlarmReadEntity>();
        while (_stmt.step()) {
          _result.add(new AlarmReadEntity(_stmt.getText(_columnIndexOfId), _stmt.getLong(_columnIndexOfDate)));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
