/*
 * Declares the suspending fetch that returns the whole wallpaper response.
 */
package com.dalritix.dalritix.v2.data.repository.wallpaper.remote

import com.dalritix.dalritix.v2.data.api.wallpaper.response.WallpaperResponse

interface WallpaperRemoteDataSource {
    /**
     * 서버에서 배경화면 정보 가져오기
     */
    suspend fun getWallpaperList(): WallpaperResponse
}
