/*
 * Builds a WallpaperAPI client from API.s3Retrofit on every call. It calls the release endpoint
 * when UrlUtils reports release URL mode and the test endpoint otherwise.
 */
package com.dalritix.dalritix.v2.data.repository.wallpaper.remote

import com.dalritix.dalritix.v2.data.api.wallpaper.WallpaperAPI
import com.dalritix.dalritix.v2.data.api.wallpaper.response.WallpaperResponse
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.api.API

class WallpaperRemoteDataSourceImpl : WallpaperRemoteDataSource {
    /**
     * 서버에서 배경화면 정보 가져오기
     */
    override suspend fun getWallpaperList(): WallpaperResponse {
        return if (UrlUtils.isReleaseUrlMode()) {
            API.s3Retrofit.create(WallpaperAPI::class.java).getWallpaperList()
        } else {
            API.s3Retrofit.create(WallpaperAPI::class.java).getWallpaperListTest()
        }
    }
}
