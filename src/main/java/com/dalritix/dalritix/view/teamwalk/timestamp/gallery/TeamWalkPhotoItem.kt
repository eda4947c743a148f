/*
 * Holds one gallery photo's id, date added, content URI and EXIF data, plus a mutable selection
 * flag.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.gallery

import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.util.Date

data class TeamWalkPhotoItem(
    val id: Long,
    val addedDate: Date,
    val contentUri: Uri,
    val exif: ExifInterface,
    var isSelected: Boolean = false
)
