/*
 * Mutable tile state holding step and box counts plus permission and disconnect flags.
 */
package com.dalritix.wear_core.domain.model

data class TileData (
        var step: Int = 0,
        var box: Int = 0,
        var isPermissionDenied: Boolean = false,
        var isDisConnect: Boolean = false
)
