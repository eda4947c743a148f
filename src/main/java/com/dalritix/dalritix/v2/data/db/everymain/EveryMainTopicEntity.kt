/*
 * Defines a topic table row keyed by topic name, storing its current subscription flag and a
 * previous flag that the DAO can restore later.
 */
package com.dalritix.dalritix.v2.data.db.everymain

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = EveryMainDatabase.TOPIC_TABLE)
data class EveryMainTopicEntity(
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "topic")
    val topic: String,

    @ColumnInfo(name = "is_subscribe")
    var isSubscribe: Boolean,

    @ColumnInfo(name = "past_is_subscribe")
    var pastIsSubscribe: Boolean
)
