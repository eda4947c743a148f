/*
 * Seek thumbnail metadata. valid needs page, piece and source all present, a positive piece count,
 * column count and row count on the page, and a positive width, height and interval on the piece.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SeekingThumbnail(
    val type: String? = null,
    val page: Page? = null,
    val piece: Piece? = null,
    val source: Source? = null
) {
    val valid: Boolean
        get() = (page != null &&
            piece != null &&
            source != null &&
            (page.totalPieceSize > 0 &&
                page.column > 0 &&
                page.row > 0)
            &&
            piece.width > 0 &&
            piece.height > 0 &&
            piece.interval > 0)
}
