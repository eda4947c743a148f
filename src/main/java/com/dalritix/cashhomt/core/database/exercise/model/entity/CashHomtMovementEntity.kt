package com.dalritix.cashhomt.core.database.exercise.model.entity

import androidx.room.Entity

/**
 * One movement of a program, at its place in the program's order. A rest has no zip.
 */
@Entity(tableName = "cash_homt_movement", primaryKeys = ["programId", "order"])
data class CashHomtMovementEntity(
    val programId: Long,
    val order: Int,
    val movementId: Long,
    val title: String,
    val duration: Int,
    val zipUrl: String,
    val updatedAt: Long,
    val isRest: Boolean,
    val isOpposite: Boolean,
)
