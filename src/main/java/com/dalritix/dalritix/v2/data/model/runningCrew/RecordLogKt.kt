/*
 * Maps a stored LogEntity to a RecordLog, formatting both date fields with the same fixed pattern.
 */
@file:JvmName("RecordLogKt")

package com.dalritix.dalritix.v2.data.model.runningCrew

import com.dalritix.dalritix.v2.data.db.runningCrew.LogEntity

/**
 * lastCoordinate is built as latitude then longitude; the quoted Z in the pattern is literal text,
 * not a zone offset.
 */
fun toLog(entity: LogEntity) = RecordLog(
    startDateTime = entity.startDateTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
    status = entity.status,
    runningTime = entity.runningTime.toString(),
    distance = entity.distance,
    lastCoordinate = arrayOf(entity.latitude, entity.longitude),
    goalId = entity.goalId,
    createdAt = entity.createdAt.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
    target = entity.target
)
