package com.dalritix.dalritix.v2.data.db.runningCrew

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * With seq left at 0, Room assigns the key on insert because autoGenerate is set.
 */
@Entity(tableName = "FreeVoiceTemp")
data class FreeVoiceTempEntity(
    @PrimaryKey(autoGenerate = true)
    var seq: Int = 0,
    var type: String = "",
    var cheer: Boolean = false,
    var topic: String,
    var mixable: Boolean,
    var fileName: String,
    var created: DateTime //저장한 날의 날짜
)
