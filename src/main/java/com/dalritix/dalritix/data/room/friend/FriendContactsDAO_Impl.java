/*
 * Runs FriendContactsDAO on Room connections. insert writes the whole list through one INSERT OR
 * REPLACE adapter inside a single write transaction. getContacts wraps its query in LiveData that
 * the invalidation tracker reruns when friend_contacts_table changes. getContactsRandom and clear
 * block the calling thread.
 */
package com.dalritix.dalritix.data.room.friend;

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
public final class FriendContactsDAO_Impl implements FriendContactsDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<FriendContactsEntity> __insertAdapterOfFriendContactsEntity;

  public FriendContactsDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFriendContactsEntity = new EntityInsertAdapter<FriendContactsEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `friend_contacts_table` (`number`) VALUES (?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final FriendContactsEntity entity) {
        // No null check is needed, because number is a non-null Kotlin property and a NOT NULL key
        // column.
        statement.bindText(1, entity.getNumber());
      }
    };
  }

  @Override
  public void insert(final List<FriendContactsEntity> contacts) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The adapter binds and steps once per entity within the one transaction. A failure part way
      // leaves none of the list stored, and an empty list writes nothing.
      __insertAdapterOfFriendContactsEntity.insert(_connection, contacts);
      return null;
    });
  }

  @Override
  public LiveData<List<FriendContactsEntity>> getContacts() {
    final String _sql = "SELECT * FROM friend_contacts_table";
    // false means the query runs outside a transaction. It runs when the LiveData becomes active
    // and again after each write to the tracked table, including insert and clear.
    return __db.getInvalidationTracker().createLiveData(new String[] {"friend_contacts_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final List<FriendContactsEntity> _result = new ArrayList<FriendContactsEntity>();
        while (_stmt.step()) {
          final FriendContactsEntity _item;
          final String _tmpNumber;
          // Uses getText without an isNull check, since the column is NOT NULL.
          _tmpNumber = _stmt.getText(_columnIndexOfNumber);
          _item = new FriendContactsEntity(_tmpNumber);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<FriendContactsEntity> getContactsRandom() {
    final String _sql = "SELECT * FROM friend_contacts_table ORDER BY RANDOM() LIMIT 100";
    // ORDER BY RANDOM() LIMIT 100 shuffles the whole table and keeps the first 100. With 30 rows,
    // all 30 come back in random order.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final List<FriendContactsEntity> _result = new ArrayList<FriendContactsEntity>();
        while (_stmt.step()) {
          final FriendContactsEntity _item;
          final String _tmpNumber;
          _tmpNumber = _stmt.getText(_columnIndexOfNumber);
          _item = new FriendContactsEntity(_tmpNumber);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void clear() {
    final String _sql = "DELETE FROM friend_contacts_table";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Deletes every row. Because friend_contacts_table is tracked, active getContacts
        // observers then receive an empty list.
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
