/*
 * Describes one gallery media entry, parcelable so it can pass between Android components;
 * mediaType defaults to the MediaStore image constant, and isEnabled defaults to true.
 */
package com.dalritix.cashhomt.feature.timestamp.model

import android.os.Parcelable
import android.provider.MediaStore
import kotlinx.parcelize.Parcelize

@Parcelize
data class CashHomtPhotoItem(
    val id: Int = 0,
    val albumName: String = "",
    val photoUri: String = "",
    val albumId: Int = 0,
    val isSelected: Boolean = false,
    val isEnabled: Boolean = true,
    val mediaType: Int = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
    val duration: Int = 0,
    val lastModifiedDate: Long = 0L,
    val dateAdded: String = "",
    val thumbnail: String = ""
) : Parcelable
