/*
 * Declares wallpaper storage: a local list that can be inserted, read and wiped, and a remote
 * fetch returning a nullable list paired with a nullable ErrorResponse.
 */
package com.dalritix.dalritix.v2.data.repository.wallpaper

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.wallpaper.Wallpaper

interface WallpaperRepository {

    suspend fun insertLocalWallpaperList(wallpaper: List<Wallpaper>)

    suspend fun getLocalWallpaperList(): List<Wallpaper>

    suspend fun deleteLocalWallpaperAll()

    suspend fun getRemoteWallpaperList(): Pair<List<Wallpaper>?, ErrorResponse?>
}
