/*
 * Room reads a movement row together with its downloaded-file row: the path row whose movementId
 * matches, or null when there is none.
 */
package com.dalritix.cashhomt.core.database.exercise.model

import androidx.room.Embedded
import androidx.room.Relation
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementEntity
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementPathEntity

data class CashHomtMovementWithPathDTO(
    @Embedded val movement: CashHomtMovementEntity,
    @Relation(parentColumn = "movementId", entityColumn = "movementId")
    val path: CashHomtMovementPathEntity?,
)
