/*
 * Declares the store for the recommended friend data: an observed read of at most one row, an
 * insert that replaces on key conflict, and a delete of every row.
 */
package com.dalritix.dalritix.data.room.friend;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface FriendRecommendDAO {

    @Query("SELECT * FROM friend_recommend_table LIMIT 1")
    LiveData<FriendRecommendEntity> getRecommendFriend();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FriendRecommendEntity recommend);

    @Query("DELETE FROM friend_recommend_table")
    void clear();
}
