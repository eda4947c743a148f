/*
 * Implements WallpaperRepository by handing each call to a local or a remote data source. Lists
 * are converted to entity lists on the way into local storage and back to Wallpaper lists on the
 * way out. The remote response is also mapped into Wallpaper objects. A shared instance is handed
 * out by getInstance.
 */
package com.dalritix.dalritix.v2.data.repository.wallpaper

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.model.wallpaper.Wallpaper
import com.dalritix.dalritix.v2.data.model.wallpaper.toWallpaperEntityList
import com.dalritix.dalritix.v2.data.model.wallpaper.toWallpaperList
import com.dalritix.dalritix.v2.data.repository.wallpaper.local.WallpaperLocalDataSource
import com.dalritix.dalritix.v2.data.repository.wallpaper.local.WallpaperLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.wallpaper.remote.WallpaperRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.wallpaper.remote.WallpaperRemoteDataSourceImpl

class WallpaperRepositoryImpl : WallpaperRepository {

    /**
     * Each instance creates its own pair of data sources; callers that go through getInstance
     * share one pair.
     */
    private val wallpaperLocalDataSource : WallpaperLocalDataSource =
        WallpaperLocalDataSourceImpl()
    private val wallpaperRemoteDataSource : WallpaperRemoteDataSource =
            WallpaperRemoteDataSourceImpl()
    companion object {

        private var wallpaperRepository: WallpaperRepository?= null

        // Synchronized so two threads calling at once cannot both see null and each create an
        // instance; the first call creates and stores the repository, and later calls return it.
        @Synchronized
        fun getInstance(): WallpaperRepository{
            return wallpaperRepository ?: WallpaperRepositoryImpl().also {
                wallpaperRepository = it
            }
        }
    }

    override suspend fun insertLocalWallpaperList(wallpaper: List<Wallpaper>) {
        wallpaperLocalDataSource.insertWallpaperList(wallpaper.toWallpaperEntityList())
    }

    override suspend fun getLocalWallpaperList(): List<Wallpaper> {
        return wallpaperLocalDataSource.getWallpaperList().toWallpaperList()
    }

    override suspend fun deleteLocalWallpaperAll() {
        return wallpaperLocalDataSource.deleteWallpaperAll()
    }

    override suspend fun getRemoteWallpaperList(): Pair<List<Wallpaper>?, ErrorResponse?> {
        // remoteResult gets a mapper that turns the response body into a Wallpaper list, or null
        // when the body is null.
        return wallpaperRemoteDataSource.getWallpaperList().remoteResult {
            it?.toWallpaperList()
        }
    }
}
