/*
 * Room DAO with suspend calls to read, insert with replacement, and clear the wallpaper table.
 */
package com.dalritix.dalritix.v2.data.db.wallpaper

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WallpaperDao {
    @Query("SELECT * FROM ${WallpaperDatabase.TABLE_WALLPAPER}")
    suspend fun selectAll(): List<WallpaperEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWallpaperEntities(entities: List<WallpaperEntity>)

    /**
     * Returns the row id of the new or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWallpaperEntity(entity: WallpaperEntity):Long

    /**
     * Removes every row but keeps the table itself.
     */
    @Query("DELETE FROM ${WallpaperDatabase.TABLE_WALLPAPER}")
    suspend fun deleteAll()
}
