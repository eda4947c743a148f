package com.dalritix.dalritix.data.room.friend

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The last recommended friend list (the server's JSON), one row that each save replaces. */
@Entity(tableName = FriendDataBase.FRIEND_RECOMMEND_TABLE)
data class FriendRecommendEntity(
    val recommend: String,
    @PrimaryKey val id: Int = 0
)
