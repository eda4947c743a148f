/*
 * Declares Retrofit GET endpoints that fetch a wallpaper list, one from the regular order file and
 * one from a test file.
 */
package com.dalritix.dalritix.v2.data.api.wallpaper

import com.dalritix.dalritix.v2.data.api.wallpaper.response.WallpaperResponse

import retrofit2.http.GET

interface WallpaperAPI {
    @GET("dalritix/background/order.json")
    suspend fun getWallpaperList(): WallpaperResponse

    @GET("dalritix/background/test-order.json")
    suspend fun getWallpaperListTest(): WallpaperResponse
}
