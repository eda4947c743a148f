/*
 * Room loads a program row with every movement row whose programId equals its id, and each
 * movement also brings its matching path row.
 */
package com.dalritix.cashhomt.core.database.exercise.model

import androidx.room.Embedded
import androidx.room.Relation
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementEntity
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtProgramEntity

data class CashHomtProgramWithMovementsDTO(
    @Embedded val program: CashHomtProgramEntity,
    @Relation(entity = CashHomtMovementEntity::class, parentColumn = "id", entityColumn = "programId")
    val movements: List<CashHomtMovementWithPathDTO>,
)
