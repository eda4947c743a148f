package com.dalritix.cashhomt.domain.program.model.program.path

/**
 * A movement of a program with the local paths of its downloaded files (empty until downloaded).
 */
data class CashHomtMovementWithPath(
    val id: Long,
    val order: Int,
    val title: String,
    val duration: Int,
    val zipUrl: String,
    val updatedAt: Long,
    val isRest: Boolean,
    val isOpposite: Boolean,
    val downloadAt: Long? = null,
    val actionImagePath: String = "",
    val namePath: String = "",
    val descriptionPath: String = "",
) {
    /** Never downloaded, or the server's copy is newer than the download. */
    val isRequireUpdateMovementByDate: Boolean
        get() = downloadAt == null || updatedAt > downloadAt
}
