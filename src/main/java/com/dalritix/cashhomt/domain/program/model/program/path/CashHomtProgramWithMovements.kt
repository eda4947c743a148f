/*
 * A program's details with its movements, each carrying the local paths of its downloaded files.
 */
package com.dalritix.cashhomt.domain.program.model.program.path

data class CashHomtProgramWithMovements(
    val id: Long = -1,
    val title: String = "",
    val imageUrl: String = "",
    val calories: Int = 0,
    val movementList: List<CashHomtMovementWithPath> = emptyList(),
)
