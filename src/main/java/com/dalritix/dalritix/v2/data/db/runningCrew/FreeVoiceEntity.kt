/*
 * Room table of voice files for each goal and topic; a seq of 0 lets Room generate the key on
 * insert.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity
data class FreeVoiceEntity (
    @PrimaryKey(autoGenerate = true)
    var seq: Int = 0,
    var goalSeq : Int = 0,
    var topic: String,
    var mixable : Boolean,
    var fileName: String,
    var created: DateTime
)
