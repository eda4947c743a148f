/*
 * Holds sprite-sheet thumbnail metadata: the image uris plus tile size, count, grid rows and
 * columns, and interval. equals and hashCode are written by hand because a data class compares an
 * Array property by reference, so two sprites with identical uri contents would otherwise be
 * unequal.
 */
package com.naver.prismplayer

import android.net.Uri

data class MediaSprite(
    val uris: Array<Uri>,
    val thumbnailWidth: Int,
    val thumbnailHeight: Int,
    val thumbnailCount: Int,
    val tileRowCount: Int,
    val tileColCount: Int,
    val interval: Int
) {
    // Compares the uri array by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // When other is null, other?.javaClass is null, so this check also returns false for null.
        if (javaClass != other?.javaClass) return false

        other as MediaSprite

        if (!uris.contentEquals(other.uris)) return false
        if (thumbnailWidth != other.thumbnailWidth) return false
        if (thumbnailHeight != other.thumbnailHeight) return false
        if (thumbnailCount != other.thumbnailCount) return false
        if (tileRowCount != other.tileRowCount) return false
        if (tileColCount != other.tileColCount) return false
        return interval == other.interval
    }

    /**
     * Uses contentHashCode for the uris so that sprites equal under equals above also hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = uris.contentHashCode()
        result = 31 * result + thumbnailWidth
        result = 31 * result + thumbnailHeight
        result = 31 * result + thumbnailCount
        result = 31 * result + tileRowCount
        result = 31 * result + tileColCount
        result = 31 * result + interval
        return result
    }
}
