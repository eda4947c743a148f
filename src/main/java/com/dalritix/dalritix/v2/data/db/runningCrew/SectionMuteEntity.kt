/*
 * Room entity for one row of the plan section mute table; a seq of 0 lets Room generate the key on
 * insert.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * Storing the Joda DateTime field needs a Room type converter for that type.
 */
@Entity(tableName = RunningDatabase.TABLE_PLAN_SECTION_MUTE_INFO)
data class SectionMuteEntity(
    @PrimaryKey(autoGenerate = true)
    var seq : Int = 0,
    var typeDetail : String,
    var type : String,
    var fileName : String,
    var isWoman : Boolean,
    var start : Long,
    var end : Long,
    @ColumnInfo(name = "duration")
    var duration : Long,
    var created : DateTime
)
