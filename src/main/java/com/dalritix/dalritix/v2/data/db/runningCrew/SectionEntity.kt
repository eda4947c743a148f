/*
 * Room entity for plan_section that stores one section file per plan type and type, with target
 * defaulting to "0.0".
 */
package com.dalritix.dalritix.v2.data.db.runningCrew

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * MIGRATION_1_2 reads the plan_type column by name, so renaming it would empty that migration's
 * list of types.
 */
@Entity(tableName = RunningDatabase.TABLE_PLAN_SECTION)
data class SectionEntity(
    @PrimaryKey(autoGenerate = true)
    var seq: Int = 0,

    @ColumnInfo(name = "plan_type")
    var planType: String,

    @ColumnInfo
    var type: String,

    @ColumnInfo
    var target: String = "0.0",

    @ColumnInfo(name = "file_name")
    var fileName: String,

    @ColumnInfo
    var created: DateTime,
)
