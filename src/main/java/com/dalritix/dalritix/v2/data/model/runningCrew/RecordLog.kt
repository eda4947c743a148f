/*
 * Holds one running log entry, with its dates and running time kept as text.
 */
package com.dalritix.dalritix.v2.data.model.runningCrew

/**
 * Generated equals and hashCode compare lastCoordinate by array reference, not by contents.
 */
data class RecordLog(
    var startDateTime: String,
    var status: String,
    var runningTime: String,
    var distance: Double,
    var lastCoordinate: Array<Double>,
    var goalId: Int,
    var createdAt: String,
    var target: Double = 0.0
)
