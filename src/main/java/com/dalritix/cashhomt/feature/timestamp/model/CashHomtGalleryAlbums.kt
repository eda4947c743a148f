/*
 * Describes one gallery album for selection: its id, display name, cover image URI, selected state
 * and its photos.
 */
package com.dalritix.cashhomt.feature.timestamp.model

import com.dalritix.cashhomt.core.common.string.CashHomtStringValue

data class CashHomtGalleryAlbums(
    val id: Int = 0,
    val name: CashHomtStringValue = CashHomtStringValue.Empty,
    val coverUri: String = "",
    val isSelected: Boolean = false,
    val albumPhotos: List<CashHomtPhotoItem> = emptyList(),
)
