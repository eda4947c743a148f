package com.dalritix.dalritix.data.room.livebroadcast;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveBroadcastScheduleDAO_Impl implements LiveBroadcastScheduleDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<LiveBroadcastScheduleEntity> __insertAdapterOfLiveBroadcastScheduleEntity;

  private final EntityDeleteOrUpdateAdapter<LiveBroadcastScheduleEntity> __updateAdapterOfLiveBroadcastScheduleEntity;

  public LiveBroadcastScheduleDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLiveBroadcastScheduleEntity = new EntityInsertAdapter<LiveBroadcastScheduleEntity>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `live_broadcast_schedule_table` (`id`,`title`,`imageUrl`,`type`,`jamEpisodeStatus`,`jamEpisodeId`,`startDate`,`endDate`,`clicked`,`broadcastType`,`tpsRate`,`tpsEndDate`,`url`,`tpsRandomValue`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LiveBroadcastScheduleEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTitle());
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
        statement.bindLong(5, entity.getJamEpisodeStatus());
        if (entity.getJamEpisodeId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getJamEpisodeId());
        }
        statement.bindLong(7, entity.getStartDate());
        statement.bindLong(8, entity.getEndDate());
        final int _tmp9 = entity.isClicked() ? 1 : 0;
        statement.bindLong(9, _tmp9);
        if (entity.getBroadcastType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getBroadcastType());
        }
        statement.bindLong(11, entity.getTpsRate());
        statement.bindLong(12, entity.getTpsEndDate());
        if (entity.getUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getUrl());
        }
        statement.bindLong(14, entity.getTpsRandomValue());
      }
    };
    this.__updateAdapterOfLiveBroadcastScheduleEntity = new EntityDeleteOrUpdateAdapter<LiveBroadcastScheduleEntity>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `live_broadcast_schedule_table` SET `id` = ?,`title` = ?,`imageUrl` = ?,`type` = ?,`jamEpisodeStatus` = ?,`jamEpisodeId` = ?,`startDate` = ?,`endDate` = ?,`clicked` = ?,`broadcastType` = ?,`tpsRate` = ?,`tpsEndDate` = ?,`url` = ?,`tpsRandomValue` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LiveBroadcastScheduleEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTitle());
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
        statement.bindLong(5, entity.getJamEpisodeStatus());
        if (entity.getJamEpisodeId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getJamEpisodeId());
        }
        statement.bindLong(7, entity.getStartDate());
        statement.bindLong(8, entity.getEndDate());
        final int _tmp9 = entity.isClicked() ? 1 : 0;
        statement.bindLong(9, _tmp9);
        if (entity.getBroadcastType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getBroadcastType());
        }
        statement.bindLong(11, entity.getTpsRate());
        statement.bindLong(12, entity.getTpsEndDate());
        if (entity.getUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getUrl());
        }
        statement.bindLong(14, entity.getTpsRandomValue());
        statement.bindText(15, entity.getId());
      }
    };
  }

  @Override
  public void insert(final List<LiveBroadcastScheduleEntity> liveBroadcastList) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfLiveBroadcastScheduleEntity.insert(_connection, liveBroadcastList);
      return null;
    });
  }

  @Override
  public int update(final LiveBroadcastScheduleEntity... model) {
    return DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      int _result = 0;
      _result += __updateAdapterOfLiveBroadcastScheduleEntity.handleMultiple(_connection, model);
      return _result;
    });
  }

  @Override
  public List<LiveBroadcastScheduleEntity> getLiveBroadcastList(final long date) {
    final String _sql = "SELECT * FROM live_broadcast_schedule_table WHERE endDate > ? ORDER BY startDate ASC";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, date);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfJamEpisodeStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jamEpisodeStatus");
        final int _columnIndexOfJamEpisodeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jamEpisodeId");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final int _columnIndexOfClicked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clicked");
        final int _columnIndexOfBroadcastType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "broadcastType");
        final int _columnIndexOfTpsRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsRate");
        final int _columnIndexOfTpsEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsEndDate");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfTpsRandomValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsRandomValue");
        final List<LiveBroadcastScheduleEntity> _result = new ArrayList<LiveBroadcastScheduleEntity>();
        while (_stmt.step()) {
          final LiveBroadcastScheduleEntity _item;
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpImageUrl;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final int _tmpJamEpisodeStatus;
          _tmpJamEpisodeStatus = (int) (_stmt.getLong(_columnIndexOfJamEpisodeStatus));
          final String _tmpJamEpisodeId;
          if (_stmt.isNull(_columnIndexOfJamEpisodeId)) {
            _tmpJamEpisodeId = null;
          } else {
            _tmpJamEpisodeId = _stmt.getText(_columnIndexOfJamEpisodeId);
          }
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          final long _tmpEndDate;
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          final boolean _tmpClicked;
          _tmpClicked = ((int) (_stmt.getLong(_columnIndexOfClicked))) != 0;
          final String _tmpBroadcastType;
          if (_stmt.isNull(_columnIndexOfBroadcastType)) {
            _tmpBroadcastType = null;
          } else {
            _tmpBroadcastType = _stmt.getText(_columnIndexOfBroadcastType);
          }
          final int _tmpTpsRate;
          _tmpTpsRate = (int) (_stmt.getLong(_columnIndexOfTpsRate));
          final long _tmpTpsEndDate;
          _tmpTpsEndDate = _stmt.getLong(_columnIndexOfTpsEndDate);
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final int _tmpTpsRandomValue;
          _tmpTpsRandomValue = (int) (_stmt.getLong(_columnIndexOfTpsRandomValue));
          _item = new LiveBroadcastScheduleEntity();
          _item.setId(_tmpId);
          _item.setTitle(_tmpTitle);
          _item.setImageUrl(_tmpImageUrl);
          _item.setType(_tmpType);
          _item.setJamEpisodeStatus(_tmpJamEpisodeStatus);
          _item.setJamEpisodeId(_tmpJamEpisodeId);
          _item.setStartDate(_tmpStartDate);
          _item.setEndDate(_tmpEndDate);
          _item.setClicked(_tmpClicked);
          _item.setBroadcastType(_tmpBroadcastType);
          _item.setTpsRate(_tmpTpsRate);
          _item.setTpsEndDate(_tmpTpsEndDate);
          _item.setUrl(_tmpUrl);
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
  public LiveBroadcastScheduleEntity getNowLiveBroadcastData(final long time) {
    final String _sql = "SELECT * FROM live_broadcast_schedule_table WHERE startDate <= ? AND endDate >= ? LIMIT 1";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, time);
        _stmt.bindLong(2, time);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfJamEpisodeStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jamEpisodeStatus");
        final int _columnIndexOfJamEpisodeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jamEpisodeId");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final int _columnIndexOfClicked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clicked");
        final int _columnIndexOfBroadcastType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "broadcastType");
        final int _columnIndexOfTpsRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsRate");
        final int _columnIndexOfTpsEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsEndDate");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfTpsRandomValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tpsRandomValue");
        final LiveBroadcastScheduleEntity _result;
        if (_stmt.step()) {
          final LiveBroadcastScheduleEntity _item;
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpImageUrl;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final int _tmpJamEpisodeStatus;
          _tmpJamEpisodeStatus = (int) (_stmt.getLong(_columnIndexOfJamEpisodeStatus));
          final String _tmpJamEpisodeId;
          if (_stmt.isNull(_columnIndexOfJamEpisodeId)) {
            _tmpJamEpisodeId = null;
          } else {
            _tmpJamEpisodeId = _stmt.getText(_columnIndexOfJamEpisodeId);
          }
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          final long _tmpEndDate;
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          final boolean _tmpClicked;
          _tmpClicked = ((int) (_stmt.getLong(_columnIndexOfClicked))) != 0;
          final String _tmpBroadcastType;
          if (_stmt.isNull(_columnIndexOfBroadcastType)) {
            _tmpBroadcastType = null;
          } else {
            _tmpBroadcastType = _stmt.getText(_columnIndexOfBroadcastType);
          }
          final int _tmpTpsRate;
          _tmpTpsRate = (int) (_stmt.getLong(_columnIndexOfTpsRate));
          final long _tmpTpsEndDate;
          _tmpTpsEndDate = _stmt.getLong(_columnIndexOfTpsEndDate);
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final int _tmpTpsRandomValue;
          _tmpTpsRandomValue = (int) (_stmt.getLong(_columnIndexOfTpsRandomValue));
          _item = new LiveBroadcastScheduleEntity();
          _item.setId(_tmpId);
          _item.setTitle(_tmpTitle);
          _item.setImageUrl(_tmpImageUrl);
          _item.setType(_tmpType);
          _item.setJamEpisodeStatus(_tmpJamEpisodeStatus);
          _item.setJamEpisodeId(_tmpJamEpisodeId);
          _item.setStartDate(_tmpStartDate);
          _item.setEndDate(_tmpEndDate);
          _item.setClicked(_tmpClicked);
          _item.setBroadcastType(_tmpBroadcastType);
          _item.setTpsRate(_tmpTpsRate);
          _item.setTpsEndDate(_tmpTpsEndDate);
          _item.setUrl(_tmpUrl);
          _item.setTpsRandomValue(_tmpTpsRandomValue);
          _result = _item;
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
  public void clear() {
    final String _sql = "DELETE FROM live_broadcast_schedule_table";
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteFromId(final String id) {
    final String _sql = "DELETE FROM live_broadcast_schedule_table WHERE id == ?";
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, id);
        }
        _stmt.step();
        return null;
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
