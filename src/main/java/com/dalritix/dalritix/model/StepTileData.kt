/*
 * Mutable step tile state whose two flags default to true until set.
 */
package com.dalritix.dalritix.model

data class StepTileData(
    var step: Int = 0,
    var box: Int = 0,
    var isPermissionDenied: Boolean = true,
    var isDisConnect: Boolean = true,
)
