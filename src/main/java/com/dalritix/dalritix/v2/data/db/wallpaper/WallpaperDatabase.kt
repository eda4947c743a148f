/*
 * Room database for the wallpaper table, built on first use as one shared instance from the
 * application context; deleteDatabase clears that instance's table.
 */
package com.dalritix.dalritix.v2.data.db.wallpaper

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dalritix.dalritix.DalriTixApp

@Database(
    entities = [
        WallpaperEntity::class,
    ],
    version = 1
)
abstract class WallpaperDatabase : RoomDatabase() {
    companion object {
        const val TABLE_WALLPAPER = "TABLE_WALLPAPER"
        private const val WALLPAPER_DB = "dalritix_wallpaper.db"

        /**
         * Volatile so a thread that reads outside the lock sees the published instance.
         */
        @Volatile
        var mindKeyDatabase: WallpaperDatabase? = null

        fun getDatabase(): WallpaperDatabase? {
            if (mindKeyDatabase == null) {
                synchronized(this) {
                    val context: Context = DalriTixApp.getGlobalApplicationContext()
                    // The second check stops two racing callers from each building an instance; a
                    // version change drops the tables instead of migrating.
                    if (mindKeyDatabase == null) mindKeyDatabase =
                        Room.databaseBuilder(context, WallpaperDatabase::class.java, WALLPAPER_DB)
                            .fallbackToDestructiveMigration()
                            .build()
                }
            }
            return mindKeyDatabase
        }
    }

    abstract fun wallpaperDao(): WallpaperDao?


    suspend fun deleteDatabase() {
        // Works through the shared instance, so it does nothing before getDatabase has run.
        mindKeyDatabase?.wallpaperDao()?.deleteAll()
    }
}
