/*
 * Room entity for one wallpaper row; an id of 0 lets Room generate it on insert.
 */
package com.dalritix.dalritix.v2.data.db.wallpaper

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = WallpaperDatabase.TABLE_WALLPAPER)
data class WallpaperEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val imageUrl: String,
    val path: String,
)
