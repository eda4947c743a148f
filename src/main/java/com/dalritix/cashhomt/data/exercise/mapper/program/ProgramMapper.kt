/*
 * Converts programs between the network reply, the domain model and Room rows. Downloaded path
 * data joins a movement only on the way back from Room, where a movement without a path row gets
 * empty paths and a null downloadAt.
 */
package com.dalritix.cashhomt.data.exercise.mapper.program

import com.dalritix.cashhomt.core.database.exercise.model.CashHomtMovementWithPathDTO
import com.dalritix.cashhomt.core.database.exercise.model.CashHomtProgramWithMovementsDTO
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementEntity
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtProgramEntity
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtProgramResponse
import com.dalritix.cashhomt.domain.program.model.program.CashHomtProgram
import com.dalritix.cashhomt.domain.program.model.program.path.CashHomtMovementWithPath
import com.dalritix.cashhomt.domain.program.model.program.path.CashHomtProgramWithMovements
import org.joda.time.DateTime

/** ISO-8601 date-time to epoch millis; a missing or unreadable date gives -1. */
internal fun String?.toMillis(): Long =
    this?.let { runCatching { DateTime.parse(it).millis }.getOrNull() } ?: -1L

/**
 * A movement without a zip is a rest. A movement right after the same movement is its opposite
 * side.
 */
fun CashHomtProgramResponse.toDomain(): CashHomtProgramWithMovements {
    // Sorting by order, with null counted as 0, makes the index and the previous-item check below
    // follow program order.
    val movements = movements.orEmpty().sortedBy { it.order ?: 0 }
    // A missing programId throws IllegalArgumentException; every other missing field falls back to
    // an empty or zero value.
    return CashHomtProgramWithMovements(
        id = requireNotNull(programId) { "programId is null" },
        title = title ?: "",
        imageUrl = imageUrl ?: "",
        calories = calories ?: 0,
        movementList = movements.mapIndexed { index, movement ->
            val movementId = (movement.movementId ?: 0).toLong()
            // order falls back to the position in the sorted list. Example: movement ids 5, 5, 7,
            // all with zips, give isOpposite false, true, false.
            CashHomtMovementWithPath(
                id = movementId,
                order = movement.order ?: index,
                title = movement.title ?: "",
                duration = movement.duration ?: 0,
                zipUrl = movement.zipUrl ?: "",
                updatedAt = movement.updatedAt.toMillis(),
                isRest = movement.zipUrl.isNullOrEmpty(),
                isOpposite = !movement.zipUrl.isNullOrEmpty() &&
                    movements.getOrNull(index - 1)?.movementId == movement.movementId,
            )
        }
    )
}

/**
 * Keeps only the program columns; movements go to their own table.
 */
fun CashHomtProgramWithMovements.toCashHomtProgramEntity() =
    CashHomtProgramEntity(id = id, title = title, imageUrl = imageUrl, calories = calories)

/**
 * programId is passed in and written to every row, giving each movement its key of programId plus
 * order.
 */
fun CashHomtProgramWithMovements.toCashHomtMovementEntity(programId: Long) = movementList.map {
    CashHomtMovementEntity(
        programId = programId,
        order = it.order,
        movementId = it.id,
        title = it.title,
        duration = it.duration,
        zipUrl = it.zipUrl,
        updatedAt = it.updatedAt,
        isRest = it.isRest,
        isOpposite = it.isOpposite,
    )
}

fun CashHomtProgramEntity.toDomain() =
    CashHomtProgram(id = id, title = title, imageUrl = imageUrl, calories = calories)

/**
 * Rebuilds a domain movement from its Room row and optional path row; the entity's movementId
 * becomes the domain id.
 */
fun CashHomtMovementWithPathDTO.toDomain() = CashHomtMovementWithPath(
    id = movement.movementId,
    order = movement.order,
    title = movement.title,
    duration = movement.duration,
    zipUrl = movement.zipUrl,
    updatedAt = movement.updatedAt,
    isRest = movement.isRest,
    isOpposite = movement.isOpposite,
    downloadAt = path?.downloadAt,
    actionImagePath = path?.actionImagePath ?: "",
    namePath = path?.namePath ?: "",
    descriptionPath = path?.descriptionPath ?: "",
)

/**
 * Maps each element in turn and keeps the input order.
 */
fun List<CashHomtMovementWithPathDTO>.toDomain() = map { it.toDomain() }

/**
 * Rebuilds the program with its movements from the Room relation.
 */
fun CashHomtProgramWithMovementsDTO.toDomain() = CashHomtProgramWithMovements(
    id = program.id,
    title = program.title,
    imageUrl = program.imageUrl,
    calories = program.calories,
    movementList = movements.toDomain(),
)
