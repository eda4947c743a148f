package com.dalritix.cashhomt.core.database.exercise.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Where a movement's downloaded files lie, and when they were downloaded.
 */
@Entity(tableName = "cash_homt_movement_path")
data class CashHomtMovementPathEntity(
    @PrimaryKey val movementId: Long,
    val downloadAt: Long,
    val actionImagePath: String?,
    val namePath: String?,
    val descriptionPath: String?,
)
