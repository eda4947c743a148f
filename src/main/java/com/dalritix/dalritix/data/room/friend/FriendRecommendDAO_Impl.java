/*
 * Carries out FriendRecommendDAO on friend_recommend_table using the RoomDatabase given to the
 * constructor. Writes block the calling thread until they finish. The read instead returns
 * LiveData that runs its query when observed and again after any write to the table, so a later
 * insert or clear reaches observers without a further call.
 */
package com.dalritix.dalritix.data.room.friend;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FriendRecommendDAO_Impl implements FriendRecommendDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<FriendRecommendEntity> __insertAdapterOfFriendRecommendEntity;

  public FriendRecommendDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFriendRecommendEntity = new EntityInsertAdapter<FriendRecommendEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE overwrites a row whose id is already stored, so saving again under the same
        // id still leaves a single row.
        return "INSERT OR REPLACE INTO `friend_recommend_table` (`recommend`,`id`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final FriendRecommendEntity entity) {
        statement.bindText(1, entity.getRecommend());
        statement.bindLong(2, entity.getId());
      }
    };
  }

  @Override
  public void insert(final FriendRecommendEntity recommend) {
    // Runs on a writable connection inside a transaction and returns once the row is written.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfFriendRecommendEntity.insert(_connection, recommend);
      return null;
    });
  }

  @Override
  public LiveData<FriendRecommendEntity> getRecommendFriend() {
    final String _sql = "SELECT * FROM friend_recommend_table LIMIT 1";
    // The listed table tells the invalidation tracker which writes trigger a re-query; insert and
    // clear both write this table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"friend_recommend_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfRecommend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recommend");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final FriendRecommendEntity _result;
        if (_stmt.step()) {
          final String _tmpRecommend;
          _tmpRecommend = _stmt.getText(_columnIndexOfRecommend);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _result = new FriendRecommendEntity(_tmpRecommend,_tmpId);
        } else {
          // An empty table, such as right after clear, gives observers null.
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
    final String _sql = "DELETE FROM friend_recommend_table";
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because both columns map to a String and an int.
    return Collections.emptyList();
  }
}
