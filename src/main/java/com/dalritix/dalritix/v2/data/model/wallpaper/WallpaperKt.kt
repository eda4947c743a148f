/*
 * Converts wallpapers between the API response, the database entity and the domain model, and only
 * Path wallpapers have an entity form.
 */
package com.dalritix.dalritix.v2.data.model.wallpaper

import com.dalritix.dalritix.v2.data.api.wallpaper.response.WallpaperResponse
import com.dalritix.dalritix.v2.data.db.wallpaper.WallpaperEntity

fun WallpaperResponse.toWallpaperList(): List<Wallpaper> {
    return result?.map {
        // A missing URL or path becomes an empty string instead of the item being dropped, so the
        // list keeps one wallpaper per result entry.
        Wallpaper.Path(it.imageUrl ?: "", it.path ?: "")
    } ?: emptyList()
}

fun WallpaperEntity.toWallpaper(): Wallpaper {
    return Wallpaper.Path(imageUrl, path)
}

fun List<WallpaperEntity>.toWallpaperList(): List<Wallpaper> {
    return this.map {
        it.toWallpaper()
    }
}

fun Wallpaper.Path.toWallpaperEntity() : WallpaperEntity {
    return WallpaperEntity(
        imageUrl = imageUrl,
        path = path
    )
}

fun List<Wallpaper>.toWallpaperEntityList() : List<WallpaperEntity> {
    // Gallery entries are silently dropped here.
    return filterIsInstance<Wallpaper.Path>()
        .map {
            it.toWallpaperEntity()
        }
}
