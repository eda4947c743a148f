/*
 * Defines the Room row summarising a goal's run: start time, status text, running time, distance,
 * coordinates, goal id and target, plus whether an API call was made and when. The composite index
 * pairs goal_seq with the is_call_api flag.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Entity(tableName = "log",
	indices = [Index(value = arrayOf("goal_seq", "is_call_api"))]
)
/**
 * Each DateTime default is the moment the object is built, in UTC, so callApiDt holds a time even
 * while isCallApi is false.
 */
data class LogEntity(
	@PrimaryKey(autoGenerate = true)
	var seq: Int = 0,

	@ColumnInfo(name = "goal_seq", defaultValue = "0")
	var goalSeq: Int = 0,

	@ColumnInfo(name = "start_date_time")
	var startDateTime: DateTime = DateTime(DateTimeZone.UTC),

	@ColumnInfo(name = "state")
	var status: String = "",

	@ColumnInfo(name = "running_time")
	var runningTime: Long = 0L,

	@ColumnInfo(name = "distance")
	var distance: Double = 0.0,

	@ColumnInfo(name = "latitude")
	var latitude: Double = 0.0,

	@ColumnInfo(name = "longitude")
	var longitude: Double = 0.0,

	@ColumnInfo(name = "goal_id")
	var goalId: Int = 0,

	@ColumnInfo(name = "target")
	var target: Double = 0.0,

	@ColumnInfo(name = "is_call_api")
	var isCallApi: Boolean = false,

	@ColumnInfo(name = "call_api_dt")
	var callApiDt: DateTime = DateTime(DateTimeZone.UTC),

	@ColumnInfo(name = "created_at")
	var createdAt: DateTime = DateTime(DateTimeZone.UTC),
)
