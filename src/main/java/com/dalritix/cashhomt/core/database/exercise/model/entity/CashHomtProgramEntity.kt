/*
 * Room table of programs keyed by id, holding title, image URL and calories.
 */
package com.dalritix.cashhomt.core.database.exercise.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cash_homt_program")
data class CashHomtProgramEntity(
    @PrimaryKey val id: Long,
    val title: String,
    val imageUrl: String,
    val calories: Int,
)
