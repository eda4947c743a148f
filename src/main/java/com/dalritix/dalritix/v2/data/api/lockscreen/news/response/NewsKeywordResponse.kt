/*
 * Gson maps the JSON into a nullable list of news keyword entries, each holding a title, a ranking
 * change and a detail URL.
 */
package com.dalritix.dalritix.v2.data.api.lockscreen.news.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle absent values.
 */
data class NewsKeywordResponse(@SerializedName("result") val result: ArrayList<Result>?) :
    BaseResponse() {

    data class Result(
        @SerializedName("title") var title: String?,
        @SerializedName("rankingChange") var rankingChange: Int?,
        @SerializedName("detailUrl") var detailUrl: String?
    )

}
