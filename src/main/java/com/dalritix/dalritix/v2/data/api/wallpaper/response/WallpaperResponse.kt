/*
 * Parsed wallpaper list body; result and both entry fields are nullable, so callers must handle
 * missing values.
 */
package com.dalritix.dalritix.v2.data.api.wallpaper.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class WallpaperResponse(
    val result: List<Result>?
) : BaseResponse() {
    data class Result(
        val imageUrl: String?,
        val path: String?
    )
}
