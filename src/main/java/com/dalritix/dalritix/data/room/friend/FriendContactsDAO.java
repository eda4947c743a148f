/*
 * Declares friend_contacts_table access: an observable list of all numbers, a random sample, a
 * replacing bulk insert and a delete of every row.
 */
package com.dalritix.dalritix.data.room.friend;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FriendContactsDAO {

    @Query("SELECT * FROM friend_contacts_table")
    LiveData<List<FriendContactsEntity>> getContacts();

    /** Up to 100 stored numbers, picked at random. */
    @Query("SELECT * FROM friend_contacts_table ORDER BY RANDOM() LIMIT 100")
    List<FriendContactsEntity> getContactsRandom();

    /**
     * REPLACE on the number key means a number that is already stored stays a single row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<FriendContactsEntity> contacts);

    @Query("DELETE FROM friend_contacts_table")
    void clear();
}
