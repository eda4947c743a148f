package com.dalritix.dalritix.data.room.news

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/** One word searched from the lock screen's news drawer, with the time it was last searched. */
@Entity(tableName = "search_history_table")
data class HistoryEntity(
    @PrimaryKey val word: String,
    val date: Long,
) {
    @get:Ignore
    val monthDay: String
        get() = DateTime(date).toString("MM.dd")
}
