package com.dalritix.dalritix.v2.data.repository.wallpaper.local

import com.dalritix.dalritix.v2.data.db.wallpaper.WallpaperEntity

/**
 * Local store for wallpaper entities, kept in the wallpaper database.
 */
interface WallpaperLocalDataSource {
    /**
     * 로컬 DB 에 데이터 입력
     */
    suspend fun insertWallpaperList(wallpaperList: List<WallpaperEntity>)

    /**
     * 로컬 DB 에서 데이터 불러오기
     */
    suspend fun getWallpaperList(): List<WallpaperEntity>

    /**
     * 로컬 DB 의 정보 delete
     */
    suspend fun deleteWallpaperAll()
}
