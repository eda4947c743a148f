/*
 * Each method gets the wallpaper DAO through WallpaperDatabase.getDatabase() and forwards one
 * insert, select-all or delete-all call to it. A null database or DAO throws at the !! assertions.
 */
package com.dalritix.dalritix.v2.data.repository.wallpaper.local

import com.dalritix.dalritix.v2.data.db.wallpaper.WallpaperDatabase
import com.dalritix.dalritix.v2.data.db.wallpaper.WallpaperEntity

class WallpaperLocalDataSourceImpl : WallpaperLocalDataSource {
    /**
     * 로컬 DB 에 데이터 입력
     */
    override suspend fun insertWallpaperList(wallpaperList: List<WallpaperEntity>) {
        WallpaperDatabase.getDatabase()!!.wallpaperDao()!!.insertWallpaperEntities(wallpaperList)
    }

    /**
     * 로컬 DB 에서 데이터 불러오기
     */
    override suspend fun getWallpaperList(): List<WallpaperEntity> {
        // A null result from selectAll comes back as an empty list.
        return WallpaperDatabase.getDatabase()!!.wallpaperDao()!!.selectAll().orEmpty()
    }

    /**
     * 로컬 DB 의 정보 delete
     */
    override suspend fun deleteWallpaperAll() {
        WallpaperDatabase.getDatabase()!!.wallpaperDao()!!.deleteAll()
    }
}
