package com.dalritix.dalritix.data.room.news

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/** A word searched from the lock screen's news search, with when (epoch millis) it was last searched. */
@Entity(tableName = NewsDataBase.SEARCH_HISTORY_TABLE)
data class HistoryEntity(
    @PrimaryKey val word: String,
    val date: Long
) {
    /** The day it was searched, as "MM.dd". */
    val monthDay: String
        get() = DateTime(date).toString("MM.dd")
}
