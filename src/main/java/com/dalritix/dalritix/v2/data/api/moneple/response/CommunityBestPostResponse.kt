/*
 * Gson model for the best-posts reply: a nullable list of nullable entries, each holding an id,
 * title, comment count and board slug.
 */
package com.dalritix.dalritix.v2.data.api.moneple.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class CommunityBestPostResponse(
    @SerializedName("results")
    val results: List<Result?>?
) : BaseResponse() {
    /**
     * The id arrives as a string, and toCommunityBestPosts converts it to an Int.
     */
    data class Result(
        @SerializedName("id")
        val id: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("commentCount")
        val commentCount: Int?,
        @SerializedName("boardSlug")
        val boardSlug: String?,
    )
}
